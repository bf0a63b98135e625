/*
 * Checks how AnzeigeMaster reads settings, fills defaults, names the licence holder, switches
 * language bundles and answers round-time and win-type queries. Each test builds a new master
 * first, because the static helpers such as AnzeigePropertiesHelper, MatchtimeHelper and License,
 * and getInstance, are read after it. Settings come from a supplied Properties object, or from
 * props/set.properties when the boolean constructor is used. Language tests compare against
 * bundles loaded straight from ResourceBundle.
 */
package org.belrerio.setppwako.anzeige.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.security.auth.x500.X500Principal;
import javax.swing.UIManager;

import org.belrerio.setppwako.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppwako.anzeige.utils.License;
import org.junit.Test;

import de.schlichtherle.license.LicenseContent;

public class AnzeigeMasterTest {

	@Test
	public void emptySettingsGiveDefaultsAndSetDefaultsStoresThem() {
		final Properties props = new Properties();
		new AnzeigeMaster(props, null);
		assertEquals("false", AnzeigePropertiesHelper.getPpusesimpledesign());
		assertEquals("false", AnzeigePropertiesHelper.getPpwakodontshowminuspoints());
		assertEquals("false", AnzeigePropertiesHelper.getPpblinkonpoint());
		assertEquals("false", AnzeigePropertiesHelper.getPpwakoteammode());
		assertEquals("false", AnzeigePropertiesHelper.getPpcoloridleothercolor());
		assertEquals("black", AnzeigePropertiesHelper.getBackground());
		assertEquals("false", AnzeigePropertiesHelper.getPpwakodisablewarnsound());
		assertEquals("english", AnzeigePropertiesHelper.getLanguage());
		// Defaults are only returned while the settings stay empty: props keeps size 0 until
		// setDefaults writes nine entries into the same object.
		assertEquals(120, MatchtimeHelper.getMatchtime());
		assertEquals(0, props.size());

		AnzeigePropertiesHelper.setDefaults();
		assertEquals(9, props.size());
		assertEquals("black", props.getProperty("background"));
		assertEquals("120", props.getProperty("ppwakomatchtime"));
	}

	@Test
	public void shippedSettingsFileIsRead() throws Exception {
		final Properties shipped = new Properties();
		// The path is relative to the working directory, so the test expects to run from the
		// project root.
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			shipped.load(in);
		}
		// The master built from the shipped file must hold exactly the same entries as a plain
		// Properties load of it.
		new AnzeigeMaster(false);
		assertEquals(shipped, AnzeigeMaster.getInstance().getAnzeigeprops());
	}

	@Test
	public void withoutLicenceTheTitleSaysNoLicence() {
		new AnzeigeMaster(false);
		// With no licence content the title text falls back to "no licence".
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
		assertEquals("no licence", License.getLicense());
	}

	@Test
	public void hostLicenceHolderIsShown() {
		final LicenseContent content = new LicenseContent();
		content.setHolder(new X500Principal("CN=Some Club"));
		new AnzeigeMaster(new Properties(), content);
		// Only the CN value of the holder's X.500 name is expected as the title text.
		assertEquals("Some Club", License.getLicense());
	}

	@Test
	public void englishSetsBundleAndOptionPaneTexts() {
		final AnzeigeMaster master = new AnzeigeMaster(new Properties(), null);
		// The bundle is cleared and two button texts are set to "x" first, so the checks pass only
		// if setLangueage sets them again.
		master.setResourceBundle(null);
		UIManager.put("OptionPane.yesButtonText", "x");
		UIManager.put("OptionPane.cancelButtonText", "x");
		master.setLangueage("english");
		final ResourceBundle english = ResourceBundle.getBundle("languages.english_ppwako");
		assertSame(english, master.getResourceBundle());
		assertEquals(english.getString("general.yes"), UIManager.get("OptionPane.yesButtonText"));
		assertEquals(english.getString("general.no"), UIManager.get("OptionPane.noButtonText"));
		assertEquals(english.getString("general.ok"), UIManager.get("OptionPane.okButtonText"));
		assertEquals(english.getString("logon.button.cancel"), UIManager.get("OptionPane.cancelButtonText"));
	}

	@Test
	public void roundTimesAndWinTypeLookups() {
		final AnzeigeMaster master = new AnzeigeMaster(new Properties(), null);
		master.setMatchtimeRound(1, 45);
		master.setMatchtimeRound(2, 0);
		// Round 1 is set twice, with round 2 at zero, and the assertion fixes the resulting total
		// at 210.
		master.setMatchtimeRound(1, 30);
		assertEquals(90 + 120, master.getMatchtime());

		master.getWintypes().put(3, "KO");
		master.getWintypes().put(7, "Points");
		// The lookups go by position, and the positions follow key order 3 then 7: index 0 gives 3
		// ("KO") and index 1 gives 7. Positions outside the two entries, such as 2 or -1, give ID
		// -1 and an empty text.
		assertEquals(7, master.getWintypeID(1));
		assertEquals("KO", master.getWintypeText(0));
		assertEquals(-1, master.getWintypeID(2));
		assertEquals(-1, master.getWintypeID(-1));
		assertEquals("", master.getWintypeText(2));
	}

	@Test
	public void everyLanguageNameLoadsItsBundleWithEveryEnglishKey() {
		// Each pair is a language name passed to setLangueage and the bundle base name it must
		// load. Some names are written as Unicode escapes.
		final String[][] languages = { { "deutsch", "deutsch_ppwako" }, { "czech", "czech_ppwako" },
				{ "francais", "francais_ppwako" }, { "turkce", "turkce_ppwako" }, { "magyar", "magyar_ppwako" },
				{ "italiano", "italiano_ppwako" }, { "russian", "russian_ppwako" },
				{ "nederlandse", "nederlandse_ppwako" }, { "\u4e2d\u6587", "chinese_ppwako" },
				{ "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "greek_ppwako" },
				{ "espanol", "espanol_ppwako" }, { "dansk", "danish_ppwako" }, { "portugu\u00eas", "portuguese_pp" },
				{ "c\u0440\u043f\u0441\u043a\u0438", "serbian_pp" }, { "\u0641\u0627\u0631\u0633\u06cc", "persian_pp" },
				{ "\u0639\u0631\u0628\u0649", "arabic_pp" }, { "rom\u00e2n\u0103", "romana_pp" },
				{ "english", "english_ppwako" } };
		final AnzeigeMaster master = new AnzeigeMaster(new Properties(), null);
		final ResourceBundle english = ResourceBundle.getBundle("languages.english_ppwako");
		// English comes last, so the loop leaves the master on the English bundle.
		for (final String[] language : languages) {
			master.setLangueage(language[0]);
			final ResourceBundle bundle = master.getResourceBundle();
			// assertSame relies on ResourceBundle caching one instance per base name and locale,
			// so the master must have loaded that same bundle.
			assertSame(language[1], ResourceBundle.getBundle("languages." + language[1]), bundle);
			// keySet includes keys inherited from parent bundles, and every English key must be
			// present.
			assertTrue(language[1], bundle.keySet().containsAll(english.keySet()));
		}
	}
}

/*
 * Holds application-wide state reached through the static getInstance: display properties, license
 * objects, the current language and its resource bundle, win types, per-round match times and
 * several untyped objects. Each constructor first stores itself as the instance, because the
 * license steps read back through getInstance. It then runs properties, license parameters,
 * license manager, license verification and language, in that order. Setting the language loads
 * its bundle and sets option pane button texts. The second constructor takes properties from the
 * caller and keeps a license content that is returned when verification yields none.
 */
package org.belrerio.setppwako.anzeige.beans;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.belrerio.setppwako.anzeige.Anzeige;
import org.belrerio.setppwako.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppwako.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppwako.anzeige.utils.LicenseHelper;
import org.belrerio.setppwako.anzeige.utils.Passwort;

public class AnzeigeMaster {

	/**
	 * Set by the most recently run constructor; null until one runs.
	 */
	private static AnzeigeMaster anzmaster;
	private Properties anzeigeprops = new Properties();

	private LicenseParam licenceParam;
	private LicenseManager licenseManager;
	private LicenseContent licenseContent;
	public static final String SUBJECT = "SET POINT PANEL WAKO";

	/**
	 * Static, so one bundle is shared by all instances; it starts as the English bundle before any
	 * language is set.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle
			.getBundle("languages.english_ppwako");

	/**
	 * Empty until setLangueage accepts a value; actualizeResourceBundle matches it against fixed
	 * names.
	 */
	private String langueage = "";

	/**
	 * A TreeMap keeps win type ids ascending, which is the order getWintypeID and getWintypeText
	 * count through.
	 */
	private TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
	private Anzeige anzeige;

	/**
	 * Maps a round number to the value stored by setMatchtimeRound; getMatchtime sums the values.
	 */
	private HashMap<Integer, Integer> matchtime = new HashMap<Integer, Integer>();

	/**
	 * These are stored and returned as plain Objects with no checks, so their types are up to the
	 * callers.
	 */
	private Object ath1;
	private Object ath2;
	private Object club1;
	private Object club2;
	private Object nat1;
	private Object nat2;
	private Object cat;

	/**
	 * License content from the caller; getLicenseContent returns it only when verification left
	 * licenseContent null.
	 */
	private LicenseContent templicensecontent;

	private int lastwintypeselected = -1;

	private boolean isembedded = false;
	private boolean isGoldenScore = false;

	public AnzeigeMaster(final boolean isembedded) {
		this.anzmaster = this;
		this.isembedded = isembedded;
		anzmaster.loadProps();
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
	}

	public AnzeigeMaster(final Properties anzeigeprops, final LicenseContent templicensecontent) {
		anzmaster = this;
		// isembedded is forced to true here, unlike the first constructor, which takes it as an
		// argument.
		this.isembedded = true;
		this.templicensecontent = templicensecontent;
		anzmaster.setAnzeigeprops(anzeigeprops);
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
	}

	public static AnzeigeMaster getInstance() {
		return anzmaster;
	}

	public LicenseContent getTemplicensecontent() {
		return templicensecontent;
	}

	public void setTemplicensecontent(final LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}

	/**
	 * @return the anzeigeprops
	 */
	public Properties getAnzeigeprops() {
		return anzeigeprops;
	}

	public void initLanguage() {
		setLangueage(AnzeigePropertiesHelper.getLanguage());
	}

	/**
	 * @param wkvprops
	 *            the anzeigeprops to set
	 */
	public void setAnzeigeprops(final Properties wkvprops) {
		this.anzeigeprops = wkvprops;
	}

	public void loadProps() {
		// The path is relative to the working directory. On any failure, defaults are set
		// through AnzeigePropertiesHelper instead. The file is closed either way.
		try (final FileInputStream fis = new FileInputStream("props/set.properties")) {
			anzeigeprops.load(fis);
		} catch (final Exception e) {
			e.printStackTrace();
			AnzeigePropertiesHelper.setDefaults();
		}
	}

	public void saveProps() {
		// Writes to the same relative path that loadProps reads, with a fixed header line;
		// failures are only printed.
		try {
			final FileOutputStream fos = new FileOutputStream(
					"props/set.properties");
			anzeigeprops.store(fos, "set main properties");
			fos.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private void initLicenseParam() {
		// The anonymous LicenseParam supplies what LicenseManager needs: the public key store read
		// from the classpath, its alias and store password produced by Passwort from fixed
		// strings, the cipher key password, the license subject and a user preferences node handed
		// to the license library.
		licenceParam = new LicenseParam() {
			KeyStoreParam keyStoreParam = new KeyStoreParam() {
				@Override
				public InputStream getStream() throws IOException {

					final String resourceName = "/keystore/publicSETCerts.store";

					final InputStream in = getClass().getResourceAsStream(
							resourceName);
					// A missing resource is reported as a FileNotFoundException naming the path,
					// instead of null being returned to the license library.
					if (in == null) {
						throw new FileNotFoundException(resourceName);
					}

					return in;

				}

				@Override
				public String getAlias() {
					return Passwort.deobfuscate("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
				}

				@Override
				public String getStorePwd() {
					return Passwort.deobfuscate("1yr84hzj1iir4arf6qs68llv4md8");

				}

				@Override
				public String getKeyPwd() {
					return null;
				}

			};

			CipherParam cipherParam = new CipherParam() {

				@Override
				public String getKeyPwd() {
					return Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b");
				}
			};

			@Override
			public String getSubject() {
				return SUBJECT;
			}

			@Override
			public Preferences getPreferences() {
				return Preferences.userRoot().node("/set/pointpanelwako");
			}

			@Override
			public KeyStoreParam getKeyStoreParam() {
				return keyStoreParam;
			}

			@Override
			public CipherParam getCipherParam() {
				return cipherParam;
			}
		};
	}

	private void initLicenseManager() {
		// Reads the parameters through getInstance, so it must run after initLicenseParam on the
		// current instance.
		licenseManager = new LicenseManager(((AnzeigeMaster) getInstance())
				.getLicenceParam());
	}

	public void initLicenseContent() {

		try {
			// verify throws when it cannot validate a license; the catch below turns any failure
			// into a null licenseContent.
			licenseContent = ((AnzeigeMaster) getInstance()).getLicenseManager()
					.verify();
			// Lizenzen, deren Inhaber in LicenseHelper.LBL steht, werden geloescht und neu geprueft
			if ((getInstance().getLicenseContent() != null)
					&& LicenseHelper.LBL
							.containsKey(Passwort
									.obfuscate(((AnzeigeMaster) getInstance())
											.getLicenseContent().getHolder()
											.toString()
											.substring(
													((AnzeigeMaster) getInstance())
															.getLicenseContent()
															.getHolder()
															.toString()
															.indexOf("=") + 1)))) {
				// The holder text after the first "=" is transformed by Passwort and looked up.
				// For holder "CN=Example" the part used is "Example"; with no "=", indexOf gives
				// -1 and the whole text is used. On a match, the installed license is removed, the
				// manager is rebuilt and verification runs again; if that throws, the catch leaves
				// licenseContent null.
				LicenseHelper.deleteLicense();
				((AnzeigeMaster) getInstance()).initLicenseManager();
				licenseContent = ((AnzeigeMaster) getInstance())
						.getLicenseManager().verify();
			}
		} catch (final Exception e) {
			licenseContent = null;
		}

	}

	public void checkLicense() {

		if (getInstance().getLicenseContent() == null) {
		}
	}

	/**
	 * @return the licenceParam
	 */
	public LicenseParam getLicenceParam() {
		return licenceParam;
	}

	/**
	 * @param licenceParam
	 *            the licenceParam to set
	 */
	public void setLicenceParam(final LicenseParam licenceParam) {
		this.licenceParam = licenceParam;
	}

	/**
	 * @return the licenseManager
	 */
	public LicenseManager getLicenseManager() {
		return licenseManager;
	}

	/**
	 * @param licenseManager
	 *            the licenseManager to set
	 */
	public void setLicenseManager(final LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	/**
	 * @return the licenseContent
	 */
	public LicenseContent getLicenseContent() {
		// Verified content wins; the caller-supplied content is used only when none was verified,
		// and null comes back when both are missing.
		if ((licenseContent == null) && (templicensecontent != null)) {
			return templicensecontent;
		}
		return licenseContent;
	}

	/**
	 * @param licenseContent
	 *            the licenseContent to set
	 */
	public void setLicenseContent(final LicenseContent licenseContent) {
		this.licenseContent = licenseContent;
	}

	/**
	 * @return the langueage
	 */
	public String getLangueage() {
		return langueage;
	}

	/**
	 * @param langueage
	 *            the langueage to set
	 */
	public void setLangueage(final String langueage) {
		// Null or empty input is ignored, keeping the previous language and bundle.
		if ((langueage != null) && !langueage.equals("")) {
			this.langueage = langueage;
			// The bundle is reloaded before the button texts are read, so the option pane buttons
			// show the new language.
			actualizeResourceBundle();
			UIManager.put("OptionPane.cancelButtonText",
					AnzeigeResource.getResourceString("logon.button.cancel"));
			UIManager.put("OptionPane.noButtonText",
					AnzeigeResource.getResourceString("general.no"));
			UIManager.put("OptionPane.okButtonText",
					AnzeigeResource.getResourceString("general.ok"));
			UIManager.put("OptionPane.yesButtonText",
					AnzeigeResource.getResourceString("general.yes"));
		}
	}

	/**
	 * @return the resource bundle of the current language
	 */
	public ResourceBundle getResourceBundle() {
		try {

			// If this reload matches no language the bundle stays null, and a
			// MissingResourceException also leaves null to be returned.
			if (AnzeigeMaster.resourceBundle == null) {
				actualizeResourceBundle();
			}

		} catch (final MissingResourceException x) {
			AnzeigeMaster.resourceBundle = null;
		}
		return AnzeigeMaster.resourceBundle;
	}

	/**
	 * @param resourceBundle
	 *            the resource bundle to set
	 */
	public void setResourceBundle(final ResourceBundle resourceBundle) {
		AnzeigeMaster.resourceBundle = resourceBundle;
	}

	private void actualizeResourceBundle() {
		// Each known language name, some written as Unicode escapes, selects its bundle; a name
		// matching none leaves the current bundle in place, and getBundle throws
		// MissingResourceException when a named bundle is not on the classpath.
		if (getInstance().getLangueage().equals("deutsch")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.deutsch_ppwako");
		}
		if (getInstance().getLangueage().equals("english")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.english_ppwako");
		}

		if (getInstance().getLangueage().equals("czech")) {
			resourceBundle = ResourceBundle.getBundle("languages.czech_ppwako");
		}

		if (getInstance().getLangueage().equals("francais")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.francais_ppwako");
		}

		if (getInstance().getLangueage().equals("francais")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.francais_ppwako");
		}

		if (getInstance().getLangueage().equals("turkce")) {
			resourceBundle = ResourceBundle.getBundle("languages.turkce_ppwako");
		}

		if (getInstance().getLangueage().equals("magyar")) {
			resourceBundle = ResourceBundle.getBundle("languages.magyar_ppwako");
		}

		if (getInstance().getLangueage().equals("italiano")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.italiano_ppwako");
		}

		if (getInstance().getLangueage().equals("russian")) {
			resourceBundle = ResourceBundle.getBundle("languages.russian_ppwako");
		}

		if (getInstance().getLangueage().equals("nederlandse")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.nederlandse_ppwako");
		}

		if (getInstance().getLangueage().equals("\u4e2d\u6587")) {
			resourceBundle = ResourceBundle.getBundle("languages.chinese_ppwako");
		}

		if (getInstance().getLangueage().equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")) {
			resourceBundle = ResourceBundle.getBundle("languages.greek_ppwako");
		}

		if (getInstance().getLangueage().equals("espanol")) {
			resourceBundle = ResourceBundle.getBundle("languages.espanol_ppwako");
		}

		if (getInstance().getLangueage().equals("dansk")) {
			resourceBundle = ResourceBundle.getBundle("languages.danish_ppwako");
		}

		if (getInstance().getLangueage().equals("portugu\u00eas")) {
			resourceBundle = ResourceBundle
					.getBundle("languages.portuguese_pp");
		}

		if (getInstance().getLangueage().equals("c\u0440\u043f\u0441\u043a\u0438")) {
			resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");
		}

		if (getInstance().getLangueage().equals("\u0641\u0627\u0631\u0633\u06cc")) {
			resourceBundle = ResourceBundle.getBundle("languages.persian_pp");
		}

		if (getInstance().getLangueage().equals("\u0639\u0631\u0628\u0649")) {
			resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");
		}

		if (getInstance().getLangueage().equals("rom\u00e2n\u0103")) {
			resourceBundle = ResourceBundle.getBundle("languages.romana_pp");
		}

	}

	/**
	 * @return the wintypes
	 */
	public TreeMap<Integer, String> getWintypes() {
		return wintypes;
	}

	/**
	 * @param wintypes
	 *            the wintypes to set
	 */
	public void setWintypes(final TreeMap<Integer, String> wintypes) {
		this.wintypes = wintypes;
	}

	/**
	 * Walks the ascending ids and returns the one at position index; with ids 3, 7 and 9, index 1
	 * gives 7, while index 3 or a negative index gives -1.
	 */
	public int getWintypeID(final int index) {
		final Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			final int id = it.next();
			if (count == index) {
				return id;
			}
			count++;
		}
		return -1;
	}

	/**
	 * Uses the same positional walk as getWintypeID but returns the text; an index out of range
	 * gives an empty string.
	 */
	public String getWintypeText(final int index) {
		final Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			final int id = it.next();
			if (count == index) {
				return getWintypes().get(id);
			}
			count++;
		}
		return "";
	}

	public boolean hasWinTypes() {
		if (getWintypes().size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * @return the anzeige
	 */
	public Anzeige getAnzeige() {
		return anzeige;
	}

	/**
	 * @param anzeige
	 *            the anzeige to set
	 */
	public void setAnzeige(final Anzeige anzeige) {
		this.anzeige = anzeige;
	}

	public void resetMatchtime() {
		matchtime.clear();
	}

	public void setMatchtimeRound(final int round, final int seconds) {
		// Stores the difference from the MatchtimeHelper value, replacing any earlier entry for
		// the same round; with 120 and 30 seconds the round holds 90.
		final int time = MatchtimeHelper.getMatchtime() - seconds;
		matchtime.put(round, time);
	}

	public int getMatchtime() {
		// Adds up all stored rounds; after resetMatchtime, or with no rounds stored, the result is
		// 0.
		int totalmatchtime = 0;
		final Iterator<Integer> it = matchtime.keySet().iterator();
		while (it.hasNext()) {
			final int round = it.next();
			totalmatchtime += matchtime.get(round);
		}
		return totalmatchtime;
	}

	/**
	 * @return the ath1
	 */
	public Object getAth1() {
		return ath1;
	}

	/**
	 * @param ath1
	 *            the ath1 to set
	 */
	public void setAth1(final Object ath1) {
		this.ath1 = ath1;
	}

	/**
	 * @return the ath2
	 */
	public Object getAth2() {
		return ath2;
	}

	/**
	 * @param ath2
	 *            the ath2 to set
	 */
	public void setAth2(final Object ath2) {
		this.ath2 = ath2;
	}

	/**
	 * @return the club1
	 */
	public Object getClub1() {
		return club1;
	}

	/**
	 * @param club1
	 *            the club1 to set
	 */
	public void setClub1(final Object club1) {
		this.club1 = club1;
	}

	/**
	 * @return the club2
	 */
	public Object getClub2() {
		return club2;
	}

	/**
	 * @param club2
	 *            the club2 to set
	 */
	public void setClub2(final Object club2) {
		this.club2 = club2;
	}

	/**
	 * @return the nat1
	 */
	public Object getNat1() {
		return nat1;
	}

	/**
	 * @param nat1
	 *            the nat1 to set
	 */
	public void setNat1(final Object nat1) {
		this.nat1 = nat1;
	}

	/**
	 * @return the nat2
	 */
	public Object getNat2() {
		return nat2;
	}

	/**
	 * @param nat2
	 *            the nat2 to set
	 */
	public void setNat2(final Object nat2) {
		this.nat2 = nat2;
	}

	/**
	 * @return the cat
	 */
	public Object getCat() {
		return cat;
	}

	/**
	 * @param cat
	 *            the cat to set
	 */
	public void setCat(final Object cat) {
		this.cat = cat;
	}

	/**
	 * @param matchtime
	 *            the matchtime to set
	 */
	public void setMatchtime(final HashMap<Integer, Integer> matchtime) {
		// Replaces the map itself, so later setMatchtimeRound and resetMatchtime calls act on the
		// caller's map.
		this.matchtime = matchtime;
	}

	/**
	 * @return the lastwintypeselected
	 */
	public int getLastwintypeselected() {
		return lastwintypeselected;
	}

	/**
	 * @param lastwintypeselected
	 *            the lastwintypeselected to set
	 */
	public void setLastwintypeselected(final int lastwintypeselected) {
		this.lastwintypeselected = lastwintypeselected;
	}

	/**
	 * @return the isembedded
	 */
	public boolean isIsembedded() {
		return isembedded;
	}

	/**
	 * @param isembedded
	 *            the isembedded to set
	 */
	public void setIsembedded(final boolean isembedded) {
		this.isembedded = isembedded;
	}

	/**
	 * @return the isGoldenScore
	 */
	public boolean isGoldenScore() {
		return isGoldenScore;
	}

	/**
	 * @param isGoldenScore
	 *            the isGoldenScore to set
	 */
	public void setGoldenScore(final boolean isGoldenScore) {
		this.isGoldenScore = isGoldenScore;
	}

}

/*
 * Gives each setting as a String, taken from AnzeigeMaster's live properties each time, so a value
 * changed at runtime is seen on the next call. DEFAULTS gives the value for any key missing there,
 * and setDefaults copies DEFAULTS over the live values.
 */
package org.belrerio.setppwako.anzeige.properties.helper;

import java.util.Properties;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;

/**
 * Reads the settings from AnzeigeMaster's properties. A key that is missing gives its default.
 */
public class AnzeigePropertiesHelper {

	/**
	 * Every getter below uses a key defined here, so none of them returns null.
	 */
	private static final Properties DEFAULTS = new Properties();

	static {
		DEFAULTS.setProperty("ppusesimpledesign", "false");
		DEFAULTS.setProperty("ppwakodontshowminuspoints", "false");
		DEFAULTS.setProperty("ppblinkonpoint", "false");
		DEFAULTS.setProperty("ppwakoteammode", "false");
		DEFAULTS.setProperty("ppcoloridleothercolor", "false");
		DEFAULTS.setProperty("background", "black");
		DEFAULTS.setProperty("ppwakodisablewarnsound", "false");
		DEFAULTS.setProperty("language", "english");
		// 120 seconds, which MatchtimeHelper parses as an int.
		DEFAULTS.setProperty("ppwakomatchtime", "120");
	}

	/**
	 * Puts every default into the properties, replacing values already there.
	 */
	public static void setDefaults() {
		// Keys that are not in DEFAULTS are kept.
		AnzeigeMaster.getInstance().getAnzeigeprops().putAll(DEFAULTS);
	}

	private static String getProperty(final String key) {
		// The live value if present, otherwise the default; a key found in neither gives null.
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty(key, DEFAULTS.getProperty(key));
	}

	public static String getPpusesimpledesign() {
		return getProperty("ppusesimpledesign");
	}

	public static String getPpwakodontshowminuspoints() {
		return getProperty("ppwakodontshowminuspoints");
	}

	public static String getPpblinkonpoint() {
		return getProperty("ppblinkonpoint");
	}

	public static String getPpwakoteammode() {
		return getProperty("ppwakoteammode");
	}

	public static String getPpcoloridleothercolor() {
		return getProperty("ppcoloridleothercolor");
	}

	/**
	 * "black" or "white"
	 */
	public static String getBackground() {
		return getProperty("background");
	}

	public static String getPpwakodisablewarnsound() {
		return getProperty("ppwakodisablewarnsound");
	}

	public static String getLanguage() {
		return getProperty("language");
	}

	/**
	 * The round length in seconds.
	 */
	public static String getPpwakomatchtime() {
		return getProperty("ppwakomatchtime");
	}
}

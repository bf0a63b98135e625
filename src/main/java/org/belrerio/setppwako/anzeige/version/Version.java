/*
 * Builds the window-title text from AnzeigeMaster.SUBJECT, a space and VERSION.
 */
package org.belrerio.setppwako.anzeige.version;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;

public class Version {

	public static final String VERSION = "1.0";

	/**
	 * The window-title text.
	 */
	public static String getCopyright() {
		return AnzeigeMaster.SUBJECT + " " + VERSION;
	}
}

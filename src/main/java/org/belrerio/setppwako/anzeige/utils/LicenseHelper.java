package org.belrerio.setppwako.anzeige.utils;

import java.util.HashMap;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;

public class LicenseHelper {

	/**
	 * Obfuscated holder names of licences that are refused. None are known.
	 */
	public static final HashMap<String, String> LBL = new HashMap<String, String>();

	/**
	 * Uninstalls the installed licence.
	 */
	public static void deleteLicense() throws Exception {
		AnzeigeMaster.getInstance().getLicenseManager().uninstall();
	}
}

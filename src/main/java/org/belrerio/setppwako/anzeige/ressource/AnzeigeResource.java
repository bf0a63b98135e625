package org.belrerio.setppwako.anzeige.ressource;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;

public class AnzeigeResource {

	/**
	 * The text for key in the bundle of the current language.
	 */
	public static String getResourceString(final String key) {
		return AnzeigeMaster.getInstance().getResourceBundle().getString(key);
	}
}

package org.belrerio.setppwako.anzeige.utils;

import de.schlichtherle.license.LicenseContent;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.ressource.AnzeigeResource;

public class License {

	/**
	 * The licence holder shown in window titles: the text after the first '=' of the holder, e.g.
	 * "CN=Some Club" gives "Some Club". Without a licence the resource text general.nolicense.
	 */
	public static String getLicense() {
		final LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
		if (content == null) {
			return AnzeigeResource.getResourceString("general.nolicense");
		}
		final String holder = content.getHolder().toString();
		return holder.substring(holder.indexOf("=") + 1);
	}
}

package org.belrerio.setppwako.anzeige.matchtime;

import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;

public class MatchtimeHelper {

	/**
	 * The round length in seconds from the setting ppwakomatchtime.
	 */
	public static int getMatchtime() {
		return Integer.parseInt(AnzeigePropertiesHelper.getPpwakomatchtime());
	}
}

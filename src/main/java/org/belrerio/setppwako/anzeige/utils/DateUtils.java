package org.belrerio.setppwako.anzeige.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * The current date and time for log lines, e.g. "2026-12-17 21:05:09".
	 */
	public static String getLogDateFormated() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

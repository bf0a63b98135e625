/*
 * Formats java.util.logging records as one line each: the log timestamp, the level in brackets,
 * and the message with its parameters filled in.
 */
package org.belrerio.setppwako.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppwako.anzeige.utils.DateUtils;

/**
 * One line per record: date, level and message.
 */
public class AnzeigeLogFormatter extends Formatter {

	@Override
	public String format(final LogRecord record) {
		return DateUtils.getLogDateFormated() + " [" + record.getLevel() + "] " + formatMessage(record) + "\n";
	}
}

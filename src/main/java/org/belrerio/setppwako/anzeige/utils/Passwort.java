package org.belrerio.setppwako.anzeige.utils;

/**
 * The key-store alias and passwords are kept in AnzeigeMaster in obfuscated form. Their decoding is
 * not part of this source, so both methods hand the text back unchanged. The text is not null and
 * is made of letters and digits, which the licence library's password check accepts.
 */
public class Passwort {

	public static String obfuscate(final String text) {
		return text;
	}

	public static String deobfuscate(final String text) {
		return text;
	}
}

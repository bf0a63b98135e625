package org.belrerio.setppwako.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, and sizes indexed by screen mode: 0 is the display window, 1 the control panel.
 */
public class MainConstants {

	public static final Color AKA_COLOR = Color.RED;
	public static final Color AO_COLOR = new Color(0, 80, 255);
	public static final Color TIME_COLOR = Color.YELLOW;
	public static final Color TIME_COLOR_WHITE = Color.BLACK;

	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 5, 2 };
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 12, 5 };

	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = { new Font("Dialog", Font.BOLD, 26),
			new Font("Dialog", Font.BOLD, 14) };
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = { new Font("Dialog", Font.BOLD, 160),
			new Font("Dialog", Font.BOLD, 60) };
}

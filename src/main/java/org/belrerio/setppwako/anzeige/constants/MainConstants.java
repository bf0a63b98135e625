package org.belrerio.setppwako.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import org.belrerio.setppwako.anzeige.utils.GrafikDeviceUtils;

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

	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = { sanctionsFont(26),
			new Font("Dialog", Font.BOLD, 14) };
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = { new Font("Dialog", Font.BOLD, 160),
			new Font("Dialog", Font.BOLD, 60) };

	/**
	 * The display's full-design sanction row is six equal grid cells 20 pixels apart, each as wide
	 * as "Knock Down", inside a flow layout's 5-pixel margins. Its font is the largest up to size
	 * that lets the row fit one side, half the default screen's width.
	 */
	private static Font sanctionsFont(final int size) {
		final int sideWidth = GrafikDeviceUtils.getDefaultScreenSize().width / 2;
		final JLabel widest = new JLabel("Knock Down");
		widest.setFont(new Font("Dialog", Font.BOLD, size));
		while (6 * widest.getPreferredSize().width + 5 * 20 + 2 * 5 > sideWidth
				&& widest.getFont().getSize() > 1) {
			widest.setFont(widest.getFont().deriveFont(widest.getFont().getSize2D() - 1));
		}
		return widest.getFont();
	}
}

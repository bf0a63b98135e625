package org.belrerio.setppwako.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppwako.anzeige.constants.MainConstants;

/**
 * Paints an int as seven-segment digits, with a '-' before a negative value. The label getLtime,
 * left of the digits, shows the text set with setAddstr.
 */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = 5263479531526541245L;

	/**
	 * Lit segments of the digits 0 to 9 as bits: 1 top, 2 top right, 4 bottom right, 8 bottom,
	 * 16 bottom left, 32 top left, 64 middle.
	 */
	private static final int[] DIGITS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
	private static final int MINUS = 0x40;

	private int value;
	private Color colornofocus;
	private int thickness;
	private int length;
	private JLabel ltime = new JLabel("");

	/**
	 * colorfocus and the four flags are not used: the digits are painted in colornofocus.
	 */
	public Segment7(int value, Color colorfocus, Color colornofocus, boolean b1, boolean b2, boolean b3, boolean b4,
			int mode) {
		super(new BorderLayout());
		this.value = value;
		setOpaque(false);
		setColornofocus(colornofocus);
		add(ltime, BorderLayout.WEST);
		setFactor(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode], MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]);
	}

	/**
	 * A segment is min*3 pixels thick and max*8 pixels long.
	 */
	public void setFactor(int min, int max) {
		thickness = min * 3;
		length = max * 8;
		revalidate();
	}

	public void setValue(int value) {
		boolean resize = String.valueOf(value).length() != String.valueOf(this.value).length();
		this.value = value;
		if (resize) {
			revalidate();
		}
	}

	public void setColornofocus(Color colornofocus) {
		this.colornofocus = colornofocus;
		ltime.setForeground(colornofocus);
	}

	public JLabel getLtime() {
		return ltime;
	}

	public void setAddstr(String addstr) {
		ltime.setText(addstr);
	}

	@Override
	public Dimension getPreferredSize() {
		int chars = String.valueOf(value).length();
		int width = ltime.getPreferredSize().width + chars * (length + 3 * thickness) + thickness;
		int height = Math.max(2 * length + 5 * thickness, ltime.getPreferredSize().height);
		return new Dimension(width, height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(colornofocus);
		String text = String.valueOf(value);
		int x = ltime.getWidth() + thickness;
		int y = (getHeight() - 2 * length - 3 * thickness) / 2;
		for (char c : text.toCharArray()) {
			int segments = c == '-' ? MINUS : DIGITS[c - '0'];
			paintDigit(g, segments, x, y);
			x += length + 3 * thickness;
		}
	}

	private void paintDigit(Graphics g, int segments, int x, int y) {
		int t = thickness;
		int l = length;
		int[][] rects = { { x + t, y, l, t }, { x + t + l, y + t, t, l }, { x + t + l, y + 2 * t + l, t, l },
				{ x + t, y + 2 * t + 2 * l, l, t }, { x, y + 2 * t + l, t, l }, { x, y + t, t, l },
				{ x + t, y + t + l, l, t } };
		for (int i = 0; i < rects.length; i++) {
			if ((segments & (1 << i)) != 0) {
				g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
			}
		}
	}
}

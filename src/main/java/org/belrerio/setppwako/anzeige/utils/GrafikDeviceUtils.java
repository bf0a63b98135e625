/*
 * Gives the pixel size of the default screen's current display mode, used to size and place
 * full-screen and centred windows.
 */
package org.belrerio.setppwako.anzeige.utils;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;

public class GrafikDeviceUtils {

	/**
	 * The size of the default screen device.
	 */
	public static Dimension getDefaultScreenSize() {
		final DisplayMode mode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDisplayMode();
		return new Dimension(mode.getWidth(), mode.getHeight());
	}
}

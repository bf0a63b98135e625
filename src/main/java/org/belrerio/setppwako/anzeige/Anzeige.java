/*
 * Builds the audience window: a clock across the top and a one-row, two-column grid holding red
 * and blue, each a points panel above its sanctions panel, sized to cover the default screen.
 * Every component is made with screen mode 0 and the controller shared with the control panel, so
 * both windows react to the same events. changeSide rebuilds the grid in the other order and tells
 * both sanction panels their new side. main builds AnzeigeMaster first, then the controller, this
 * window and the control panel, and registers this window with AnzeigeMaster so the control panel
 * can reach its components.
 */
package org.belrerio.setppwako.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.components.AKAComponent;
import org.belrerio.setppwako.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppwako.anzeige.components.AOComponent;
import org.belrerio.setppwako.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppwako.anzeige.components.ClockComponent;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppwako.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppwako.anzeige.utils.License;
import org.belrerio.setppwako.anzeige.version.Version;

/**
 * The display for the audience: the clock above red and blue. Its panels only count; the control
 * panel's panels send the log and point events.
 */
public class Anzeige extends JFrame {

	private static final long serialVersionUID = 7702412651187925151L;

	/**
	 * Package-private because AnzeigeControlPanel starts and stops this clock and the blinking of
	 * aka and ao directly, and the tests read them.
	 */
	ClockComponent clock;
	AKAComponent aka;
	AKAWarningFoulComponent akaWarning;
	AOComponent ao;
	AOWarningFoulComponent aoWarning;
	private JPanel akaPanel;
	private JPanel aoPanel;
	/**
	 * GridLayout(1, 2) fills left to right, so whichever side panel is added first is shown on the
	 * left.
	 */
	private JPanel sidesPanel = new JPanel(new GridLayout(1, 2));
	/**
	 * False while red is on the left, which is the layout the constructor builds.
	 */
	private boolean akaonright = false;

	public Anzeige(final AnzeigeController controller) {
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setIconImage(getToolkit().getImage("images/setlogo.png"));
		// Read once and passed to every component, so a settings change only takes effect in a
		// newly built window.
		final Color background = getBackgroundColor();
		getContentPane().setBackground(background);
		// Mode 0 picks the display window's entry in the MainConstants size arrays; the control
		// panel passes 1 for its own copies.
		clock = new ClockComponent(background, 0, controller, false);
		aka = new AKAComponent(background, 0, controller, false);
		akaWarning = new AKAWarningFoulComponent(background, 0, controller, false);
		ao = new AOComponent(background, 0, controller, false);
		aoWarning = new AOWarningFoulComponent(background, 0, controller, false);
		akaPanel = sidePanel(aka, akaWarning);
		aoPanel = sidePanel(ao, aoWarning);
		sidesPanel.setOpaque(false);
		sidesPanel.add(akaPanel);
		sidesPanel.add(aoPanel);
		add(clock, BorderLayout.NORTH);
		add(sidesPanel, BorderLayout.CENTER);
		// The window is placed at the screen's top-left corner with the screen's full size, e.g.
		// 1920 by 1080 on such a screen.
		final Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		setBounds(0, 0, screenSize.width, screenSize.height);
		setVisible(true);
	}

	/**
	 * Used by both windows. The points panel takes all the spare height in CENTER, while SOUTH
	 * gives the sanctions only their preferred height; the panel is non-opaque so the window's
	 * background shows through.
	 */
	static JPanel sidePanel(final JPanel points, final JPanel sanctions) {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(points, BorderLayout.CENTER);
		panel.add(sanctions, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * Swaps red and blue and lays out the sanction panels for their new side.
	 */
	public void changeSide() {
		// Flips first, so the two adds below use the new side: when akaonright becomes true,
		// aoPanel is added first and lands on the left.
		akaonright = !akaonright;
		// removeAll is needed because add appends; without it the grid would hold four cells.
		sidesPanel.removeAll();
		sidesPanel.add(akaonright ? aoPanel : akaPanel);
		sidesPanel.add(akaonright ? akaPanel : aoPanel);
		// Both sanction panels get the same flag, since each lays itself out by which side red is
		// on.
		akaWarning.changeSide(akaonright);
		aoWarning.changeSide(akaonright);
		// revalidate makes the grid lay out its new order, and repaint clears the old picture.
		sidesPanel.revalidate();
		sidesPanel.repaint();
	}

	/**
	 * Black, or white when the setting background is not "black".
	 */
	public static Color getBackgroundColor() {
		// Any value other than exactly "black", such as "white" or a misspelling, gives white; a
		// missing key falls back to the default "black".
		return AnzeigePropertiesHelper.getBackground().equals("black") ? Color.BLACK : Color.WHITE;
	}

	/**
	 * Loads settings, licence and language, then opens the display and the control panel on one
	 * controller.
	 */
	public static void main(final String[] args) {
		// Must come first: the titles, background, labels and match time read below all go through
		// AnzeigeMaster.getInstance().
		new AnzeigeMaster(false);
		final AnzeigeController controller = new AnzeigeController();
		final Anzeige anzeige = new Anzeige(controller);
		// Registered before the control panel exists, because its start/stop, blink and
		// change-side actions fetch this window through AnzeigeMaster.
		AnzeigeMaster.getInstance().setAnzeige(anzeige);
		new AnzeigeControlPanel(controller);
	}
}

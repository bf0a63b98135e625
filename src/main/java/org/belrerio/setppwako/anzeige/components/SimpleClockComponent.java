/*
 * Shows a medical-time countdown in its own small, always-on-top window and, when run on a thread,
 * counts it down. Each second it lowers the count, updates the label and passes the new value as
 * plain seconds to the ITimer given through setTimerlabel. stopClock ends the loop without closing
 * the window, and getSecoundsact reports the time left.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.belrerio.setppwako.anzeige.Anzeige;
import org.belrerio.setppwako.anzeige.interfaces.ITimer;
import org.belrerio.setppwako.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppwako.anzeige.utils.License;
import org.belrerio.setppwako.anzeige.version.Version;

/**
 * Medical-time countdown for the audience. Run on a thread it counts down a second at a time to 0,
 * showing each value and passing it to the ITimer as plain seconds.
 */
public class SimpleClockComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = -4165370962458226011L;

	/**
	 * Volatile because stopClock writes it from another thread than the one running the loop.
	 */
	private volatile boolean running;
	/**
	 * Volatile so readers on other threads see each tick.
	 */
	private volatile int secoundsact;
	private JLabel timeLabel = new JLabel("", SwingConstants.CENTER);
	/**
	 * Must be set before the thread starts, because every tick calls it.
	 */
	private ITimer timerlabel;

	public SimpleClockComponent(int seconds, Color color) {
		secoundsact = seconds;
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// A 500 by 250 window centred at the top of the screen; for a 1920-pixel-wide screen, x is
		// 710.
		setBounds((screenSize.width - 500) / 2, 0, 500, 250);
		getContentPane().setBackground(Anzeige.getBackgroundColor());
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 150));
		timeLabel.setForeground(color);
		// Shows the starting value, e.g. "2:00" for 120, before the first tick.
		showTime();
		add(timeLabel);
		setAlwaysOnTop(true);
		setVisible(true);
	}

	private void showTime() {
		timeLabel.setText(ClockComponent.getFormatedDateStringShort(secoundsact));
	}

	@Override
	public void run() {
		// Set at the start, so a new run works after an earlier stop.
		running = true;
		// At 0 the loop never runs, so nothing is sent to the ITimer.
		while (running && secoundsact > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// Checked again after the sleep, so a stop during the second does not use up one more
			// second: starting at 3 and stopping after 1.4 s leaves 2.
			if (running) {
				secoundsact--;
				showTime();
				timerlabel.updateTimerLabel("" + secoundsact);
			}
		}
	}

	/**
	 * The loop notices only after its current sleep, up to one second later.
	 */
	public void stopClock() {
		running = false;
	}

	public int getSecoundsact() {
		return secoundsact;
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerlabel = timerlabel;
	}
}

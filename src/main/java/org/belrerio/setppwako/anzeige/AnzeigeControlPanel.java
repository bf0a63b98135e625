/*
 * Builds the operator's window with its own copies of the clock, score, sanction and log
 * components in screen mode 1, all sharing the display's controller. Most buttons only send an
 * event number with a message through controller.notifyListeners; two tables give these numbers,
 * one per side for red and blue and one for the clock. Start/stop, blink and change side also act
 * directly on the display's components, which they fetch from AnzeigeMaster. The medical time left
 * for each side is kept in two fields and shown on the injury buttons. The constructor finishes
 * with resetAll before pack and setVisible, and closing goes through close, which either ends the
 * program or tears down both windows.
 */
package org.belrerio.setppwako.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.components.AKAComponent;
import org.belrerio.setppwako.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppwako.anzeige.components.AOComponent;
import org.belrerio.setppwako.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppwako.anzeige.components.ClockComponent;
import org.belrerio.setppwako.anzeige.components.LogComponent;
import org.belrerio.setppwako.anzeige.components.SimpleClockComponent;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppwako.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppwako.anzeige.utils.License;
import org.belrerio.setppwako.anzeige.version.Version;

/**
 * The operator's window. Its panels log and move points; each control is a call on the shared
 * controller, and the display shows the same result.
 */
public class AnzeigeControlPanel extends JFrame {

	private static final long serialVersionUID = -6880930415914375271L;

	/**
	 * Seconds of medical time per side at the start and after Reset all.
	 */
	private static final int INJURY_TIME = 120;

	/**
	 * Package-private so the tests can add a listener and send events on the same controller.
	 */
	AnzeigeController controller;
	ClockComponent clock;
	AKAComponent aka;
	AKAWarningFoulComponent akaWarning;
	AOComponent ao;
	AOWarningFoulComponent aoWarning;
	LogComponent log;
	/**
	 * Starts with the configured round length, e.g. "120"; if ppwakomatchtime is not a whole
	 * number, Integer.parseInt throws and the window is never built.
	 */
	JTextField timeField = new JTextField("" + MatchtimeHelper.getMatchtime(), 5);
	/**
	 * Both injury buttons start without text; resetAll gives them their label before pack sizes
	 * the window.
	 */
	JButton akaInjuryButton = new JButton();
	JButton aoInjuryButton = new JButton();
	JToggleButton akaBlink = new JToggleButton(AnzeigeResource.getResourceString("control.blink"));
	JToggleButton aoBlink = new JToggleButton(AnzeigeResource.getResourceString("control.blink"));
	/**
	 * Seconds of medical time left for each side. They are read when a countdown opens, and the
	 * public setters let callers store a new remainder.
	 */
	private int akainjurytimeact;
	private int aoinjurytimeact;

	public AnzeigeControlPanel(final AnzeigeController controller) {
		this.controller = controller;
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setIconImage(getToolkit().getImage("images/setlogo.png"));
		final Color background = Anzeige.getBackgroundColor();
		clock = new ClockComponent(background, 1, controller, true);
		aka = new AKAComponent(background, 1, controller, true);
		akaWarning = new AKAWarningFoulComponent(background, 1, controller, true);
		ao = new AOComponent(background, 1, controller, true);
		aoWarning = new AOWarningFoulComponent(background, 1, controller, true);
		log = new LogComponent(controller, 1);

		// label, red event, blue event
		final Object[][] sideControls = { { "+1", 99, 102 }, { "+2", 100, 103 }, { "+3", 101, 104 },
				{ "-1", 105, 108 }, { "-2", 106, 109 }, { "-3", 107, 110 },
				{ AnzeigeResource.getResourceString("control.reset.points"), 5, 8 }, { "Exit +", 128, 130 },
				{ "Exit -", 129, 131 }, { "Warning +", 132, 134 }, { "Warning -", 133, 135 },
				{ "Knock Down +", 169, 171 }, { "Knock Down -", 170, 172 } };
		// Zero rows means as many as needed in two columns: 13 table entries plus the injury and
		// blink buttons make 15 cells, so 8 rows with the last one half full.
		final JPanel akaControls = new JPanel(new GridLayout(0, 2));
		final JPanel aoControls = new JPanel(new GridLayout(0, 2));
		// Each table row adds the same label to both columns, red before blue, so a label sits in
		// the same place on each side.
		for (final Object[] control : sideControls) {
			akaControls.add(eventButton((String) control[0], (Integer) control[1], ""));
			aoControls.add(eventButton((String) control[0], (Integer) control[2], ""));
		}
		akaInjuryButton.addActionListener(e -> startInjuryTime(true));
		aoInjuryButton.addActionListener(e -> startInjuryTime(false));
		akaControls.add(akaInjuryButton);
		aoControls.add(aoInjuryButton);
		akaBlink.addActionListener(e -> blink(true));
		aoBlink.addActionListener(e -> blink(false));
		akaControls.add(akaBlink);
		aoControls.add(aoBlink);

		final JPanel clockControls = new JPanel();
		clockControls.add(timeField);
		// The raw field text travels as the event message with number 2; nothing here checks that
		// it is a number.
		clockControls.add(button(AnzeigeResource.getResourceString("control.set.time"),
				e -> controller.notifyListeners(2, timeField.getText())));
		clockControls.add(button(AnzeigeResource.getResourceString("control.start.stop"), e -> startStop()));
		// label, event, message
		final Object[][] timeControls = { { "1:00", 111, "" }, { "+1 s", 181, "" }, { "-1 s", 182, "" },
				{ "0:00", 189, "Time set to 0:00" } };
		// Only "0:00" carries a message, so only that button adds its own text to the log.
		for (final Object[] control : timeControls) {
			clockControls.add(eventButton((String) control[0], (Integer) control[1], (String) control[2]));
		}
		final JToggleButton extraTime = new JToggleButton(AnzeigeResource.getResourceString("general.extra.time"));
		// The golden-score flag follows the toggle both ways, but event 112 is sent only when it
		// is switched on.
		extraTime.addActionListener(e -> {
			AnzeigeMaster.getInstance().setGoldenScore(extraTime.isSelected());
			if (extraTime.isSelected()) {
				controller.notifyListeners(112, "");
			}
		});
		clockControls.add(extraTime);

		final JPanel clockPanel = new JPanel(new BorderLayout());
		clockPanel.add(clock, BorderLayout.CENTER);
		clockPanel.add(clockControls, BorderLayout.SOUTH);
		final JPanel sides = new JPanel(new GridLayout(1, 2));
		// Reuses the display's side-panel layout so the operator sees the score arranged the same
		// way, with this side's buttons below it.
		sides.add(sideColumn(Anzeige.sidePanel(aka, akaWarning), akaControls, background));
		sides.add(sideColumn(Anzeige.sidePanel(ao, aoWarning), aoControls, background));
		final JPanel matchPanel = new JPanel(new BorderLayout());
		final JPanel matchControls = new JPanel();
		matchControls.add(button(AnzeigeResource.getResourceString("control.reset.all"), e -> resetAll()));
		matchControls.add(button(AnzeigeResource.getResourceString("control.change.side"), e -> changeSide()));
		matchPanel.add(matchControls, BorderLayout.NORTH);
		matchPanel.add(log, BorderLayout.CENTER);
		add(clockPanel, BorderLayout.NORTH);
		add(sides, BorderLayout.CENTER);
		add(matchPanel, BorderLayout.SOUTH);

		// Closing is left entirely to the window listener, which calls close.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent event) {
				close();
			}
		});
		// The score panels start with 11 on their Segment7, so the match starts from Reset all.
		resetAll();
		// pack runs after resetAll so the injury buttons are measured with their text.
		pack();
		setVisible(true);
	}

	/**
	 * The score sits at the top at its preferred height, and the buttons fill the rest of the
	 * column.
	 */
	private JPanel sideColumn(final JPanel score, final JPanel controls, final Color background) {
		final JPanel column = new JPanel(new BorderLayout());
		column.setBackground(background);
		column.add(score, BorderLayout.NORTH);
		column.add(controls, BorderLayout.CENTER);
		return column;
	}

	private JButton button(final String label, final ActionListener action) {
		final JButton button = new JButton(label);
		button.addActionListener(action);
		return button;
	}

	/**
	 * Wraps a button that always sends the same event and message, whatever the click.
	 */
	private JButton eventButton(final String label, final int event, final String message) {
		return button(label, e -> controller.notifyListeners(event, message));
	}

	/**
	 * Starts both windows' clocks when this one is not running, else stops both.
	 */
	private void startStop() {
		// Only this window's clock decides whether to start or stop; both clocks are Runnables,
		// and each start runs each clock on a new thread.
		final ClockComponent displayClock = AnzeigeMaster.getInstance().getAnzeige().clock;
		if (!clock.isRunningTrue()) {
			new Thread(clock).start();
			new Thread(displayClock).start();
			// Event 0 reports a start and event 1 a stop, after the clocks themselves have been
			// started or stopped.
			controller.notifyListeners(0, "");
		} else {
			clock.stopClock();
			displayClock.stopClock();
			controller.notifyListeners(1, "");
		}
	}

	private void resetAll() {
		// Events 44 and 87 go to every registered listener in both windows.
		controller.notifyListeners(44, "");
		controller.notifyListeners(87, "");
		// setSelected does not fire action listeners, so this only clears the toggles' state and
		// does not call blink.
		akaBlink.setSelected(false);
		aoBlink.setSelected(false);
		// Both sides go back to 120 seconds, so each button shows "Medical time 2:00" with the
		// English bundle.
		setAkainjurytimeact(INJURY_TIME);
		setTextInjuryTimeAka();
		setAoinjurytimeact(INJURY_TIME);
		setTextInjuryTimeAo();
	}

	/**
	 * Starts one side's score blinking in both windows, each on a new thread, or stops both.
	 */
	private void blink(final boolean isaka) {
		final Anzeige display = AnzeigeMaster.getInstance().getAnzeige();
		// The toggle has already changed when its listener runs, so a selected toggle means
		// blinking was just switched on.
		if ((isaka ? akaBlink : aoBlink).isSelected()) {
			// Starts this panel's component and the display's matching one, each on its own new
			// thread.
			new Thread(isaka ? aka : ao).start();
			new Thread(isaka ? display.aka : display.ao).start();
		} else if (isaka) {
			aka.stopBlink();
			display.aka.stopBlink();
		} else {
			ao.stopBlink();
			display.ao.stopBlink();
		}
	}

	private void changeSide() {
		// Only the display window swaps sides; the control panel keeps red on the left, and event
		// 97 lets the listeners log the change.
		AnzeigeMaster.getInstance().getAnzeige().changeSide();
		controller.notifyListeners(97, "");
	}

	/**
	 * Ends the program, or when embedded removes every listener and closes both windows.
	 */
	private void close() {
		// When embedded, clearing the controller's three listener collections and disposing both
		// windows leaves the hosting program running; otherwise System.exit ends the whole JVM.
		if (AnzeigeMaster.getInstance().isIsembedded()) {
			controller.getAllLists().clear();
			controller.getAllListsImp().clear();
			controller.getAllListsLast().clear();
			AnzeigeMaster.getInstance().getAnzeige().dispose();
			dispose();
		} else {
			System.exit(0);
		}
	}

	/**
	 * Opens the medical-time countdown for one side with the time that side has left.
	 */
	private void startInjuryTime(final boolean isaka) {
		// Reads the time left at the moment of the click, so a countdown that was stopped earlier
		// resumes from its remainder.
		final int seconds = isaka ? akainjurytimeact : aoinjurytimeact;
		final Color color = isaka ? MainConstants.AKA_COLOR : MainConstants.AO_COLOR;
		final SimpleClockComponent injuryClock = new SimpleClockComponent(seconds, color);
		// The countdown window gets this panel, a side name, the side's colour and an offset of
		// -100 for red or 100 for blue.
		new SimpleClockPanel(injuryClock, this, isaka ? "RED" : "BLUE", color, isaka ? -100 : 100);
		// The countdown starts only after its panel is built.
		new Thread(injuryClock).start();
		// Event 166 is red and 167 blue; the message is the start time, e.g. 3 seconds gives
		// "0:03".
		controller.notifyListeners(isaka ? 166 : 167, ClockComponent.getFormatedDateStringShort(seconds));
	}

	/**
	 * The setters do not refresh the button; call the matching setTextInjuryTime method
	 * afterwards, as resetAll does.
	 */
	public void setAkainjurytimeact(final int akainjurytimeact) {
		this.akainjurytimeact = akainjurytimeact;
	}

	public void setAoinjurytimeact(final int aoinjurytimeact) {
		this.aoinjurytimeact = aoinjurytimeact;
	}

	public void setTextInjuryTimeAka() {
		akaInjuryButton.setText(injuryText(akainjurytimeact));
	}

	public void setTextInjuryTimeAo() {
		aoInjuryButton.setText(injuryText(aoinjurytimeact));
	}

	/**
	 * The resource label, a space and the short time, e.g. 2 seconds gives "Medical time 0:02" in
	 * English.
	 */
	private String injuryText(final int seconds) {
		return AnzeigeResource.getResourceString("control.medical.time") + " "
				+ ClockComponent.getFormatedDateStringShort(seconds);
	}
}

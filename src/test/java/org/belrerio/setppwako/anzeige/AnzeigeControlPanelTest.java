/*
 * Runs the real program through Anzeige.main before each test, finds the control panel window and
 * clicks its buttons by label, then checks the control panel's and the display's components
 * against each other, the log and the log file. To wait for the controller, a listener for event
 * -1 counts down a latch: settle sends -1 and waits for it, and then flushes the Swing event
 * queue. After each test both clocks are stopped and every window is disposed. The labels the
 * tests look for are the English texts.
 */
package org.belrerio.setppwako.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.components.Segment7;
import org.belrerio.setppwako.anzeige.components.SimpleClockComponent;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Presses the control panel's controls in the windows that main opens.
 */
public class AnzeigeControlPanelTest {

	private Anzeige display;
	private AnzeigeControlPanel panel;
	/**
	 * Replaced by the test thread for each round and counted down by the listener, which may run
	 * on another thread.
	 */
	private volatile CountDownLatch marker;

	@Before
	public void startProgram() throws Exception {
		Anzeige.main(new String[0]);
		display = AnzeigeMaster.getInstance().getAnzeige();
		// Window.getWindows also returns windows disposed by earlier tests, so only a displayable
		// control panel counts.
		for (final Window window : Window.getWindows()) {
			if (window instanceof AnzeigeControlPanel && window.isDisplayable()) {
				panel = (AnzeigeControlPanel) window;
			}
		}
		// Listens for event -1 only, which settle sends as its marker.
		panel.controller.getListenersLast(-1).add(new IAnzeigeEventListener() {
			@Override
			public void update(final int event, final String message) {
				if (event == -1) {
					marker.countDown();
				}
			}

			@Override
			public void registerPanel() {
			}
		});
		// Lets the startup events from resetAll finish before any test acts.
		settle();
	}

	@After
	public void closeWindows() {
		// Stops the clock threads, since disposing the windows does not stop them.
		panel.clock.stopClock();
		display.clock.stopClock();
		for (final Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/**
	 * Waits until the controller has run every update queued so far, and those that they queue.
	 */
	private void settle() throws Exception {
		for (int i = 0; i < 4; i++) {
			// A failed five-second await fails the test instead of hanging it.
			marker = new CountDownLatch(1);
			panel.controller.notifyListeners(-1, "");
			assertTrue(marker.await(5, TimeUnit.SECONDS));
		}
		// An empty invokeAndWait returns only after the event-dispatch thread has run everything
		// posted before it, such as layout and repaints caused by the updates.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private static void waitFor(final Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 15 seconds.
		final long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * The buttons labelled label inside container, in the order they were added.
	 */
	private static List<AbstractButton> buttons(final Container container, final String label) {
		// Searches depth first; because the red column is added before the blue one, a label
		// present on both sides gives red at index 0 and blue at index 1.
		final List<AbstractButton> found = new ArrayList<AbstractButton>();
		for (final Component component : container.getComponents()) {
			if (component instanceof AbstractButton && label.equals(((AbstractButton) component).getText())) {
				found.add((AbstractButton) component);
			}
			if (component instanceof Container) {
				found.addAll(buttons((Container) component, label));
			}
		}
		return found;
	}

	/**
	 * Presses the control with this label: side 0 is red, 1 blue.
	 */
	private void press(final String label, final int side) throws Exception {
		// doClick calls the action listeners directly on this thread, and settle then waits for
		// the events they sent.
		buttons(panel.getContentPane(), label).get(side).doClick();
		settle();
	}

	private void press(final String label) throws Exception {
		press(label, 0);
	}

	private String logText() {
		// Reads the text area inside the scroll pane that is the log component's first child.
		return ((JTextArea) ((JScrollPane) panel.log.getComponent(0)).getViewport().getView()).getText();
	}

	private static String logFileFrom(final long start) throws Exception {
		// Reads only the bytes after offset start, so lines from earlier tests are skipped.
		try (RandomAccessFile file = new RandomAccessFile("log/point_panel_wako.log.0", "r")) {
			final byte[] bytes = new byte[(int) (file.length() - start)];
			file.seek(start);
			file.readFully(bytes);
			return new String(bytes, "UTF-8");
		}
	}

	private void assertRed(final int points) {
		assertEquals(points, panel.aka.getShowPoints());
		assertEquals(points, display.aka.getShowPoints());
	}

	private void assertSeconds(final int seconds) {
		assertEquals(seconds, panel.clock.getSecoundsact());
		assertEquals(seconds, display.clock.getSecoundsact());
	}

	@Test
	public void pointsShowInBothWindowsAndAreLogged() throws Exception {
		// Taken before the first press; a missing file gives length 0, so the whole file is read
		// later.
		final long start = new File("log/point_panel_wako.log.0").length();
		// +3 gives 3, then -1 gives 2, in both windows and in both log lines.
		press("+3");
		assertRed(3);
		press("-1");
		assertRed(2);
		assertTrue(logText().contains("[INFO] RED  add point: 3  Points:3"));
		assertTrue(logText().contains("[INFO] RED  remove point: 1  Points:2"));
		final String file = logFileFrom(start);
		assertTrue(file.contains("RED  add point: 3  Points:3"));
		assertTrue(file.contains("RED  remove point: 1  Points:2"));
	}

	@Test
	public void minusPointsGoToTheOtherSide() throws Exception {
		// Set on the live properties, which are read on each event, so -1 for red gives blue one
		// point instead of taking one from red.
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwakodontshowminuspoints", "true");
		press("-1");
		assertRed(0);
		assertEquals(1, panel.ao.getShowPoints());
		assertEquals(1, display.ao.getShowPoints());
	}

	/**
	 * Each minus control is pressed once more than its plus control, to check that removing at
	 * zero still ends at 0 points and a warning count of 0.
	 */
	private void checkSanctions(final int[] afterExits, final int[] afterWarnings) throws Exception {
		for (final int points : afterExits) {
			press("Exit +");
			assertRed(points);
		}
		for (final int points : afterWarnings) {
			press("Warning +");
			assertRed(points);
		}
		assertEquals(afterExits.length, display.akaWarning.getWarningcount());
		assertEquals(afterWarnings.length, display.akaWarning.getFoulcount());
		for (int i = 0; i < afterExits.length + 1; i++) {
			press("Exit -");
		}
		for (int i = 0; i < afterWarnings.length + 1; i++) {
			press("Warning -");
		}
		assertRed(0);
		assertEquals(0, panel.akaWarning.getWarningcount());
	}

	@Test
	public void sanctionsTakePointsInSingleAndTeamMode() throws Exception {
		// In single mode the fourth exit takes no extra point (-3 stays -3) and each warning then
		// takes one; in team mode the fourth exit gives -4, and the warnings continue from there.
		checkSanctions(new int[] { -1, -2, -3, -3 }, new int[] { -3, -4, -5 });
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppwakoteammode", "true");
		checkSanctions(new int[] { -1, -2, -3, -4 }, new int[] { -4, -5, -6 });
		// After checkSanctions has cleared everything, a knock down counts 1 but takes no points.
		press("Knock Down +");
		assertEquals(1, display.akaWarning.getKdcount());
		assertRed(0);
	}

	@Test
	public void clockCountsWarnsRunsOutAndCountsUpInExtraTime() throws Exception {
		// Starting from 11 seconds, the test waits until "Time warn!" appears in the log and then
		// stops the clock.
		panel.timeField.setText("11");
		press("Set time");
		assertSeconds(11);
		press("Start / Stop");
		waitFor(() -> logText().contains("Time warn!"));
		press("Start / Stop");
		Thread.sleep(1000);
		final int stopped = panel.clock.getSecoundsact();
		// The value is read 1 s after stopping and compared again 500 ms later, which shows that
		// both clocks really stopped and agree.
		assertTrue(stopped <= 10);
		Thread.sleep(500);
		assertSeconds(stopped);
		press("+1 s");
		assertSeconds(stopped + 1);
		press("-1 s");
		press("-1 s");
		// +1 s and then -1 s twice leave one second below the stopped value.
		assertSeconds(stopped - 1);
		press("0:00");
		assertSeconds(0);
		assertTrue(logText().contains("Time set to 0:00"));

		panel.timeField.setText("1");
		press("Set time");
		press("Start / Stop");
		// A 1-second round runs out, and the log must show "Out of time!".
		waitFor(() -> logText().contains("Out of time!"));
		// Each clock stops itself at 0, just after it sends its out-of-time events.
		waitFor(() -> !panel.clock.isRunningTrue() && !display.clock.isRunningTrue());
		assertSeconds(0);

		press(AnzeigeMaster.getInstance().getResourceBundle().getString("general.extra.time"));
		assertTrue(logText().contains("Set Extra time"));
		press("Start / Stop");
		// In extra time the clock counts up, so the test waits until it reaches at least 2.
		waitFor(() -> panel.clock.getSecoundsact() >= 2);
		press("Start / Stop");
		Thread.sleep(1000);
		assertEquals(panel.clock.getSecoundsact(), display.clock.getSecoundsact());
	}

	@Test
	public void resetAllAndChangeSide() throws Exception {
		panel.timeField.setText("30");
		press("Set time");
		press("Start / Stop");
		Thread.sleep(2500);
		press("Start / Stop");
		press("+2", 1);
		press("Exit +");
		press("Knock Down +", 1);
		Thread.sleep(1000);
		// Reset all clears points, sanctions and knock-downs on both sides and brings the clock
		// back to the 30 seconds last set.
		press("Reset all");
		assertRed(0);
		assertEquals(0, display.ao.getShowPoints());
		assertEquals(0, display.akaWarning.getWarningcount());
		assertEquals(0, panel.aoWarning.getKdcount());
		assertSeconds(30);
		press("Start / Stop");
		Thread.sleep(300);
		// The clock still runs after the reset: 300 ms after starting from 30 it shows at least
		// 29.
		assertTrue(panel.clock.getSecoundsact() >= 29);
		assertTrue(logText().contains("Reset all"));

		// Red is left of blue at first and right of it after one change.
		assertTrue(display.aka.getLocationOnScreen().x < display.ao.getLocationOnScreen().x);
		press("Change side");
		assertTrue(display.aka.getLocationOnScreen().x > display.ao.getLocationOnScreen().x);
		assertTrue(logText().contains("Change side RED - BLUE"));
		// After the first change red's sanctions are on the right, and after the second blue's
		// are.
		assertCountsUnderNames(display.akaWarning);
		press("Change side");
		assertCountsUnderNames(display.aoWarning);
	}

	/**
	 * The sanctions on the right side: KD, WA, EX above their counts.
	 */
	private static void assertCountsUnderNames(final JPanel sanctions) {
		// The first child is a grid whose cells 0 to 2 are the names and 3 to 5 their counts; each
		// count must share its name's x and lie below it.
		final JPanel grid = (JPanel) sanctions.getComponent(0);
		for (int i = 0; i < 3; i++) {
			assertEquals(grid.getComponent(i).getX(), grid.getComponent(i + 3).getX());
			assertTrue(grid.getComponent(i).getY() < grid.getComponent(i + 3).getY());
		}
	}

	private static Color scoreColor(final JPanel score) {
		// The label's colour is set together with the digits' colour in Segment7.setColornofocus,
		// so it shows the colour the score is painted in.
		return ((Segment7) score.getComponent(0)).getLtime().getForeground();
	}

	@Test
	public void blinkUntilResetAll() throws Exception {
		press("Blink");
		final Set<Color> red = new HashSet<Color>();
		final Set<Color> blue = new HashSet<Color>();
		// Samples for 1.6 s every 20 ms; red must show both its own colour and black, while blue
		// keeps only its colour.
		final long end = System.currentTimeMillis() + 1600;
		while (System.currentTimeMillis() < end) {
			red.add(scoreColor(display.aka));
			blue.add(scoreColor(display.ao));
			Thread.sleep(20);
		}
		assertEquals(new HashSet<Color>(Arrays.asList(MainConstants.AKA_COLOR, Color.BLACK)), red);
		assertEquals(Collections.singleton(MainConstants.AO_COLOR), blue);

		press("Reset all");
		assertFalse(panel.akaBlink.isSelected());
		// One second after Reset all, three samples 300 ms apart must all show plain red in both
		// windows.
		Thread.sleep(1000);
		for (int i = 0; i < 3; i++) {
			assertEquals(MainConstants.AKA_COLOR, scoreColor(display.aka));
			assertEquals(MainConstants.AKA_COLOR, scoreColor(panel.aka));
			Thread.sleep(300);
		}
	}

	@Test
	public void eachSanctionRowFitsHalfTheDisplay() {
		for (final JPanel sanctions : new JPanel[] { display.akaWarning, display.aoWarning }) {
			final Rectangle side = new Rectangle(sanctions.getParent().getLocationOnScreen(),
					sanctions.getParent().getSize());
			// The side panel may be at most half the display wide, and each of the six sanction
			// labels must lie fully inside it.
			assertTrue(side.width <= display.getWidth() / 2);
			final JPanel row = (JPanel) sanctions.getComponent(0);
			assertEquals(6, row.getComponentCount());
			for (final Component label : row.getComponents()) {
				assertTrue(side.contains(new Rectangle(label.getLocationOnScreen(), label.getSize())));
			}
		}
	}

	/**
	 * The first showing medical-time window, or null once it has closed.
	 */
	private SimpleClockPanel medicalTimer() {
		for (final Window window : Window.getWindows()) {
			if (window instanceof SimpleClockPanel && window.isShowing()) {
				return (SimpleClockPanel) window;
			}
		}
		return null;
	}

	@Test
	public void medicalTimeStopsKeepsTheTimeLeftAndRunsOut() throws Exception {
		// Starts red at 3 seconds; after 1.4 s one tick has passed, so the button must show 0:02
		// once the countdown is stopped.
		panel.setAkainjurytimeact(3);
		panel.setTextInjuryTimeAka();
		panel.akaInjuryButton.doClick();
		settle();
		assertTrue(logText().contains("RED  start Medical Time: 0:03"));
		final SimpleClockPanel timer = medicalTimer();
		Thread.sleep(1400);
		timer.stopClock();
		assertEquals("Medical time 0:02", panel.akaInjuryButton.getText());
		// Stopping keeps the window open until its Close button is pressed.
		assertTrue(timer.isShowing());
		buttons(timer.getContentPane(), "Close").get(0).doClick();

		panel.setAkainjurytimeact(1);
		panel.setTextInjuryTimeAka();
		panel.akaInjuryButton.doClick();
		// Running out from 1 second closes the countdown windows by themselves; red ends at 0:00
		// while blue keeps 2:00.
		waitFor(() -> medicalTimer() == null);
		for (final Window window : Window.getWindows()) {
			assertFalse(window instanceof SimpleClockComponent && window.isShowing());
		}
		assertEquals("Medical time 0:00", panel.akaInjuryButton.getText());
		assertEquals("Medical time 2:00", panel.aoInjuryButton.getText());
	}

	@Test
	public void closingWhenEmbeddedRemovesListenersAndBothWindows() throws Exception {
		// A second program, built with the two-argument AnzeigeMaster constructor, becomes the
		// embedded one whose windows are closed.
		new AnzeigeMaster(new Properties(), null);
		final AnzeigeController controller = new AnzeigeController();
		final Anzeige host = new Anzeige(controller);
		AnzeigeMaster.getInstance().setAnzeige(host);
		final AnzeigeControlPanel hosted = new AnzeigeControlPanel(controller);
		// dispatchEvent delivers WINDOW_CLOSING to the listener straight away, so close has run
		// before the assertions; in the embedded case it does not call System.exit.
		hosted.dispatchEvent(new WindowEvent(hosted, WindowEvent.WINDOW_CLOSING));
		assertTrue(controller.getAllLists().isEmpty());
		assertTrue(controller.getAllListsImp().isEmpty());
		assertTrue(controller.getAllListsLast().isEmpty());
		assertFalse(host.isDisplayable());
		assertFalse(hosted.isDisplayable());
	}
}

/*
 * Checks how AnzeigeController passes an event code and message to registered listeners. Each test
 * adds recording listeners to its own new controller and waits on a latch, since delivery may
 * happen on another thread. The tests expect the "imp" lists to run first, then the normal lists,
 * then the "last" lists, and a delayed notify to arrive only after its delay.
 */
package org.belrerio.setppwako.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.Before;
import org.junit.Test;

public class AnzeigeControllerTest {

	/**
	 * Synchronized because listeners may add entries from a thread other than the test thread.
	 */
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Each test sets this before any notify, with one count per update it expects.
	 */
	private CountDownLatch latch;

	@Before
	public void setUp() {
		// Builds an AnzeigeMaster from empty settings and no licence content before each test.
		new AnzeigeMaster(new Properties(), null);
	}

	private IAnzeigeEventListener listener(final String name) {
		return new IAnzeigeEventListener() {
			@Override
			public void update(final int event, final String message) {
				received.add(name + " " + event + " " + message);
				// Counted down after the add, so once await returns the list already holds every
				// expected entry.
				latch.countDown();
			}

			@Override
			public void registerPanel() {
			}
		};
	}

	@Test
	public void impListenersFirstThenNormalThenLast() throws Exception {
		final AnzeigeController controller = new AnzeigeController();
		// Listeners are added in the reverse of the expected order, so a pass cannot come from
		// insertion order alone.
		latch = new CountDownLatch(3);
		controller.getListenersLast(0).add(listener("last"));
		controller.getListeners(1).add(listener("normal"));
		controller.getListenersImp(2).add(listener("imp"));
		controller.notifyListeners(5, "m");
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("imp 5 m", "normal 5 m", "last 5 m"), received);
	}

	@Test
	public void delayedNotifySendsOnlyAfterItsDelay() throws Exception {
		final AnzeigeController controller = new AnzeigeController();
		latch = new CountDownLatch(1);
		controller.getListeners(1).add(listener("normal"));
		// With a 600 ms delay, the check after 300 ms must still see nothing delivered, and the
		// await then allows up to 5 seconds.
		controller.notifyListenersDelay(7, "late", 600);
		Thread.sleep(300);
		assertTrue(received.isEmpty());
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("normal 7 late"), received);
	}
}

/*
 * Keeps three groups of display listeners, each keyed by an integer mode, and broadcasts an event
 * code with a message to all of them. Callers register by adding to the live list returned from
 * getListeners, getListenersImp or getListenersLast, which store an empty list for a new mode.
 * notifyListeners queues one update per listener on a single background thread: the imp group
 * first, then the normal group, then the last group. Updates run in that same order. The delay
 * variants start a thread that sleeps and then calls notifyListeners.
 */
package org.belrerio.setppwako.anzeige;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.matchtime.MatchtimeHelper;

public class AnzeigeController {

	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> impListeners = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> listeners = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> lastListeners = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();

	/**
	 * One worker thread runs queued update calls one after another in submission order, so a slow
	 * listener holds up every later update.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	private long lasttime = MatchtimeHelper.getMatchtime() * 1000;

	/**
	 * Moeglichkeit das LISTENER Befehle um eine Sekunde verzoegert werden
	 */
	public synchronized void notifyListenersDelay(final int event, final String message) {
		// The lock is held only while the thread is created and started, so the caller returns at
		// once instead of waiting out the delay.
		Thread t = new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (final InterruptedException ex) {

				}
				// Reached after the full sleep or after an interrupt cuts it short, so the event
				// is delivered either way.
				notifyListeners(event, message);
			}

		};
		t.start();
	}

	/**
	 * Moeglichkeit das LISTENER Befehle um delay Millisekunden verzoegert werden
	 */
	public synchronized void notifyListenersDelay(final int event, final String message, final int delay) {
		Thread t = new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (final InterruptedException ex) {

				}
				notifyListeners(event, message);
			}

		};
		t.start();
	}

	/**
	 * Buendelung von unterschiedlichen Listenern: zuerst die Imp-Listener,
	 * dann die normalen, zuletzt die Last-Listener
	 */
	public synchronized void notifyListeners(final int event, final String message) {

		// HashMap key order is unspecified, so within one group the listeners of different modes
		// are not called in any set order; only the order of the groups is fixed.
		final Set<Integer> setimp = impListeners.keySet();
		final Iterator<Integer> itimp = setimp.iterator();
		while (itimp.hasNext()) {
			final List<IAnzeigeEventListener> list = impListeners.get(itimp.next());
			final Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
					alistener.update(event, message);
				});

			}
		}

		final Set<Integer> set = listeners.keySet();
		final Iterator<Integer> it = set.iterator();
		while (it.hasNext()) {
			final List<IAnzeigeEventListener> list = listeners.get(it.next());
			final Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
					alistener.update(event, message);
				});
			
			}
		}

		// The last group is queued after the other two, and the single worker runs tasks first in
		// first out, so these updates run after every imp and normal update of the same call.
		final Set<Integer> setlast = lastListeners.keySet();
		final Iterator<Integer> itlast = setlast.iterator();
		while (itlast.hasNext()) {
			final List<IAnzeigeEventListener> list = lastListeners.get(itlast.next());
			final Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
					alistener.update(event, message);
				});
			
			}
		}
	}

	/**
	 * Returns the stored list itself, so adding to it or removing from it changes who is notified;
	 * an unknown mode gets a new empty list stored under it.
	 */
	public List<IAnzeigeEventListener> getListeners(final int mode) {
		if (listeners.containsKey(mode)) {
			return listeners.get(mode);
		} else {
			final ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listeners.put(mode, list);
			return listeners.get(mode);
		}
	}

	public List<IAnzeigeEventListener> getListenersImp(final int mode) {
		if (impListeners.containsKey(mode)) {
			return impListeners.get(mode);
		} else {
			final ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			impListeners.put(mode, list);
			return impListeners.get(mode);
		}
	}

	public List<IAnzeigeEventListener> getListenersLast(final int mode) {
		if (lastListeners.containsKey(mode)) {
			return lastListeners.get(mode);
		} else {
			final ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			lastListeners.put(mode, list);
			return lastListeners.get(mode);
		}
	}

	public HashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllLists() {
		return listeners;
	}

	public HashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllListsImp() {
		System.out.println("remove all imp");
		return impListeners;
	}
	
	public HashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllListsLast() {
		return lastListeners;
	}

	/**
	 * @return the lasttime
	 */
	public long getLasttime() {
		return lasttime;
	}

	/**
	 * @param lasttime the lasttime to set
	 */
	public void setLasttime(final long lasttime) {
		this.lasttime = lasttime;
	}
}

package org.belrerio.setppwako.anzeige.interfaces;

/**
 * Receives each tick of a timer as text.
 */
public interface ITimer {

	void updateTimerLabel(String timestring);
}

/*
 * Holds one event code and its message; -1 and an empty string are the values until a setter runs.
 */
package org.belrerio.setppwako.anzeige.beans;

public class AnzeigeEvent {

	private String message = "";
	private int event = -1;

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(final int event) {
		this.event = event;
	}

}

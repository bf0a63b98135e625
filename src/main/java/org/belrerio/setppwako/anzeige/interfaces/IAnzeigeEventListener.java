package org.belrerio.setppwako.anzeige.interfaces;

/**
 * A panel that receives the controller's events. registerPanel adds it to the controller.
 */
public interface IAnzeigeEventListener {

	void update(int event, String message);

	void registerPanel();
}

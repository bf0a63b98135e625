/*
 * Shows a score on a Segment7 display and keeps it in step with events from AnzeigeController. The
 * constructor builds the display, adds it to the panel and registers this object as a listener for
 * its mode. update then maps event numbers onto addPoint, removePoint, addPoints, removePoints or
 * reset, and each of these recomputes the shown value as points plus extraPoints and repaints.
 * Removals pass through adjustNegativePoints before the refresh, so a configured zero floor is
 * applied before anything is drawn. Two blink paths change the segment colour: run loops until
 * stopBlink is called, and blinkOnPoint starts a short SwingWorker flash after each gain.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAComponent extends JPanel implements Runnable,IAnzeigeEventListener {  

	private static final long serialVersionUID = -1295753154920288726L;


	/**
	 * mode indexes the MainConstants factor arrays and selects which controller listener list this
	 * panel joins.
	 */
	private int mode=3;

	private Color defaultColor=MainConstants.AKA_COLOR;
	
	private Color color;

   Segment7 segment;

   private int points =0;

	/**
	 * volatile so that the loop in run sees a write made by stopBlink on a thread other than the
	 * one running run.
	 */
	private volatile boolean blinking;

	private long blinkDelay = 500;

	private AnzeigeController controller;

	private boolean logging;
	
	/**
	 * Display-only offset added on top of points; adjustNegativePoints raises it to cancel a
	 * negative total, and only reset clears it.
	 */
	private int extraPoints=0;

   

 
    public AKAComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
   	 this.color=color;
   	 this.mode=mode;
   	 this.controller=controller;
   	 this.logging=logging;
   	 // Both segment colours start as defaultColor; blinking later swaps the colour passed to
   	 // setColornofocus between color and defaultColor.
   	 segment=new Segment7(11,defaultColor,defaultColor,false,false,false,false,mode);
   	 this.setOpaque(false);
   	 this.setBackground(color);
   		initComponent();
   		registerPanel();
   		// The enlarged segment is used only when the simple design is off and this instance does
   		// not log; for example, factors 10 and 20 become 13 and 26 after the int cast.
   		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && logging==false) {
   			segment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.3), (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.3));segment.setBackground(color);segment.repaint();
   		} 
     }
    
    @Override
	public void registerPanel() {
		// Adds this panel to the controller's listener list for mode, so update is called for
		// events sent to that mode.
		controller.getListeners(mode).add(this);
		
	}

	public void initComponent() {
        add(segment);
    
   }
	
	public void reset() {
		points=0;
		extraPoints=0;
		updatePoints();
	}
	
	/**
	 * The display always shows the sum, so a score held at the floor appears as 0 while getPoints
	 * still returns the negative raw value.
	 */
	public void updatePoints() {
		int pointsshow=points+extraPoints;
		segment.setValue(pointsshow);
		repaintAKA();
	}

	/**
	 * Returns true once segment sits in a container, which initComponent arranges during
	 * construction.
	 */
	public boolean checkMinusIsOnPanel() {
		if (segment.getParent()!=null) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setBlinkColor(Color blinkColor) {
      segment.setColornofocus(blinkColor);	
	}
	
	public void repaintAKA() {
		segment.repaint();
	}
	
	/**
	 * Gains blink only after the display has been updated; removals never blink.
	 */
	public void addPoint () {
		points++;
		updatePoints();
		blinkOnPoint();

	}

	/**
	 * The floor is applied before updatePoints, so the segment never receives a negative sum while
	 * the floor is on.
	 */
	public void removePoint () {
		points--;
		adjustNegativePoints();
		updatePoints();
	}
	
	public void addPoints (int po) {
		points=points+po;
		updatePoints();
		blinkOnPoint();

	}

	public void removePoints (int po) {
		points=points-po;
		adjustNegativePoints();
		updatePoints();
	}
	
	public int getPoints() {
		return points;
	}

	public int getShowPoints() {
		return points+extraPoints;
	}

	// keeps the displayed score from dropping below zero when configured
	private void adjustNegativePoints() {
		if (AnzeigePropertiesHelper.getPpwakodontshowminuspoints().equals("true")) {
			// Worked example: with points 0 and extraPoints 0, removePoint makes points -1; the
			// sum of -1 gives pointsaddnew 1, extraPoints becomes 1 and the display shows 0; a
			// following addPoint makes points 0 and the display shows 1.
			if (points+extraPoints<0) {
				int pointsaddnew=0-(points+extraPoints);
				extraPoints=extraPoints+pointsaddnew;
				// The logging instance reports the lifted amount as event 159, which
				// AOComponent.update handles by adding that number to its own points.
				if (logging==true) {controller.notifyListeners(159, ""+pointsaddnew);}
			}
		}
	}
	
	@Override
	public void run() {
		// blinking is set to true on entry, so a stopBlink call made before run starts does not
		// prevent the loop.
		blinking=true;
		int tick=0;
		while(blinking){
			// An interrupt only shortens this pause; the loop keeps going until blinking is false.
			try {Thread.sleep(blinkDelay);}catch (InterruptedException ex) { }

			// Checked again after the sleep, so a stop during the pause skips the colour change
			// and goes straight to restoring defaultColor.
			if (blinking) {
				// Even ticks show color and odd ticks show defaultColor, giving one colour change
				// every blinkDelay of 500 ms.
				if (tick%2==0) {
					this.setBlinkColor(color);
				}
				else {
					this.setBlinkColor(defaultColor);
				}
				this.repaintAKA();
			}
			tick++;
			
		}
		// After the loop ends, the segment is always left in defaultColor.
		this.setBlinkColor(defaultColor);
		this.repaintAKA();
		
	}

	public void stopBlink() {
	blinking=false;	
	}

	@Override
	public void update(int event, String message) {
		// Each event is tested in its own if, so a single call runs every branch whose number
		// matches.
		if (event==3) {
			this.addPoint();
			if (logging==true) {controller.notifyListeners(49, "1 Points:"+points);}
		} 

		if (event==4) {
			this.removePoint();
			if (logging==true) {controller.notifyListeners(50, "1 Points:"+points);}
		}
		
		if (event==5) {
			this.reset();
			if (logging==true) {controller.notifyListeners(53, "");}
		}
		
		// input events that are only forwarded to the log
		if (event==25 && logging==true) {controller.notifyListeners(71, "");}
		if (event==33 && logging==true) {controller.notifyListeners(79, "");}
		if (event==26 && logging==true) {controller.notifyListeners(72, "");}
		if (event==34 && logging==true) {controller.notifyListeners(80, "");}
		if (event==27 && logging==true) {controller.notifyListeners(73, "");}
		if (event==35 && logging==true) {controller.notifyListeners(81, "");}
		if (event==28 && logging==true) {controller.notifyListeners(74, "");}
		if (event==36 && logging==true) {controller.notifyListeners(82, "");}
		if (event==29 && logging==true) {controller.notifyListeners(75, "");}
		if (event==37 && logging==true) {controller.notifyListeners(83, "");}
		if (event==30 && logging==true) {controller.notifyListeners(76, "");}
		if (event==38 && logging==true) {controller.notifyListeners(84, "");}
		if (event==31 && logging==true) {controller.notifyListeners(77, "");}
		if (event==39 && logging==true) {controller.notifyListeners(85, "");}
		if (event==32 && logging==true) {controller.notifyListeners(78, "");}
		if (event==40 && logging==true) {controller.notifyListeners(86, "");}

		// Event 44 ends a running blink loop and clears both points and extraPoints.
		if (event==44) {
	    	stopBlink();
			this.reset();
		}

		// Events 99, 100 and 101 add 1, 2 and 3 points; events 105, 106 and 107 remove the same
		// amounts through removePoints, so the zero floor applies to them.
		if (event==99) {
			this.addPoints(1);
			if (logging==true) {controller.notifyListeners(49, "1  Points:"+points);}
		}

		if (event==105) {
			this.removePoints(1);
			if (logging==true) {controller.notifyListeners(50, "1  Points:"+points);}
		}

		if (event==100) {
			this.addPoints(2);
			if (logging==true) {controller.notifyListeners(49, "2  Points:"+points);}
		}
	
		if (event==106) {
			this.removePoints(2);
			if (logging==true) {controller.notifyListeners(50, "2  Points:"+points);}
		}

		if (event==101) {
			this.addPoints(3);
			if (logging==true) {controller.notifyListeners(49, "3  Points:"+points);}
		}
	
		if (event==107) {
			this.removePoints(3);
			if (logging==true) {controller.notifyListeners(50, "3  Points:"+points);}
		}
		
		// Event 158 carries a number as text, and AOComponent sends it from its
		// adjustNegativePoints; a non-numeric message adds 0, which still refreshes the display
		// and may blink.
		if (event==158) {
			int pointsadd =0;
			try { pointsadd = Integer.parseInt(message); 
			} catch(NumberFormatException e) { }
			this.addPoints(pointsadd);
		}

}

	
	 private void blinkOnPoint() {
			// The flash runs only when the blink-on-point property is exactly "true".
			if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
				@SuppressWarnings("rawtypes")
				SwingWorker swingworker = new SwingWorker() {
					// Two cycles of color followed by defaultColor, each held for up to 300 ms, so
					// the flash lasts about 1.2 s and ends on defaultColor.
					protected String doBlink() {
						int blinkcount=2;
						int count=0;
						while (count<blinkcount) {
							setBlinkColor(color);repaintAKA();
						    // wait on the worker object serves as a timed pause; any exception
						    // ends the pause early and is ignored.
						    synchronized ( this ) { try {wait( 300 );} catch(Exception ex) {}}
						    setBlinkColor(defaultColor);repaintAKA();
				            synchronized ( this ) { try {wait( 300 );} catch(Exception ex) {} count++;}
						}
						return "";
						
					}

					@Override
					protected void done(){
						
					}
					@Override
					protected Object doInBackground() throws Exception {
						return doBlink();
					}
				};
				// execute runs doBlink off the caller's thread, so update is not held up for the
				// length of the flash.
				swingworker.execute();
			}
			
			
		}


	
}

/*
 * Shows a score on a Segment7 display whose base colour is MainConstants.AO_COLOR, following the
 * same pattern as AKAComponent. The constructor builds the display and registers it for its mode.
 * update maps events 6, 7 and 8 and events 102 to 110 onto point changes or reset, and every
 * change recomputes the shown value as points plus extraPoints. Removals pass through
 * adjustNegativePoints first; when a logging instance lifts a negative total, it reports the
 * amount as event 158, which AKAComponent.update adds to its own points. Blinking comes either
 * from run until stopBlink is called, or from a short SwingWorker flash after each gain.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AOComponent extends JPanel implements Runnable,IAnzeigeEventListener {  

	private static final long serialVersionUID = -1295753154920288726L;


	private int mode=3;

	private Color defaultColor=MainConstants.AO_COLOR;
	
	private Color color;

   Segment7 segment;

   private int points =0;

	private volatile boolean blinking;

	private long blinkDelay = 500;

	private AnzeigeController controller;

	private boolean logging;
	
	/**
	 * Display-only offset on top of points; it grows whenever the zero floor lifts a negative
	 * total, and only reset clears it.
	 */
	private int extraPoints=0;

    public AOComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
   	 this.color=color;
   	 this.mode=mode;
   	 this.controller=controller;
   	 this.logging=logging;
   	 // Both colours start as defaultColor; blinking swaps the no-focus colour between color and
   	 // defaultColor.
   	 segment=new Segment7(11,defaultColor,defaultColor,false,false,false,false,mode);
   	 this.setOpaque(false);
   	 this.setBackground(color);
   		initComponent();
   		registerPanel();
   		// The segment is enlarged by the factor 1.3, truncated to int, only when the simple design
   		// is off and this instance does not log.
   		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && logging==false) {
   			segment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.3), (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.3));segment.setBackground(color);segment.repaint();
   		} 
     }
    
    @Override
	public void registerPanel() {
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
	 * The shown value is points plus extraPoints, so getShowPoints and the display agree while
	 * getPoints can be negative.
	 */
	public void updatePoints() {
		int pointsshow=points+extraPoints;
		segment.setValue(pointsshow);
		repaintao();
	}

	public void setBlinkColor(Color blinkColor) {
      segment.setColornofocus(blinkColor);	
	}
	
	public void repaintao() {
		segment.repaint();
	}
	
	/**
	 * Only gains trigger blinkOnPoint; removals never blink.
	 */
	public void addPoint () {
		points++;
		updatePoints();
		blinkOnPoint();
	}

	public void removePoint () {
		points--;
		// The floor runs before updatePoints, so the segment never receives a negative sum while
		// the floor is on.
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
			// Worked example: with points 1 and extraPoints 0, removePoints(3) makes points -2;
			// pointsaddnew is 2, extraPoints becomes 2 and the display shows 0.
			if (points+extraPoints<0) {
				int pointsaddnew=0-(points+extraPoints);
				extraPoints=extraPoints+pointsaddnew;
				// The amount goes out as event 158, which AKAComponent.update parses and adds to
				// its own points.
				if (logging==true) {controller.notifyListeners(158, ""+pointsaddnew);}
			}
		}
	}

	@Override
	public void run() {
		// Setting the flag on entry means a stopBlink call made before run starts does not stop
		// this loop.
		blinking=true;
		int tick=0;
		while(blinking){
			// An interrupt is ignored apart from ending the pause early.
			try {Thread.sleep(blinkDelay);}catch (InterruptedException ex) { }

			if (blinking) {
				// Colour alternates every 500 ms, starting with color on tick 0; a stop seen after
				// the sleep skips this change.
				if (tick%2==0) {
					this.setBlinkColor(color);
				}
				else {
					this.setBlinkColor(defaultColor);
				}
				this.repaintao();
			}
			tick++;
			
		}
		// After the loop ends, the segment is always left in defaultColor.
		this.setBlinkColor(defaultColor);
		this.repaintao();
		
	}

	public void stopBlink() {
	blinking=false;	
	}

	@Override
	public void update(int event, String message) {
		// Every event is checked against each branch in turn; none of them are else-linked.
		if (event==6) {
			this.addPoint();
			if (logging==true) {controller.notifyListeners(51, "1 Points:"+points);}
		} 

		if (event==7) {
			this.removePoint();
			if (logging==true) {controller.notifyListeners(52, "1 Points:"+points);}
		}
		
		if (event==8) {
			this.reset();
			if (logging==true) {controller.notifyListeners(54, "");}
		}
		
		// input events that are only forwarded to the log
		if (event==9 && logging==true) {controller.notifyListeners(55, "");}
		if (event==17 && logging==true) {controller.notifyListeners(63, "");}
		if (event==10 && logging==true) {controller.notifyListeners(56, "");}
		if (event==18 && logging==true) {controller.notifyListeners(64, "");}
		if (event==11 && logging==true) {controller.notifyListeners(57, "");}
		if (event==19 && logging==true) {controller.notifyListeners(65, "");}
		if (event==12 && logging==true) {controller.notifyListeners(58, "");}
		if (event==20 && logging==true) {controller.notifyListeners(66, "");}
		if (event==13 && logging==true) {controller.notifyListeners(59, "");}
		if (event==21 && logging==true) {controller.notifyListeners(67, "");}
		if (event==14 && logging==true) {controller.notifyListeners(60, "");}
		if (event==22 && logging==true) {controller.notifyListeners(68, "");}
		if (event==15 && logging==true) {controller.notifyListeners(61, "");}
		if (event==23 && logging==true) {controller.notifyListeners(69, "");}
		if (event==16 && logging==true) {controller.notifyListeners(62, "");}
		if (event==24 && logging==true) {controller.notifyListeners(70, "");}

		// Event 44 ends a running blink loop and clears points and extraPoints.
		if (event==44) {
	    	stopBlink();
			this.reset();
		}

		// Events 102, 103 and 104 add 1, 2 and 3 points; events 108, 109 and 110 remove the same
		// amounts with the zero floor applied.
		if (event==102) {
			this.addPoints(1);
			if (logging==true) {controller.notifyListeners(51, "1  Points:"+points);}
		}

		if (event==108) {
			this.removePoints(1);
			if (logging==true) {controller.notifyListeners(52, "1  Points:"+points);}
		}

		if (event==103) {
			this.addPoints(2);
			if (logging==true) {controller.notifyListeners(51, "2  Points:"+points);}
		}
	
		if (event==109) {
			this.removePoints(2);
			if (logging==true) {controller.notifyListeners(52, "2  Points:"+points);}
		}

		if (event==104) {
			this.addPoints(3);
			if (logging==true) {controller.notifyListeners(51, "3  Points:"+points);}
		}
	
		if (event==110) {
			this.removePoints(3);
			if (logging==true) {controller.notifyListeners(52, "3  Points:"+points);}
		}

		// A message that is not a number adds 0, which still refreshes the display and may start a
		// blink.
		if (event==159) {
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
				// Two cycles of color then defaultColor, each held for up to 300 ms, about 1.2 s
				// in all, ending on defaultColor.
				protected String doBlink() {
					int blinkcount=2;
					int count=0;
					while (count<blinkcount) {
						setBlinkColor(color);repaintao();
				        synchronized ( this ) { try {wait( 300 );} catch(Exception ex) {}}
						setBlinkColor(defaultColor);repaintao();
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
			// execute runs the flash on a worker thread, so the calling update returns without
			// waiting for it.
			swingworker.execute();
		}
		
	}
	
}

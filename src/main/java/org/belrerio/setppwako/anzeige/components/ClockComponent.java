/*
 * Runs a match clock shown as four Segment7 digits around a colon label. It counts down from
 * matchTime or, in golden score, up with no limit. The time lives in `time` as milliseconds and is
 * shared with the controller through getLasttime and setLasttime. run() reads the start value from
 * the controller and, when logging, writes the end value back. run() blocks in a sleep loop until
 * stopClock clears `running`, or until a countdown reaches 0. It then schedules syncTimeDelayed
 * and switches to the idle color. update applies event codes that set, reset, nudge or zero the
 * time while the clock is running or idle.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;

public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	
	private int mode = 3;
	/**
	 * Per-second notifications are submitted here so the clock loop does not wait for the
	 * listeners.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	
	private static final long serialVersionUID = -1295753154920288726L;
	DecimalFormat decimalFormat = new DecimalFormat("0");
	
	/**
	 * Volatile because stopClock can be called from another thread while run() is looping.
	 */
	private volatile boolean running;
	long sleepInterval = 100;
	private Color color = MainConstants.TIME_COLOR;
	/**
	 * MatchtimeHelper supplies seconds, converted here to milliseconds. reset() returns `time` to
	 * this value.
	 */
	private long matchTime = MatchtimeHelper.getMatchtime()*1000;
	private long time = matchTime;
	
	Segment7 minuteSegment; 
	Segment7 secondTensSegment;
	Segment7 secondUnitsSegment;
	Segment7 tenthSegment;
	JLabel colonLabel;	
	
	private AnzeigeController controller;
	private boolean logging;
	
	
	public ClockComponent(Color ppcolorBackground, int ppscreenMode, AnzeigeController ppcontroller, boolean pplog) {
		super();
		mode = ppscreenMode;
		controller = ppcontroller;
		logging = pplog;
		// The color is chosen before initComponent so the segments start in the idle color.
		this.checkBackground(true);
		setOpaque(true);
		setBackground(ppcolorBackground);
		initComponent();
		registerPanel();
		setTimeValue();
        repaintClock();
	}
	
	/**
	 * Set by event 185. A value of 0 means none is set, and the formatted getter then falls back
	 * to this clock's own time.
	 */
	private int otherClockSeconds = 0;		
	
	/**
	 * In idle state, with the idle-color property "true", gray shades are used. Otherwise the
	 * color depends only on whether the background property is "black".
	 */
	public void checkBackground(boolean isidle) {
		if (isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			applyIdleColor();
		} else {
			if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
				color = MainConstants.TIME_COLOR_WHITE;
			} else {
				color = MainConstants.TIME_COLOR;
			}
		}
		
	}
	
	private void applyIdleColor() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			color = Color.GRAY;
		} else {
			color = Color.LIGHT_GRAY;
		}		
	}
	
	
	/**
	 * checkBackground only chooses the color, so this call is needed to push it into the digits
	 * and colon.
	 */
	public void setColor() {
		minuteSegment.setColornofocus(color);
		secondTensSegment.setColornofocus(color);
		secondUnitsSegment.setColornofocus(color);
		colonLabel.setForeground(color);	
		tenthSegment.setColornofocus(color);
	}
	
	

	@Override
	public void registerPanel() {
		controller.getListenersImp(mode).add(this);
	}
	
	public void initComponent() {
		minuteSegment = new Segment7(0,color,color,false, false, false, false,mode);
        secondTensSegment = new Segment7(0,color,color, false, false, false, false,mode);
        secondUnitsSegment = new Segment7(0,color,color, false, false, false, false,mode);
        tenthSegment = new Segment7(0,color,color, false, false, false, false,mode);
        // The tenths digit is drawn at 60% size, truncated to an int. A factor of 10, for example,
        // becomes 6.
        tenthSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*0.6), (int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*0.6));
        tenthSegment.getLtime().setFont(new Font("Dialog",Font.BOLD,MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*10));
        tenthSegment.setAddstr(".");
        
        colonLabel = new JLabel(":");
        colonLabel.setHorizontalAlignment(JLabel.CENTER);
        colonLabel.setVerticalAlignment(JLabel.CENTER);
        colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
        colonLabel.setForeground(color);
        
        
    
        add(minuteSegment);
        add(colonLabel);
        add(secondTensSegment);
        add(secondUnitsSegment);
        add(tenthSegment);	
		
	}
	
	/**
	 * Changes both the reset target and the current time, and copies the time to the controller.
	 */
	public void setTime(long timeMilli) {		
		matchTime = timeMilli;
		this.time = matchTime;		
		controller.setLasttime(this.time);
	}
	
	/**
	 * Does not stop a running loop. That is why event 44 calls stopClock first.
	 */
	public void reset() {
		this.time = matchTime;	
		controller.setLasttime(this.time);
		setTimeValue();
        repaintClock();
        resetOtherClock();
	}
	
	public void resetOtherClock() {
		otherClockSeconds = 0;	
	}
	
	/**
	 * Both branches start from the controller's last time rather than this field, so a resumed
	 * clock continues from the stored value.
	 */
	@Override
	public void run() {			
		resetOtherClock();
		running = true;	
		if (AnzeigeMaster.getInstance().isGoldenScore()) {	
			// golden score: the clock counts up until stopped
			time = controller.getLasttime();
			this.checkBackground(false);
			setColor();
			repaintClock();
			while (running){
				// Elapsed time is measured with nanoTime around the sleep and cut down to whole
				// milliseconds. A 100.7 ms tick adds 100. An interrupted sleep is ignored and the
				// loop goes on.
				long systemtime = System.nanoTime();
				try {Thread.sleep(sleepInterval);}
				catch (InterruptedException e) {}
				long systemtimenew = System.nanoTime();
				
				// Checked again after the sleep so that a stop during the sleep does not move the
				// time.
				if (running) {
					long lastsecondsact = time;					
					time = time + (systemtimenew-systemtime)/(1000*1000);
					if (time < 0) {
						time = 0;
					}
					setTimeValue();
					repaintClock();
					// Whole seconds are compared. Going from 1950 to 2050 ms, for example, crosses
					// from 1 to 2 and sends exactly one notification.
					if (lastsecondsact/1000 != time/1000) {
						if (logging) {
							executor.submit(()-> {
								controller.notifyListeners(168, ""+getSecoundsact());
							});
						}
						if (logging) {
							System.out.println(""+getSecoundsact());
						}
					}				
				}
			}
			if (logging) {
				controller.setLasttime(this.time);
			}				

		} else {
			
			time = controller.getLasttime();
			this.checkBackground(false);
			setColor();
			repaintClock();	
			// Sent only on a fresh start, when the time still equals the full match time, and not
			// on resume.
			if (time == matchTime && logging) {
				controller.notifyListeners(154, getSecoundsact()+" Start match");
			}
			// The countdown ends on stop, or once the time is no longer above 0. Event 189 can
			// also end it by setting the time to 0.
			while (running && time > 0){
				long systemtime = System.nanoTime();
				try {Thread.sleep(sleepInterval);}
				catch (InterruptedException e) {}
				long systemtimenew = System.nanoTime();
				
				if (running) {
					long lastsecondsact = time;					
					time = time - (systemtimenew-systemtime)/(1000*1000);
					if (time < 0) {
						time = 0;
					}
					setTimeValue();
					repaintClock();
					if (lastsecondsact/1000 != time/1000) {
						if (logging) {
							executor.submit(()-> {
								controller.notifyListeners(168, ""+getSecoundsact());
							});
						}
						if (logging) {
							System.out.println(""+getSecoundsact());
						}
					}
					// warning when crossing the last 10 seconds
					if (lastsecondsact >= 10000 && time < 10000) {
						if (logging && AnzeigePropertiesHelper.getPpwakodisablewarnsound().equals("false")) {
							controller.notifyListeners(42, ""+getSecoundsact());
							controller.notifyListeners(88, "Seconds left:"+getSecoundsact());
						}
					}
				}
			}
			if (logging) {
				controller.setLasttime(this.time);
			}	
			// Reached when the countdown was clamped to 0 or zeroed by event 189, but not when it
			// was stopped earlier.
			if (time == 0) {				
				if (logging) {
					controller.notifyListeners(45, ""+time/1000);
					controller.notifyListeners(43, ""+time/1000);					
					controller.notifyListeners(89, "");	
					controller.notifyListenersDelay(157, "", 1000);
				}
			}

		}
		// The following runs after either branch: schedule the sync, clear `running`, and go back
		// to the idle color.
		syncTimeDelayed();
		stopClock();
		this.checkBackground(true);
		setColor();
		repaintClock();
	}
	
	public void stopClock() {
		running = false;
	}
	
	public void setTimeValue() {
		// For example, 83450 ms gives 83 s, so minutes 1, tens 2, units 3 and tenths 4, which
		// shows 1:23.4.
		int secondcount = (int)(time/1000);
		int minval = secondcount/60;
		int sek1val = (secondcount-minval*60)/10;
		int sek2val = secondcount-minval*60-sek1val*10;
		int sek3val = (int)((time - secondcount * 1000)/100);
		minuteSegment.setValue(minval);
		secondTensSegment.setValue(sek1val);
		secondUnitsSegment.setValue(sek2val);
		tenthSegment.setValue(sek3val);
	}
	
	public void repaintClock() {	
		minuteSegment.repaint();
		secondTensSegment.repaint();
		secondUnitsSegment.repaint();
		tenthSegment.repaint();
		colonLabel.repaint();
	}
	
	/**
	 * Rounds partial seconds up. 9001 ms gives 10, 9000 gives 9, and 0 gives 0.
	 */
	public int getSecoundsact() {
		if (time % 1000 == 0) {
			return (int)time / 1000;
		} else {
			return (int)((time / 1000)+1);
		}
	}

	/**
	 * The event codes are checked with separate ifs. Several of them also go through setTime or
	 * setLasttime, so the controller's last time follows.
	 */
	@Override
	public void update(int event, String message) {
		
		if (event == 0 && logging) {
			controller.notifyListeners(46, "Seconds left:"+getSecoundsact());
		}
		if (event == 1 && logging) {
			controller.notifyListeners(47, "Seconds left:"+getSecoundsact());
		}
		
		if (event == 2) {
			try {
				// The message is read as decimal seconds and cut down to tenths. "90.57" becomes
				// 905.7, then 905, then 90500 ms. A message that cannot be parsed falls back to
				// 120000 ms.
				BigDecimal dec = new BigDecimal(message).multiply(new BigDecimal(10));
				time = dec.intValue()*100;
			} catch (Exception e) {
				e.printStackTrace();
				time = 120000;
			}			
			// setTime makes the new value the reset target, and reset then shows it.
			setTime(time);
			reset();
			if (logging) {
				controller.notifyListeners(48, "Seconds left:"+getSecoundsact());
			}
		}	
		
		if ( event == 44 ) {
			stopClock();
			reset();			
		}
		
		if ( event == 111 ) {
            // Sets both the current time and the reset target to 60000 ms.
            setTime(1 * 60 * 1000);
            reset();
        }
		
		if (event == 181) {
			// Adding a second has no upper bound. Event 182 below clamps at 0.
			time = time + 1000;		
			controller.setLasttime(this.time);
			setTimeValue();
			repaintClock();	
			if (logging) {
				controller.notifyListeners(183, " ADD 1 SECOND -> Seconds left:"+getSecoundsact());
			}				
		}		
		
		if (event == 182) {
			time = time - 1000;		
			if (time < 0) {
				time = 0;
			}
			controller.setLasttime(this.time);
			setTimeValue();
			repaintClock();	
			if (logging) {
				controller.notifyListeners(184, " REMOVE 1 SECOND -> Seconds left:"+getSecoundsact());
			}				
		}		
		
		if (event == 185) {
			try {
				// A non-numeric message is ignored and the old value is kept.
				otherClockSeconds = Integer.parseInt(message);			
			} catch (NumberFormatException e) {			
			}
		}
		
		
		if (event == 189) {
			// If a countdown is running, its loop sees a time of 0 on its next check and ends.
			time = 0;
			if (logging) {
				controller.setLasttime(this.time);
			}	
			setTimeValue();
			repaintClock();
		}		
		
	}
	
	public boolean isRunningTrue() {
		return running;
	}
	
	public long getSecoundsactNormal() {
		return time;
	}
	
	public String getFormatedDateStringShort() {
	    // Minutes wrap at 60 and tenths are dropped without rounding. 83450 ms, for example, gives
	    // "1:23".
	    long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % 60;
	    long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % 60;
	    String toRet = String.format("%01d:%02d", min, sec);
	    return toRet;
	}	
	
	public static String getFormatedDateStringShort(int secs) {
	    // These take seconds instead of milliseconds. For 83 seconds this gives "1:23", and the
	    // MMSS variant gives "01:23".
	    long min = TimeUnit.MILLISECONDS.toMinutes(secs*1000) % 60;
	    long sec = TimeUnit.MILLISECONDS.toSeconds(secs*1000) % 60;
	    String toRet = String.format("%01d:%02d", min, sec);
	    return toRet;
	}	
	
	public static String getFormatedDateStringShortMMSS(int secs) {
	    long min = TimeUnit.MILLISECONDS.toMinutes(secs*1000) % 60;
	    long sec = TimeUnit.MILLISECONDS.toSeconds(secs*1000) % 60;
	    String toRet = String.format("%02d:%02d", min, sec);
	    return toRet;
	}		
	
	public String getFormatedDateStringShortOtherClock() {
		if (otherClockSeconds == 0) {
			return getFormatedDateStringShort();
		} else {
		    long min = TimeUnit.MILLISECONDS.toMinutes(otherClockSeconds*1000) % 60;
		    long sec = TimeUnit.MILLISECONDS.toSeconds(otherClockSeconds*1000) % 60;
		    String toRet = String.format("%01d:%02d", min, sec);
		    return toRet;    		
		}
	}			
	
	/**
	 * For 83450 ms this gives "1:23.4". Minutes are already below 60, so the two-digit format
	 * stays only for 10 to 59 minutes.
	 */
	public String getFormatedDateStringShortLong() {
	    long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % 60;
	    long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % 60;
		int secondcount = (int)(time/1000);
		int sek3val = (int)((time - secondcount * 1000)/100);	    
	    String toRet = String.format("%02d:%02d.%01d", min, sec,sek3val);
	    if (min < 10) {
	    	toRet = String.format("%01d:%02d.%01d", min, sec,sek3val);
	    }
	    return toRet;
	}		
	
    /**
     * Each call creates a daemon Timer that runs once, 500 ms later. If the clock was restarted in
     * the meantime, the task changes nothing.
     */
    public void syncTimeDelayed() {
    	// re-reads the controller's last time shortly after the clock stopped
    	final Timer timer = new Timer("Timer", true);
    	TimerTask task = new TimerTask() {
    		@Override
    		public void run() {    			
    			if (!isRunningTrue()) {
	    			time = controller.getLasttime();
	    			setTimeValue();
	    			checkBackground(true);
	    			setColor();
	    			repaintClock();
	    			System.out.println("Clock synced "+time+" -> "+getFormatedDateStringShortLong());
    			}
    			// The timer's thread ends after this one task.
    			timer.cancel();
    		}
    	};
    	long delay = 500L;
    	timer.schedule(task, delay);
	}			
	
}

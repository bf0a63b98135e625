/*
 * Keeps three counters, warningCount, foulCount and kdCount, shows each in a grid of name and
 * count labels, and turns some counter changes into score events. The constructor creates the
 * panel and fonts and lets changeSideLeft decide the layout, then registers for events of its
 * mode. update adjusts one counter and rewrites its label; for warningCount and foulCount it may
 * also send event 4 or event 3 through the controller, which AKAComponent.update handles as
 * removePoint and addPoint. changeSide switches between the left layout, whose form depends on the
 * simple-design setting and on logging, and a mirrored right layout that always uses short names.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener {  

	private static final long serialVersionUID = -1295753154920288726L;

	private int mode=3;

	private Color foregroundColor=MainConstants.AKA_COLOR;
	
	private Color backgroundColor;
	
	/**
	 * Label text is replaced by changeSideLeft and changeSideRight; the count labels always keep
	 * two spaces on each side of the number.
	 */
	private JLabel exitLabel = new JLabel("Exit");
	private JLabel exitCountLabel = new JLabel("  0  ");
	private JLabel warningLabel = new JLabel("Warning");
	private JLabel foulCountLabel = new JLabel("  0  ");
	private JLabel knockDownLabel = new JLabel("Knock Down");
	private JLabel knockDownCountLabel = new JLabel("  0  ");

	/**
	 * warningCount is shown in exitCountLabel under the Exit or EX label, foulCount in
	 * foulCountLabel under Warning or WA, and kdCount under Knock Down or KD.
	 */
	private int warningCount;
	private int foulCount;
	private int kdCount;

	private AnzeigeController controller;

	private boolean logging;
	
	/**
	 * panel holds all six labels and is cleared with removeAll and refilled each time the side
	 * changes.
	 */
	private JPanel panel;

    public AKAWarningFoulComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
   	 this.backgroundColor=color;
   	 this.mode=mode;
   	 this.controller=controller;
   	 this.logging=logging;
   	 this.setOpaque(false);
   	 this.setBackground(backgroundColor);
   		initComponent();
   		registerPanel();
     }
    
    @Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
		
	}

	public void initComponent() {
	      panel=new JPanel();
	      panel.setBackground(backgroundColor);
	      // Two rows by three columns: names on the top row and their counts below.
	      panel.setLayout(new GridLayout(2,3));

	      // Fonts and colours are set only here; the side-change methods change only text,
	      // alignment and order.
	      exitLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);exitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	      exitCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
	      warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	      foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
	      exitCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
	      foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
	      exitLabel.setForeground(foregroundColor);exitCountLabel.setForeground(foregroundColor);warningLabel.setForeground(foregroundColor);foulCountLabel.setForeground(foregroundColor);
	      knockDownLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
	      knockDownCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
	      knockDownLabel.setForeground(foregroundColor);knockDownCountLabel.setForeground(foregroundColor);
	      		      
	      // These adds are replaced at once by changeSideLeft, which clears panel and adds the
	      // labels again in its own layout.
	      panel.add(exitLabel);panel.add(warningLabel);panel.add(knockDownLabel);
	      panel.add(exitCountLabel);panel.add(foulCountLabel);panel.add(knockDownCountLabel);
	      
	      changeSideLeft();
	      
	      add(panel);
   }
	
	/**
	 * All three labels are rewritten as well, so a reset shows at once.
	 */
	public void reset() {
		warningCount=0;foulCount=0;kdCount=0;
		updateWarnings();
		updateFouls();
		updateKd();
	}
	
	public void changeSide(boolean akaonright) {
		if (akaonright) {changeSideRight();} else {changeSideLeft();}
	}
	
	public void changeSideLeft() {
		panel.removeAll();
		exitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		exitCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		foulCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		knockDownLabel.setHorizontalAlignment(SwingConstants.CENTER);
		knockDownCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Simple design or a logging instance keeps the 2 by 3 grid from initComponent, with short
		// names above their counts in the order EX, WA, KD.
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging==true) {
			exitLabel.setText(" EX ");warningLabel.setText(" WA ");knockDownLabel.setText(" KD ");
			panel.add(exitLabel);panel.add(warningLabel);panel.add(knockDownLabel);
			panel.add(exitCountLabel);panel.add(foulCountLabel);panel.add(knockDownCountLabel);
		
		}
		else {
			// Otherwise the labels go in one row of six cells with 20-pixel column gaps, each
			// right-aligned name directly followed by its left-aligned count.
			panel.setLayout(new GridLayout(1,6,20,2));
			exitLabel.setText("Exit");warningLabel.setText("Warning");knockDownLabel.setText("Knock Down");
			exitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			exitCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			knockDownLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			knockDownCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			panel.add(exitLabel);panel.add(exitCountLabel);panel.add(warningLabel);
			panel.add(foulCountLabel);panel.add(knockDownLabel);panel.add(knockDownCountLabel);
		}
	      // revalidate is needed after removeAll and add, so the layout manager places the new
	      // children before the repaint.
	      panel.revalidate();
	      panel.repaint();  
	}
	
	public void changeSideRight() {
		// The short names go above their counts, also after changeSideLeft set the one-row grid.
		panel.removeAll();
		panel.setLayout(new GridLayout(2,3));
		exitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		exitCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		foulCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		knockDownLabel.setHorizontalAlignment(SwingConstants.CENTER);
		knockDownCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		exitLabel.setText(" EX ");warningLabel.setText(" WA ");knockDownLabel.setText(" KD ");
		// Mirror of the left order: KD, WA, EX on the top row and their counts below.
		panel.add(knockDownLabel);panel.add(warningLabel);panel.add(exitLabel);
		panel.add(knockDownCountLabel);panel.add(foulCountLabel);panel.add(exitCountLabel);
	      panel.revalidate();
	      panel.repaint();  
	}
	
	public void updateWarnings() {
		exitCountLabel.setText("  "+warningCount+"  ");
		exitCountLabel.repaint();
	}

	public void updateFouls() {
		foulCountLabel.setText("  "+foulCount+"  ");
		foulCountLabel.repaint();
	}

	public void addWarning () {
		warningCount=warningCount+1;
		updateWarnings();

	}

	public void addFoul () {
		foulCount=foulCount+1;
		updateFouls();
	}

	/**
	 * At zero nothing changes and the label is not repainted, so the count never goes negative.
	 */
	public void removeWarning () {
		if (warningCount>0){
		warningCount=warningCount-1;
		updateWarnings();
		}
	}

	public void removeFoul () {
		if (foulCount>0){
			foulCount=foulCount-1;
			updateFouls();
			}
	}

	public void updateKd() {
		knockDownCountLabel.setText("  "+kdCount+"  ");
		knockDownCountLabel.repaint();
	}

	public void addKd () {
		kdCount=kdCount+1;
		updateKd();
	}

	public void removeKd () {
		if (kdCount>0){
		kdCount=kdCount-1;
		updateKd();
		}
	}

	@Override
	public void update(int event, String message) {
		// In mode 0 only the counter and the log change; no score event is sent.
		if (event==128) {
			this.addWarning();
			if (logging==true) {controller.notifyListeners(136, "1 Exit:"+warningCount);}
			if (mode!=0) {
			        // Any property value other than "false" takes the team branch.
			        if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
			             	// Worked example outside team mode: the first, second and third exits
			             	// each send event 4, and the fourth and later send nothing; in team
			             	// mode every exit sends it.
			             	if (this.getWarningcount()>0 &&this.getWarningcount()<4) {
			            	 	controller.notifyListeners(4, "");
			            	}
			        }
			        else {
						if (this.getWarningcount()>0) {
		            	 		controller.notifyListeners(4, "");
						}
			         }
			}
		} 
		if (event==129) {
			// The count before removal decides the event, so an undo mirrors the add: going from 4
			// to 3 sends nothing, from 3 to 2 sends event 3, and at 0 removeWarning does nothing
			// and no event is sent.
			int oldwarningint=this.getWarningcount();
			
			this.removeWarning();
			if (logging==true) {controller.notifyListeners(137, "1 Exit:"+warningCount);}
			if (mode!=0) {
			        if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
			             	if (oldwarningint>0 &&oldwarningint<4) {
			            	 	controller.notifyListeners(3, "");
			            	}
			        }
			        else {
						if (oldwarningint>0) {
		            	 		controller.notifyListeners(3, "");
						}
			         }
			}

		}

		if (event==132) {
			this.addFoul();
			if (logging==true) {controller.notifyListeners(140, "1 Warning:"+foulCount);}
			if (mode!=0) {
		        if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
		        	// Outside team mode the first foul sends nothing, the second and third send
		        	// event 4, and the fourth and later send nothing; team mode sends it from the
		        	// second foul on.
		        	if (getFoulcount()==2 || getFoulcount()==3) {
		            		controller.notifyListeners(4, "");
		          	}
		        }
		        else {
					if (getFoulcount()>=2) {
	            	 		controller.notifyListeners(4, "");
					}
		        }
			}
		}

		if (event==133) {
			this.removeFoul();
			if (logging==true) {controller.notifyListeners(141, "1 Warning:"+foulCount);}
			if (mode!=0) {
		        if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
		        	// Checked after removal: going from 3 to 2 or from 2 to 1 sends event 3,
		        	// matching the adds that sent event 4; going from 1 to 0 sends nothing, just
		        	// as the first foul sent nothing.
		        	if (getFoulcount()==1 || getFoulcount()==2) {
		        		controller.notifyListeners(3, "");
		          	}
		        }
		        else {
					if (getFoulcount()>=1) {
		        		controller.notifyListeners(3, "");
					}
		         }
			}
		}
		
		// Knock-downs are only counted and logged; they send no score event.
		if (event==169) {
			this.addKd();
			if (logging==true) {controller.notifyListeners(177, "1 Knock Down:"+kdCount);}
		}

		if (event==170) {
			this.removeKd();
			if (logging==true) {controller.notifyListeners(178, "1 Knock Down:"+kdCount);}
		}

		// Event 44 clears all three counters and their labels.
		if (event==44) {
			this.reset();
		}

		

	}

	public int getWarningcount() {
		return warningCount;
	}

	/**
	 * The setters only store the value; the matching label changes only when updateWarnings,
	 * updateFouls or updateKd runs next.
	 */
	public void setWarningcount(int warningcount) {
		this.warningCount = warningcount;
	}

	public int getFoulcount() {
		return foulCount;
	}

	public void setFoulcount(int foulcount) {
		this.foulCount = foulcount;
	}

	public int getKdcount() {
		return kdCount;
	}

	public void setKdcount(int kdcount) {
		this.kdCount = kdcount;
	} 
	
}

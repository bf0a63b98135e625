/*
 * Shows a panel with three counters: warnings (labelled "Exit"), fouls (labelled "Warning") and
 * knock-downs, each paired with a caption. The constructor builds the labels in initComponent and
 * then adds the panel to the controller's listener list for its screen mode. update then turns
 * event codes into add, remove and reset calls. Each of those changes a counter and rewrites its
 * label. When logging is on, update sends the new count back through the controller. Outside mode
 * 0 it also sends event 7 or 6, depending on count thresholds and the team-mode property.
 * changeSideLeft and changeSideRight rebuild the panel's children into one of two layouts.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AOWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	
	private static final long serialVersionUID = -1295753154920288726L;
	
	
	/**
	 * Used as an index into the MainConstants font arrays and as the key of the controller's
	 * listener list, so it must be a valid index for those arrays.
	 */
	private int mode = 3;
	private Color textColor = MainConstants.AO_COLOR;
	private Color backgroundColor;
	private JLabel exitLabel = new JLabel("Exit");
	/**
	 * These count labels show warningCount and foulCount respectively (see updateWarnings and
	 * updateFouls). The padding spaces keep the width stable when the number changes.
	 */
	private JLabel exitCountLabel = new JLabel("  0  ");
	private JLabel warningLabel = new JLabel("Warning");
	private JLabel foulCountLabel = new JLabel("  0  ");
	
	private JLabel knockDownLabel = new JLabel("Knock Down");
	private JLabel knockDownCountLabel = new JLabel("  0  ");
	
	private int warningCount = 0;
	private int foulCount = 0;
	private int knockDownCount = 0;
	private AnzeigeController controller ;
	private boolean logging;
	private JPanel panel;	
	
	
	public AOWarningFoulComponent(Color ppcolorBackground, int ppscreenMode, AnzeigeController ppcontroller, boolean pplog) {
		super();
		backgroundColor = ppcolorBackground;
		mode = ppscreenMode;
		controller = ppcontroller;
		logging = pplog;
		setOpaque(false);
		setBackground(backgroundColor);
		initComponent();
		// Registering after initComponent means an event can only arrive once every label exists.
		// Each construction adds one more entry to the list.
		registerPanel();
	}
	
	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}
	
	public void initComponent() {
		panel = new JPanel();
		panel.setBackground(backgroundColor);
		// This first grid and the six adds below only hold until changeSideLeft or changeSideRight
		// runs at the end. Both of those call removeAll and lay the labels out again.
		panel.setLayout(new GridLayout(2,3));
		
		exitLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		exitLabel.setHorizontalAlignment(JLabel.LEFT);
		exitCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		warningLabel.setHorizontalAlignment(JLabel.LEFT);
		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		exitCountLabel.setHorizontalAlignment(JLabel.RIGHT);
		foulCountLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		exitLabel.setForeground(textColor);
		exitCountLabel.setForeground(textColor);	
		warningLabel.setForeground(textColor);
		foulCountLabel.setForeground(textColor);	
		
		knockDownLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		knockDownCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		knockDownLabel.setForeground(textColor);	
		knockDownCountLabel.setForeground(textColor);		
		
		
		panel.add(exitLabel);
		panel.add(warningLabel);
		panel.add(knockDownLabel);
		
		panel.add(exitCountLabel);
		panel.add(foulCountLabel);
		panel.add(knockDownCountLabel);	
		
		// The full one-row design is used only when the simple-design property is not "true" and
		// logging is off. In every other case the compact mirrored layout is used.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && ! logging) {
			changeSideLeft();
		} else {
			changeSideRight();
		}
		
		add(panel);	
	}
	
	/**
	 * A true argument selects changeSideLeft and false selects changeSideRight.
	 */
	public void changeSide(boolean akaonright) {
		if (akaonright) {
			changeSideLeft();
		} else {
			changeSideRight();
		}
	}
	
	public void changeSideLeft() {
		// Clearing first lets the grid fill its cells in the order of the adds below.
		panel.removeAll();	
		exitLabel.setHorizontalAlignment(JLabel.CENTER);
		warningLabel.setHorizontalAlignment(JLabel.CENTER);	
		exitCountLabel.setHorizontalAlignment(JLabel.CENTER);
		foulCountLabel.setHorizontalAlignment(JLabel.CENTER);
		knockDownLabel.setHorizontalAlignment(JLabel.CENTER);
		knockDownCountLabel.setHorizontalAlignment(JLabel.CENTER);
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && ! logging) {
			// full design: one row with each label followed by its count
			panel.setLayout(new GridLayout(1,6,20,2));
			exitLabel.setText("Exit");
			warningLabel.setText("Warning");
			knockDownLabel.setText("Knock Down");
			exitLabel.setHorizontalAlignment(JLabel.RIGHT);
			warningLabel.setHorizontalAlignment(JLabel.RIGHT);					
			exitCountLabel.setHorizontalAlignment(JLabel.LEFT);
			foulCountLabel.setHorizontalAlignment(JLabel.LEFT);
			knockDownLabel.setHorizontalAlignment(JLabel.RIGHT);
			knockDownCountLabel.setHorizontalAlignment(JLabel.LEFT);
			panel.add(exitLabel);
			panel.add(exitCountLabel);
			panel.add(warningLabel);
			panel.add(foulCountLabel);
			panel.add(knockDownLabel);
			panel.add(knockDownCountLabel);
		} else {
			// The layout is not reset here. With the 2x3 grid from initComponent or changeSideRight,
			// the short labels fill the top row and the counts fill the bottom row.
			exitLabel.setText(" EX ");
			warningLabel.setText(" WA ");
			knockDownLabel.setText(" KD ");
			panel.add(exitLabel);
			panel.add(warningLabel);
			panel.add(knockDownLabel);
			panel.add(exitCountLabel);
			panel.add(foulCountLabel);
			panel.add(knockDownCountLabel);
		}
		// The children changed, so revalidate re-runs the layout before repainting.
		panel.revalidate();
		panel.repaint();
	}
	
	public void changeSideRight() {
		// The short names go above their counts, also after changeSideLeft set the one-row grid.
		panel.removeAll();
		panel.setLayout(new GridLayout(2,3));
		exitLabel.setHorizontalAlignment(JLabel.CENTER);	
		warningLabel.setHorizontalAlignment(JLabel.CENTER);	
		
		exitCountLabel.setHorizontalAlignment(JLabel.CENTER);	
		foulCountLabel.setHorizontalAlignment(JLabel.CENTER);
		knockDownLabel.setHorizontalAlignment(JLabel.CENTER);	
		knockDownCountLabel.setHorizontalAlignment(JLabel.CENTER);
		exitLabel.setText(" EX ");
		warningLabel.setText(" WA ");
		knockDownLabel.setText(" KD ");
		
		// mirrored column order
		panel.add(knockDownLabel);
		panel.add(warningLabel);
		panel.add(exitLabel);
		panel.add(knockDownCountLabel);
		panel.add(foulCountLabel);
		panel.add(exitCountLabel);
		
		panel.revalidate();
		panel.repaint();		
	}
	
	/**
	 * Zeroes all three counters and rewrites all three labels. update calls it for event 44.
	 */
	public void reset() {
		warningCount = 0;
		foulCount = 0;
		knockDownCount = 0;
		updateWarnings();
		updateFouls();
		updateKd();
	}

	public void updateWarnings() {
		// A count of 3, for example, is shown as "  3  ".
		exitCountLabel.setText("  "+warningCount+"  ");
		exitCountLabel.repaint();
	}
	
	public void updateFouls() {
		foulCountLabel.setText("  "+foulCount+"  ");
		foulCountLabel.repaint();
	}	
	
	
	public void addWarning() {
		warningCount = warningCount + 1;
		updateWarnings();
	}
	
	public void addFoul() {
		foulCount = foulCount + 1;
		updateFouls();
	}
	
	/**
	 * The count stops at 0. Removing at 0 changes nothing and does not touch the label.
	 */
	public void removeWarning() {
		if (warningCount > 0) {
			warningCount = warningCount - 1;
			updateWarnings();
		}
	}
	
	public void removeFoul() {
		if (foulCount > 0) {
			foulCount = foulCount - 1;
			updateFouls();
		}
	}
	
	public void updateKd() {
		knockDownCountLabel.setText("  "+knockDownCount+"  ");
		knockDownCountLabel.repaint();
	}
	
	public void addKd() {
		knockDownCount = knockDownCount + 1;
		updateKd();
	}
	
	public void removeKd() {
		if (knockDownCount > 0) {
			knockDownCount = knockDownCount - 1;
			updateKd();
		}
	}	
	

	/**
	 * The event codes are checked with separate ifs, one per code, and each handler reads the
	 * count after its own change.
	 */
	@Override
	public void update(int event, String message) {	
			
		if (event == 130) {
			addWarning();
			if (logging) {
				controller.notifyListeners(138, "1 Exit:"+warningCount);
			}
			if (!(mode == 0)) {
				if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
					// Without team mode, a warning triggers event 7 only while the new count is 1
					// to 3. For example, a fourth warning gives count 4 and sends nothing. In team
					// mode, any positive count sends event 7.
					if (getWarningcount() > 0 && getWarningcount() < 4) {
						controller.notifyListeners(7, "");
					}
				} else {
					if (getWarningcount() > 0) {
						controller.notifyListeners(7, "");
					}
				}	
			}
		}
		
		
		if (event == 131) {
			// The count is taken before the decrement, and the threshold test uses that value.
			// From 3 the count goes to 2, old is 3, and event 6 is sent. From 0 the count stays 0
			// and nothing is sent.
			int oldwarningint = getWarningcount();
			removeWarning();
			if (logging) {
				controller.notifyListeners(139, "1 Exit:"+warningCount);
			}
			if (!(mode == 0)) {
				if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
					if (oldwarningint > 0 && oldwarningint < 4) {
						controller.notifyListeners(6, "");
					}
				} else {
					if (oldwarningint > 0) {
						controller.notifyListeners(6, "");
					}
				}	
			}
		}	
		
		if (event == 134) {
			addFoul();
			if (logging) {
				controller.notifyListeners(142, "1 Warning:"+foulCount);
			}
			if (!(mode == 0)) {
				if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
					// This is tested after the increment. Without team mode, the first foul (count
					// 1) and a fourth foul send nothing. In team mode, every foul from the second
					// on sends event 7.
					if (getFoulcount() == 2 || getFoulcount() == 3) {
						controller.notifyListeners(7, "");
					}
				} else {
					if (getFoulcount() >= 2) {
						controller.notifyListeners(7, "");
					}
				}	
			}
		}
		if (event == 135) {
			removeFoul();
			if (logging) {
				controller.notifyListeners(143, "1 Warning:"+foulCount);
			}			
			if (!(mode == 0)) {
				if (AnzeigePropertiesHelper.getPpwakoteammode().equals("false")) {
					// Unlike warning removal, this test uses the count after the decrement. Going
					// from 2 to 1 or from 3 to 2 sends event 6 without team mode. At 0 the count
					// stays 0 and nothing is sent.
					if (getFoulcount() == 1 || getFoulcount() == 2) {
						controller.notifyListeners(6, "");
					}
				} else {
					if (getFoulcount() >= 1) {
						controller.notifyListeners(6, "");
					}
				}	
			}
		}
		
		// Knock-downs only count and log. They have no mode check and send no 6 or 7 event.
		if (event == 171) {
			addKd();
			if (logging) {
				controller.notifyListeners(179, "1 Knock Down:"+knockDownCount);
			}
		}
		
		if (event == 172) {
			removeKd();
			if (logging) {
				controller.notifyListeners(180, "1 Knock Down:"+knockDownCount);
			}
		}
			
	
		if (event == 44) {
			reset();
		}
	}


	public int getWarningcount() {
		return warningCount;
	}


	/**
	 * The setters change only the count, not its label. Call the matching update method afterwards
	 * so the display shows the new value.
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
		return knockDownCount;
	}


	public void setKdcount(int kdcount) {
		this.knockDownCount = kdcount;
	}	
	
}

/*
 * Opens a small always-on-top window that shows the time text pushed in by a SimpleClockComponent
 * and lets the user stop or close that clock. The constructor registers the window with the clock
 * through setTimerlabel, and from then on the clock drives updateTimerLabel. Stopping copies the
 * clock's current seconds into the control panel's injury time for the RED or BLUE corner. Closing
 * also hides and disposes the clock. A shown value of "0", the close button and the window close
 * box each stop, close and dispose together.
 */
package org.belrerio.setppwako.anzeige;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppwako.anzeige.components.SimpleClockComponent;
import org.belrerio.setppwako.anzeige.constants.MainConstants;
import org.belrerio.setppwako.anzeige.interfaces.ITimer;
import org.belrerio.setppwako.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppwako.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppwako.anzeige.utils.License;
import org.belrerio.setppwako.anzeige.version.Version;

public class SimpleClockPanel extends JFrame implements ActionListener, ITimer {
    private static final long serialVersionUID = -1003801023381257450L;
    private JPanel panel;
    private SimpleClockComponent clockComponent;
    private JButton stopButton;
    private JButton closeButton;
    private JLabel timeLabel;
    private AnzeigeControlPanel controlPanel;
    private String corner;
    private Color labelColor;

    public SimpleClockPanel(final SimpleClockComponent clock, final AnzeigeControlPanel acp, final String AKA_AO_LABEL, final Color colorlabel, final int ychange) {
    	clockComponent = clock;
    	controlPanel = acp;
    	corner = AKA_AO_LABEL;
    	labelColor = colorlabel;
        setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
        
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
    	// Centres a 300 by 150 window and then shifts it down by ychange; on a 1920 by 1080 screen
    	// x is (1920-300)/2 = 810 and y is 465 + ychange.
    	setBounds((screenSize.width-300)/2,(screenSize.height-150)/2 + ychange,300,150);

        final Image img = getToolkit().getImage("images/setlogo.png");
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            // Blocks until the icon image is loaded so setIconImage gets a complete image; an
            // interrupt just ends the wait early.
            mt.waitForAll();
        } catch (final InterruptedException e) {

        }
        setIconImage(img);

        initComponent();

        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(final WindowEvent event) {
               stopClock();
               closeClock();
               setVisible(false);
               dispose();
            }
        });
        // From here on the clock can call updateTimerLabel, so the label built by initComponent
        // must already exist.
        clock.setTimerlabel(this);

        setVisible(true);
        setAlwaysOnTop(true);
        // Focus is requested after the frame is shown, since a component that is not displayable
        // cannot take focus.
        closeButton.requestFocus();
    }

    public void initComponent() {
        panel = new JPanel();
        panel.setLayout(new GridLayout(2, 1));

        stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
        stopButton.addActionListener(this);
        closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
        closeButton.addActionListener(this);
        JLabel ltext = new JLabel(AnzeigeResource.getResourceString("general.timer"));
        JPanel pbuttons = new JPanel();
        pbuttons.add(ltext);
        pbuttons.add(stopButton);
        pbuttons.add(closeButton);

        timeLabel = new JLabel("");
        timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        if (labelColor == null) {
        	timeLabel.setForeground(MainConstants.AKA_COLOR);
        } else {
        	timeLabel.setForeground(labelColor);
        }
        
        JPanel ptime = new JPanel();
        ptime.add(timeLabel);

        panel.add(ptime);
        panel.add(pbuttons);

        add(panel);
    }

    public void stopClock() {
        clockComponent.stopClock();
        updateInjuryTime();
    }

    public void closeClock() {
        // Hides and disposes the clock component as well, so the clock and this window close
        // together.
        clockComponent.setVisible(false);
        clockComponent.dispose();
    }

    @Override
	public void actionPerformed(final ActionEvent arg0) {
        final Object source = arg0.getSource();

        if (source.equals(stopButton)) {
            stopClock();
        }

        if (source.equals(closeButton)) {
            stopClock();
            closeClock();
            setVisible(false);
            dispose();
        }

    }

    @Override
	public void updateTimerLabel(final String timestring) {
        timeLabel.setText(timestring);
        timeLabel.repaint();
        // The clock reaching "0" ends the timer exactly as the close button does.
        if (timestring.equals("0")) {
            stopClock();
            closeClock();
            setVisible(false);
            dispose();
        }
    }
    
    private void updateInjuryTime() {
    	if (controlPanel != null) {
    		// Only the labels "RED" and "BLUE" write back; any other corner leaves the control
    		// panel unchanged.
    		if (corner.equals("RED")) {
        		controlPanel.setAkainjurytimeact(clockComponent.getSecoundsact());
        		controlPanel.setTextInjuryTimeAka();
        	}
        	if (corner.equals("BLUE")) {
        		controlPanel.setAoinjurytimeact(clockComponent.getSecoundsact());
        		controlPanel.setTextInjuryTimeAo();
        	}
    	}
    }
}

/*
 * Shows a running, read-only log of match events in a scrolling text area and writes the same
 * events to a rolling file set through a shared java.util.logging logger. On construction the
 * panel first joins the controller's listener list for its mode, then builds its text area, then
 * attaches the file handler. After that the controller calls update with an event code and a
 * message. update matches the code against a fixed set of constants, writes a record to the file
 * logger, appends a dated line to the text area and, for many codes, sends a short summary back
 * through the controller under code 0x71. After every call the caret moves to the end so the
 * newest line stays in view.
 */
package org.belrerio.setppwako.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppwako.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppwako.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppwako.anzeige.utils.DateUtils;

/**
 * Each instance owns its own text area, but every instance fetches the same named Logger, so all
 * instances write to one set of log files.
 */
public class LogComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -3543036327030311388L;

	/**
	 * Only update and appendCustomText append to this area, and no code in this class clears it.
	 */
	private JTextArea textArea;

	/**
	 * Assigned in initLogger before any handler is created, so it is non-null even when opening
	 * the log file fails.
	 */
	private Logger logger;

	/**
	 * Used both to join the listener list and to send summaries from update back to the other
	 * listeners.
	 */
	private AnzeigeController controller;

	/**
	 * Only passed to getListenersLast, to pick which listener list this panel joins.
	 */
	private int mode;

	public LogComponent(AnzeigeController controller, int mode) {
		super();

		this.mode = mode;

		this.controller = controller;

		// The panel joins the listener list before its text area and logger exist, so events must
		// not reach update until this constructor has returned.
		registerPanel();

		initComponent();

		initLogger();

	}

	@Override
	public void registerPanel() {
		// Adds this panel to the list the controller returns for this mode; the constructor is the
		// only caller in this class.
		this.controller.getListenersLast(this.mode).add(this);
	}

	/**
	 * Builds the single child of this panel, the scrolling text area that update writes into.
	 */
	public void initComponent() {

		// A 1x1 grid stretches the one scroll pane to fill the whole panel.
		setLayout(new GridLayout(1, 1));

		// Five rows by fifty columns only sets the preferred size; the scroll pane takes over once
		// the log grows past it.
		this.textArea = new JTextArea(5, 50);
		this.textArea.setTabSize(4);
		// Wrapping at word boundaries keeps long messages within the visible width, so lines do
		// not need horizontal scrolling.
		this.textArea.setLineWrap(true);
		this.textArea.setWrapStyleWord(true);
		// Users can still select and copy text, but new lines arrive only through append calls.
		this.textArea.setEditable(false);
		this.textArea.setCaretPosition(0);

		this.add(new JScrollPane(this.textArea));
	}

	public void initLogger() {
		try {
			// Logger.getLogger returns the same named logger every time. Only the first LogComponent
			// that is built adds a FileHandler to that shared logger; later ones write through it.
			this.logger = Logger.getLogger(LogComponent.class.getName());
			if (logger.getHandlers().length == 0) {
				// The handler starts a new file at about 1,000,000 bytes, keeps up to 100 files
				// and appends to existing files after a restart. The pattern has no %g, so
				// java.util.logging adds the generation number after a dot, giving
				// point_panel_wako.log.0 up to .99. The path is relative to the working directory,
				// and a missing log directory makes this throw.
				FileHandler fileHandler = new FileHandler("log/point_panel_wako.log", 1000000, 100, true);

				logger.addHandler(fileHandler);
			}

			// Runs each time a panel is built, so every new instance installs a fresh
			// AnzeigeLogFormatter on each handler attached directly to this logger; handlers of
			// parent loggers keep their own formatters.
			Handler[] handlers = logger.getHandlers();

			for (int i = 0; i < handlers.length; i++) {
				handlers[i].setFormatter(new AnzeigeLogFormatter());
			}
		} catch (IOException e) {
			// On failure the stack trace goes to standard error and construction continues; no
			// file handler is added, but the logger still passes records to its parent handlers.
			e.printStackTrace();
		}

	}

	/**
	 * The if statements are independent, but every tested code is distinct, so at most one branch
	 * runs per call; any other code only moves the caret. File records carry the code in decimal,
	 * and text-area lines carry the date and a level tag; a null message is joined in as the text
	 * null. Example: update(0x31, "2") logs "[EVENT 49] RED  add point: 2", appends "<date> [INFO]
	 * RED  add point: 2", then notifies listeners with 0x71 and "RED add point: 2".
	 */
	@Override
	public void update(int event, String message) {
		// The undo notice is only logged and shown; it is not sent on under 0x71.
		if (event == 0x5f) {
			this.logger.info("[EVENT " + event + "] Next is undo action " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Next is undo action " + message + "\n");
		}
		if (event == 0x2e) {
			this.logger.info("[EVENT " + event + "] Start clock: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Start clock: " + message + "\n");
			// Start and reset of the clock are sent on under 0x71, while stop (0x2f) is only
			// logged and shown.
			this.controller.notifyListeners(0x71, "Start clock: " + message);
		}
		if (event == 0x2f) {
			this.logger.info("[EVENT " + event + "] Stop clock: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Stop clock: " + message + "\n");
		}
		if (event == 0x30) {
			this.logger.info("[EVENT " + event + "] Reset clock: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset clock: " + message + "\n");
			this.controller.notifyListeners(0x71, "Reset clock: " + message);
		}
		// Point changes for both sides follow one pattern: file record, text-area line, then a
		// 0x71 notification whose text drops the double space used after RED in the log lines.
		if (event == 0x31) {
			this.logger.info("[EVENT " + event + "] RED  add point: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
			// No branch in this method handles 0x71, so if this notification comes back to this
			// panel it only moves the caret and cannot loop.
			this.controller.notifyListeners(0x71, "RED add point: " + message);
		}
		if (event == 0x32) {
			this.logger.info("[EVENT " + event + "] RED  remove point: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove point: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED remove point: " + message);
		}
		if (event == 0x35) {
			this.logger.info("[EVENT " + event + "] RED  reset points: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  reset points: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED reset point: " + message);
		}
		if (event == 0x33) {
			this.logger.info("[EVENT " + event + "] BLUE add point: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE add point: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE add point: " + message);
		}
		if (event == 0x34) {
			this.logger.info("[EVENT " + event + "] BLUE remove point: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove point " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove point: " + message);
		}
		if (event == 0x36) {
			this.logger.info("[EVENT " + event + "] BLUE reset points: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE reset points " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE reset point: " + message);
		}

		// Each sanction code has its removal code exactly eight higher: RED 0x37 to 0x3e pair with
		// 0x3f to 0x46, and BLUE 0x47 to 0x4e pair with 0x4f to 0x56. Every one of these 32 codes
		// is sent on under 0x71.
		if (event == 0x37) {
			this.logger.info("[EVENT " + event + "] RED  sanction C1 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 C " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C1 C " + message);
		}
		if (event == 0x3f) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C1 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 C " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C1 C " + message);
		}

		if (event == 0x38) {
			this.logger.info("[EVENT " + event + "] RED  sanction C1 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 K " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C1 K " + message);
		}
		if (event == 0x40) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C1 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 K " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C1 K " + message);
		}
		if (event == 0x39) {
			this.logger.info("[EVENT " + event + "] RED  sanction C1 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C1 HC " + message);
		}
		if (event == 0x41) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C1 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C1 HC " + message);
		}
		if (event == 0x3a) {
			this.logger.info("[EVENT " + event + "] RED  sanction C1 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 H " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C1 H " + message);
		}
		if (event == 0x42) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C1 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 H " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C1 H " + message);
		}
		// C2
		if (event == 0x3b) {
			this.logger.info("[EVENT " + event + "] RED  sanction C2 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 C " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C2C " + message);
		}
		if (event == 0x43) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C2 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 C " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C2 C " + message);
		}

		if (event == 0x3c) {
			this.logger.info("[EVENT " + event + "] RED  sanction C2 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 K " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C2 K " + message);
		}
		if (event == 0x44) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C2 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 K " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C2 K " + message);
		}
		if (event == 0x3d) {
			this.logger.info("[EVENT " + event + "] RED  sanction C2 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C2 HC " + message);
		}
		if (event == 0x45) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C2 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C2 HC " + message);
		}
		if (event == 0x3e) {
			this.logger.info("[EVENT " + event + "] RED  sanction C2 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 H " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  sanction C2 H " + message);
		}
		if (event == 0x46) {
			this.logger.info("[EVENT " + event + "] RED  remove sanction C2 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 H " + message + "\n");
			this.controller.notifyListeners(0x71, "RED  remove sanction C2 H " + message);
		}

		// BLUE
		if (event == 0x47) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C1 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 C " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C1 C " + message);
		}
		if (event == 0x4f) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C1 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 C " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C1 C " + message);
		}
		if (event == 0x48) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C1 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 K " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C1 K " + message);
		}
		if (event == 0x50) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C1 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 K " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C1 K " + message);
		}
		if (event == 0x49) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C1 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C1 HC " + message);
		}
		if (event == 0x51) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C1 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C1 HC " + message);
		}
		if (event == 0x4a) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C1 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 H " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C1 H " + message);
		}
		if (event == 0x52) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C1 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 H " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C1 H " + message);
		}

		if (event == 0x4b) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C2 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 C " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C2 C " + message);
		}
		if (event == 0x53) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C2 C " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 C " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C2 C " + message);
		}
		if (event == 0x4c) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C2 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 K " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C2 K " + message);
		}
		if (event == 0x54) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C2 K " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 K " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C2 K " + message);
		}
		if (event == 0x4d) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C2 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C2 HC " + message);
		}
		if (event == 0x55) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C2 HC " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C2 HC " + message);
		}
		if (event == 0x4e) {
			this.logger.info("[EVENT " + event + "] BLUE sanction C2 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 H " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE sanction C2 H " + message);
		}
		if (event == 0x56) {
			this.logger.info("[EVENT " + event + "] BLUE remove sanction C2 H " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 H " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove sanction C2 H " + message);
		}

		// Reset all sends a differently worded summary, "Reset Point Panel", rather than repeating
		// its log text.
		if (event == 0x57) {
			this.logger.info("[EVENT " + event + "] Reset all " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset all " + message + "\n");
			this.controller.notifyListeners(0x71, "Reset Point Panel " + message);
		}

		// Time warning, out of time and clear names are only logged and shown, not sent on.
		if (event == 0x58) {
			this.logger.info("[EVENT " + event + "] Time warn! " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Time warn! " + message + "\n");
		}
		if (event == 0x59) {
			this.logger.info("[EVENT " + event + "] Out of time! " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Out of time! " + message + "\n");
		}
		if (event == 0x5d) {
			this.logger.info("[EVENT " + event + "] Clear names " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Clear names " + message + "\n");
		}

		// Three codes, 0x61, 0x7e and 0x62, write the same side-change line, and none of them is
		// sent on under 0x71.
		if (event == 0x61) {
			this.logger.info("[EVENT " + event + "] Change side RED - BLUE " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}
		if (event == 0x7e) {
			this.logger.info("[EVENT " + event + "] Change side RED - BLUE " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}
		if (event == 0x62) {
			this.logger.info("[EVENT " + event + "] Change side RED - BLUE " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}
		if (event == 0x70) {
			this.logger.info("[EVENT " + event + "] Set encho sen " + message);
			// The file record keeps a fixed label, while the text area and the notification use
			// the localized general.extra.time resource string, so the two outputs can word this
			// event differently.
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message + "\n");
			this.controller.notifyListeners(0x71, "Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message);
		}

		// Exit and warning changes for each side are sent on under 0x71 in the same way as point
		// changes.
		if (event == 0x88) {
			this.logger.info("[EVENT " + event + "] RED  add Exit: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Exit: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED add Exit: " + message);
		}
		if (event == 0x89) {
			this.logger.info("[EVENT " + event + "] RED  remove Exit: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Exit: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED remove Exit: " + message);
		}
		if (event == 0x8a) {
			this.logger.info("[EVENT " + event + "] BLUE  add Exit: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Exit: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE add Exit: " + message);
		}
		if (event == 0x8b) {
			this.logger.info("[EVENT " + event + "] BLUE  remove Exit: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Exit: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove Exit: " + message);
		}

		if (event == 0x8c) {
			this.logger.info("[EVENT " + event + "] RED  add Warning: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Warning: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED add Warning: " + message);
		}
		if (event == 0x8d) {
			this.logger.info("[EVENT " + event + "] RED  remove Warning: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Warning: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED remove Warning: " + message);
		}
		if (event == 0x8e) {
			this.logger.info("[EVENT " + event + "] BLUE  add Warning: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Warning: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE add Warning: " + message);
		}
		if (event == 0x8f) {
			this.logger.info("[EVENT " + event + "] BLUE  remove Warning: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Warning: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove Warning: " + message);
		}

		if (event == 0x92) {
			this.logger.info("[EVENT " + event + "] New round " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] New round " + message + "\n");
			this.controller.notifyListeners(0x71, "New round " + message);
		}
		if (event == 0x93) {
			this.logger.info("[EVENT " + event + "] " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
			// 0x93 passes the message through unchanged, both to the outputs and to listeners;
			// 0x94 and 0xa0 write the same lines but send nothing on.
			this.controller.notifyListeners(0x71, message);
		}
		if (event == 0x94) {
			this.logger.info("[EVENT " + event + "] " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}

		if (event == 0xa0) {
			this.logger.info("[EVENT " + event + "] " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}
		if (event == 0xa1) {
			// 0xa1 skips the [EVENT] prefix by handing the message to appendCustomText, which
			// already moves the caret before the final move below.
			appendCustomText(message);
		}

		// The medical-time codes 0xa2 to 0xa7, covering add, remove and start for each side, are
		// only logged and shown.
		if (event == 0xa2) {
			this.logger.info("[EVENT " + event + "] RED  add Medical Time: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Medical Time: " + message + "\n");
		}
		if (event == 0xa3) {
			this.logger.info("[EVENT " + event + "] RED  remove Medical Time: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Medical Time: " + message + "\n");
		}
		if (event == 0xa4) {
			this.logger.info("[EVENT " + event + "] BLUE  add Medical Time: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Medical Time: " + message + "\n");
		}
		if (event == 0xa5) {
			this.logger.info("[EVENT " + event + "] BLUE  remove Medical Time: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Medical Time: " + message + "\n");
		}

		if (event == 0xa6) {
			this.logger.info("[EVENT " + event + "] RED  start Medical Time: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  start Medical Time: " + message + "\n");
		}
		if (event == 0xa7) {
			this.logger.info("[EVENT " + event + "] BLUE  start Medical Time: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  start Medical Time: " + message + "\n");
		}

		if (event == 0xb1) {
			this.logger.info("[EVENT " + event + "] RED  add Knock Down: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Knock Down: " + message + "\n");
			// Knock-down changes are sent on under 0x71 like points, exits and warnings.
			this.controller.notifyListeners(0x71, "RED add Knock Down: " + message);
		}
		if (event == 0xb2) {
			this.logger.info("[EVENT " + event + "] RED  remove Knock Down: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Knock Down: " + message + "\n");
			this.controller.notifyListeners(0x71, "RED remove Knock Down: " + message);
		}
		if (event == 0xb3) {
			this.logger.info("[EVENT " + event + "] BLUE  add Knock Down: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Knock Down: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE add Knock Down: " + message);
		}
		if (event == 0xb4) {
			this.logger.info("[EVENT " + event + "] BLUE  remove Knock Down: " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Knock Down: " + message + "\n");
			this.controller.notifyListeners(0x71, "BLUE remove Knock Down: " + message);
		}

		// Both time codes tag the file record and the text line with [TIME] instead of [EVENT] and
		// [INFO], and neither is sent on.
		if (event == 0xb7) {
			this.logger.info(" [TIME] " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}
		if (event == 0xb8) {
			this.logger.info(" [TIME] " + message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}

		// For 0xbd and 0xbe the file record is the bare message, while the text area still gets
		// the date and [INFO] prefix.
		if (event == 0xbd) {
			this.logger.info(message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}
		if (event == 0xbe) {
			this.logger.info(message);
			this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}

		// Placing the caret at the end of the document makes the enclosing scroll pane show the
		// newest line; getText builds the full text on each call, so this costs time in proportion
		// to the log length.
		this.textArea.setCaretPosition(this.textArea.getText().length());
	}

	/**
	 * Public entry for free text: it writes the text unchanged to the file logger, appends it to
	 * the area with the date and [INFO] prefix, then moves to the end; update uses it for code
	 * 0xa1.
	 */
	public void appendCustomText(String text) {
		this.logger.info(text);
		this.textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + text + "\n");
		this.textArea.setCaretPosition(this.textArea.getText().length());
	}
}

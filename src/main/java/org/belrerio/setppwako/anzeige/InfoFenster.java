/*
 * Shows the given text in a modal message dialog with no parent window.
 */
package org.belrerio.setppwako.anzeige;

import javax.swing.JOptionPane;

public class InfoFenster {

	public InfoFenster(String str) {

		JOptionPane.showMessageDialog(null, str);

	}

}

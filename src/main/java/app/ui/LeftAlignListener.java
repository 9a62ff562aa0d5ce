/*
 * Opens the color text field editor's popup when an action arrives, and passes true only when the
 * action command is exactly "JTextFieldColorEditor.leftAlignedPopup".
 */
package app.ui;

import app.table.BitVector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LeftAlignListener implements ActionListener {
    private final ColorTextFieldEditor colorEditor;
    private static final long lookupKey = BitVector.createRegistered(1503874623515935775L, -8853949909031447736L, null).mixIn(271755399658537L);

    LeftAlignListener(ColorTextFieldEditor colorTextFieldEditor) {
        this.colorEditor = colorTextFieldEditor;
    }

    public void actionPerformed(ActionEvent event) {
        long seed = lookupKey ^ 0x33ed7a0f2f56L;
        // Any other command, including null, passes false, because equals called on the literal
        // returns false for null.
        colorEditor.showPopup("JTextFieldColorEditor.leftAlignedPopup".equals(event.getActionCommand()));
    }
}

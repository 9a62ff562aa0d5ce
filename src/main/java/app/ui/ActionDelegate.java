/*
 * Forwards every action event it receives to the ColorEditorPanel given at construction by calling
 * its commit method, and ignores the event's details.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
    private final ColorEditorPanel editorPanel;

    ActionDelegate(ColorEditorPanel editorPanel) {
        this.editorPanel = editorPanel;
    }

    public void actionPerformed(ActionEvent event) {
        editorPanel.commit();
    }
}

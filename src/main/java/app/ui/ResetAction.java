/*
 * A named action that turns off browsing on its ImageOptionPicker and then applies a ResetRequest
 * built with two null arguments.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
    private final ImageOptionPicker popup;

    ResetAction(ImageOptionPicker popup, String actionName) {
        super(actionName);
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent event) {
        ImageOptionPicker.setBrowsing(popup, false);
        popup.apply(new ResetRequest(null, null));
    }
}

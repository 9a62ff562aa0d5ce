/*
 * Shows a one-item popup menu on a component and runs that component's help action when the item
 * is chosen. Every mouse callback checks isPopupTrigger, because platforms raise the trigger on
 * different events. showPopup records the event's source and the component's help action, labels
 * the item with the action's name and opens the menu at the click point. Choosing the item replays
 * the recorded action, so the two steps share state and showPopup must run first.
 */
package app.ui;

import app.table.BitVector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class PopupHelpHandler implements MouseListener, ActionListener {
    private JPopupMenu popupMenu;
    private Action action;
    private Object source;
    private JMenuItem menuItem;
    private static final long lookupKey = BitVector.createRegistered(5083645137337182506L, -723071261510832730L, null).mixIn(129854482008005L);

    public PopupHelpHandler() {
        // A single menu item is reused, and its text is replaced on each popup.
        menuItem = new JMenuItem();
        menuItem.addActionListener(this);
        popupMenu = new JPopupMenu();
        popupMenu.add(menuItem);
    }

    public void mouseClicked(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
            return;
        }
    }

    public void mouseEntered(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
            return;
        }
    }

    public void mouseExited(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
            return;
        }
    }

    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
            return;
        }
    }

    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
            return;
        }
    }

    public void showPopup(MouseEvent event) {
        long seed = lookupKey ^ 0x2b0878da7262L;
        source = event.getSource();
        // The component must be a JComponent holding an Action under the "HELP_ACTION_KEY" client
        // property. Otherwise the cast throws ClassCastException, or the name lookup on the next
        // line throws NullPointerException.
        action = (Action)((JComponent)event.getComponent()).getClientProperty("HELP_ACTION_KEY");
        menuItem.setText((String)action.getValue(Action.NAME));
        popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }

    public void actionPerformed(ActionEvent event) {
        long seed = lookupKey ^ 0x6a2e971e345dL;
        // Fires the action remembered from the last popup, with that popup's source.
        action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, (String)action.getValue(Action.ACTION_COMMAND_KEY)));
    }
}

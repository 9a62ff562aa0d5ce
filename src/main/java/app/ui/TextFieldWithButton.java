/*
 * Pairs a text field with a button on its east side and makes the pair behave like the text field
 * for focus, selection and key bindings. Focus requests and selection calls go to the field, and
 * key bindings raised on the panel itself are redispatched to the field. When the panel is
 * removed, any focus inside it first moves to the parent.
 */
package app.ui;

import app.table.BitVector;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

class TextFieldWithButton extends JPanel {
    private final JTextField textField;
    private final AbstractButton button;
    private static final long lookupKey = BitVector.createRegistered(-5186819388130279104L, 1419094697384036930L, null).mixIn(229854201716474L);

    TextFieldWithButton() {
        super(new BorderLayout());
        long seed = lookupKey ^ 0x6c13b5d39f05L;
        textField = ComponentFactory.createTextField();
        add(textField, BorderLayout.CENTER);
        // The button's size is derived from the field's preferred height so the two line up. The
        // button is made non-focusable so that clicking it leaves focus in the field.
        button = ComponentFactory.createButton(textField.getPreferredSize().height);
        button.setFocusable(false);
        add(button, BorderLayout.EAST);
        // The panel is not opaque, so the parent's background shows around the children.
        setOpaque(false);
    }

    public JTextField getTextField() {
        return textField;
    }

    public AbstractButton getButton() {
        return button;
    }

    /**
     * If focus is anywhere in this panel, hand it to the parent before removal. The button is
     * non-focusable while it is removed and gets its own focusable state back afterwards.
     */
    public void removeNotify() {
        if (button.hasFocus() || textField.hasFocus() || hasFocus())
            getParent().requestFocusInWindow();

        boolean focusable = button.isFocusable();
        button.setFocusable(false);
        super.removeNotify();
        button.setFocusable(focusable);
    }

    protected boolean processKeyBinding(KeyStroke stroke, KeyEvent event, int condition, boolean pressed) {
        // Events aimed at the field or the button get normal binding handling.
        if (event.getSource() == textField || event.getSource() == button)
            return super.processKeyBinding(stroke, event, condition, pressed);

        // Keys bound on the panel itself are forwarded to the text field
        KeyEvent rerouted = new KeyEvent(textField, event.getID(), event.getWhen(), event.getModifiers(), event.getKeyCode(), event.getKeyChar(), event.getKeyLocation());
        // The copy keeps the original event ID, time, modifiers, key code, character and location,
        // and changes only the source. Returning true marks the binding as handled.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(textField, rerouted);
        return true;
    }

    public void requestFocus() {
        // Focus requested on the panel is redirected so that typing lands in the field.
        textField.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return textField.requestFocusInWindow();
    }

    public void selectRange(int start, int end) {
        textField.select(start, end);
    }

    public void selectAll() {
        textField.selectAll();
    }
}

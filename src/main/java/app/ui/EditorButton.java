package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * A text component (child 0) with a button (child 1) on its right. The button's action also runs
 * on a click on a label added to the panel, with the label's action command client property as
 * the command.
 */
class EditorButton extends JPanel {
    private final AbstractButton button;

    EditorButton(JTextComponent text) {
        super(new BorderLayout());
        add(text, BorderLayout.CENTER);
        button = ComponentFactory.createButton(text.getPreferredSize().height);
        add(button, BorderLayout.EAST);
    }

    AbstractButton getButton() {
        return button;
    }

    /** Makes the button and the labels of this panel run the listener. */
    void setAction(final ActionListener listener) {
        button.addActionListener(listener);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JLabel)
                children[i].addMouseListener(new LabelClick(listener));
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++)
            children[i].setEnabled(enabled);
    }

    /** Runs the listener on a click on an enabled label, with the label's action command. */
    private static final class LabelClick extends MouseAdapter {
        private final ActionListener listener;

        LabelClick(ActionListener listener) {
            this.listener = listener;
        }

        public void mouseClicked(MouseEvent e) {
            JLabel label = (JLabel) e.getComponent();
            if (label.isEnabled())
                listener.actionPerformed(new ActionEvent(label, ActionEvent.ACTION_PERFORMED,
                        (String) label.getClientProperty(ButtonTextFieldEditor.ACTION_COMMAND_PROPERTY)));
        }
    }
}

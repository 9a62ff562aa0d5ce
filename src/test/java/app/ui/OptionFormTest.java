/*
 * Tests the form that an OptionSection builds. Each labelled item gets a label and an editor, and
 * all editors start in one column right of the widest label. An unlabelled item adds only its
 * editor, and label keys are built from the section title and item name. A label's popup offers
 * the help action that the controller looks up. A shared AlignedGridLayout lines up the first
 * column of nested panels.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OptionFormTest {

    @Test
    public void formHasALabelAndAnEditorPerItemInOneLabelColumn() {
        OptionSection section = new OptionSection("View");
        section.add(new BooleanItem("zoom", true));
        section.add(new SelectionItem("caption", "x"));
        // Anonymous subclass whose hasLabel returns false, making this the unlabelled item.
        OptionItem wide = new BooleanItem("wide", false) {
            public boolean hasLabel() {
                return false;
            }
        };
        wide.setAttribute("OptionItem.toolTip", "tip");
        section.add(wide);
        // No context prefix: the label key is the title and the name, not "null.View.zoom".
        JComponent panel = section.createPanel(0, key -> key.equals("View.zoom") ? "Zoom the view in" : key, null);
        // Sizing to the preferred size and laying out gives the children real positions for the
        // getX checks below.
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();

        List labels = new ArrayList();
        int widest = 0;
        // Collects the labels and the widest preferred label width, which the editor column must
        // clear.
        for (Component c : panel.getComponents())
            if (c instanceof JLabel) {
                labels.add(c);
                widest = Math.max(widest, c.getPreferredSize().width);
            }
        // Three items but two labels, because wide reports no label.
        assertEquals(2, labels.size());
        assertEquals("Zoom the view in", ((JLabel) labels.get(0)).getText());
        // getLabelFor links each label to its editor component.
        Component zoom = ((JLabel) labels.get(0)).getLabelFor(), caption = ((JLabel) labels.get(1)).getLabelFor();
        assertSame(panel, zoom.getParent());
        // Equal x values mean both editors share one column, and that column starts at or beyond
        // the widest label.
        assertEquals(zoom.getX(), caption.getX());
        assertTrue(zoom.getX() >= widest);
        // An unlabelled item adds one component, the one that gets the tool tip.
        assertEquals(2 + 3 + 1, panel.getComponentCount());
        assertEquals("tip", ((JComponent) panel.getComponent(4)).getToolTipText());

        // Neither prefix nor title: the label key is the bare name.
        OptionSection untitled = new OptionSection(null);
        untitled.add(new BooleanItem("snap", true));
        // The first component of the untitled panel is the snap label.
        assertEquals("snap", ((JLabel) untitled.createPanel(0, new SameKeys(), null).getComponent(0)).getText());
    }

    /** Gives each key back as its text. */
    static class SameKeys implements EditorController {
        public String lookup(String key) {
            return key;
        }
    }

    /** The popup trigger on a label with a help action shows an entry that runs the action. */
    @Test
    public void aLabelsPopupRunsItsHelpAction() throws Exception {
        // Runs on the event thread because it shows a frame and a popup.
        SwingUtilities.invokeAndWait(() -> {
            // One-element array so the anonymous action can record the source of the event it
            // receives.
            Object[] heard = new Object[1];
            Action help = new AbstractAction("Help") {
                public void actionPerformed(ActionEvent e) {
                    heard[0] = e.getSource();
                }
            };
            OptionSection section = new OptionSection("View");
            section.add(new BooleanItem("zoom", true));
            JComponent panel = section.createPanel(0, new EditorController() {
                public String lookup(String key) {
                    return key;
                }

                public Action lookupAction(String key) {
                    // The help key is the label key followed by ".ONLINE_HELP.URL"; null for any
                    // other key means no help action.
                    return key.equals("View.zoom.ONLINE_HELP.URL") ? help : null;
                }
            }, null);
            JFrame frame = new JFrame();
            try {
                frame.add(panel);
                frame.pack();
                frame.setVisible(true);
                JLabel label = (JLabel) panel.getComponent(0);
                // A press with popupTrigger set to true at (2, 2) inside the label.
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, true));
                // The open popup is the first element of the menu selection manager's selected
                // path.
                JMenuItem entry = (JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0])
                        .getComponent(0);
                assertEquals("Help", entry.getText());
                entry.doClick();
                // The action receives the label, not the menu entry, as its event source.
                assertSame(label, heard[0]);
            } finally {
                frame.dispose();
            }
        });
    }

    /**
     * Builds a constraint for grid cell (x, y) spanning width columns, filling horizontally and
     * anchored west. Column 0 gets weightx 0 and any other column gets 1, so extra width goes to
     * the right. For example, at(0, 1, 2) spans both columns of row 1.
     */
    private static ContainerConstraint at(int x, int y, int width) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = x == 0 ? 0 : 1;
        return new ContainerConstraint(c);
    }

    @Test
    public void nestedContainersShareTheFirstColumnWidth() {
        AlignedGridLayout layout = new AlignedGridLayout();
        JPanel outer = new JPanel(layout);
        JTextField outerField = new JTextField(5), innerField = new JTextField(5);
        outer.add(new JLabel("a rather long label"), at(0, 0, 1));
        outer.add(outerField, at(1, 0, 1));
        // createLayout gives the inner panel a layout tied to the outer one, which is what lets
        // them share a column width.
        JPanel inner = new JPanel(layout.createLayout());
        // A 10-pixel left border offsets the inner panel's content, and the columns must still
        // line up despite it.
        inner.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        inner.add(new JLabel("x"), at(0, 0, 1));
        inner.add(innerField, at(1, 0, 1));
        outer.add(inner, at(0, 1, 2));
        outer.setSize(outer.getPreferredSize());
        outer.doLayout();
        // inner.getX() plus innerField.getX() is the inner field's x in the outer panel's
        // coordinates, and it must match the outer field.
        assertEquals(outerField.getX(), inner.getX() + innerField.getX());
    }
}

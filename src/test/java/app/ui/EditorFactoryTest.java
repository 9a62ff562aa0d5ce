/*
 * Checks which editor class EditorFactory builds for each item type and attribute set, and that
 * the built editors carry clicks, typed text, focus changes, null state, vetoes and refreshes back
 * to their items. Helpers set bound attributes and the enum style, and pressEnter simulates Enter
 * by calling key listeners directly. The colour test opens the real colour chooser and needs a
 * display, since it clicks the dialog's default button on the event thread.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.Collections;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class EditorFactoryTest {
    private final EditorFactory factory = new EditorFactory();

    /**
     * Builds a KEY_PRESSED Enter event and calls keyPressed on each listener directly, so no
     * focus, window or event queue is involved and any commit has finished before the next line
     * runs. Only keyPressed is called; listeners that act on key typed or key released are not
     * reached.
     */
    static void pressEnter(JComponent c) {
        KeyEvent enter = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        for (KeyListener l : c.getKeyListeners())
            l.keyPressed(enter);
    }

    /**
     * Sets both bound attributes and returns the same item so it fits inside the case table;
     * passing null for one bound gives an item bounded on one side only.
     */
    private static OptionItem bounded(OptionItem item, String min, Object low, String max, Object high) {
        item.setAttribute(min, low);
        item.setAttribute(max, high);
        return item;
    }

    /**
     * Three values with a selected; a null style gives a combo box and enumStyleRadioButtons a
     * radio group.
     */
    private static EnumItem enumItem(Object style) {
        EnumItem item = new EnumItem("e", new Object[] {"a", "b", "c"}, "a");
        item.setAttribute(EditorFactory.enumStyleKey, style);
        return item;
    }

    @Test
    public void eachItemTypeGetsItsEditorAndEditsReachTheItem() {
        ColorOptionItem text = new ColorOptionItem("t", Color.red);
        text.setAttribute("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT", Boolean.TRUE);
        SelectionItem rows = new SelectionItem("r", "x");
        rows.setAttribute(SelectionItem.ATTRIBUTE_ROWS, 3);
        // Numbers with both bounds get a slider, with one bound a NumberEditor and with none a
        // text field, for NumberItem and IntegerItem alike; the colour text-input attribute and a
        // row count switch to a text field and a text area, and the Locale item falls back to
        // DefaultEditor.
        Object[][] cases = {
            {new BooleanItem("b", false), BooleanEditor.class},
            {new ColorOptionItem("c", Color.red), ColorEditor.class},
            {text, ColorTextFieldEditor.class},
            {new ListItem("l", new Object[] {"a"}, "a"), ListEditor.class},
            {new ComboItem("i", new ImageSource(Collections.EMPTY_LIST), null), ComboEditor.class},
            {new ActionItem("a", null), ActionEditor.class},
            {bounded(new NumberItem("n", 1.0), NumberItem.MIN, 0.0, NumberItem.MAX, 5.0), SliderEditor.class},
            {bounded(new NumberItem("n", 1.0), NumberItem.MIN, 0.0, NumberItem.MAX, null), NumberEditor.class},
            {new NumberItem("n", 1.0), TextFieldEditor.class},
            {bounded(new IntegerItem("i", 1), IntegerItem.MIN, 0, IntegerItem.MAX, 5), SliderEditor.class},
            {bounded(new IntegerItem("i", 1), IntegerItem.MIN, null, IntegerItem.MAX, 5), NumberEditor.class},
            {new IntegerItem("i", 1), TextFieldEditor.class},
            {new SetItem("s", Collections.singleton("x")), TextAreaEditor.class},
            {new FileOptionItem("f", "a.txt"), FileOptionEditor.class},
            {new DirectoryItem("d", "."), FileOptionEditor.class},
            {new PasswordItem("p", "secret"), TextFieldEditor.class},
            {new SelectionItem("s", "x"), TextFieldEditor.class},
            {rows, TextAreaEditor.class},
            {enumItem(null), ComboBoxEditor.class},
            {enumItem(EditorFactory.enumStyleRadioButtons), RadioGroupEditor.class},
            {new OptionItem("o", Locale.class, Locale.US) {}, DefaultEditor.class},
        };
        // assertSame on the class demands the exact editor class, so a subclass would fail.
        for (Object[] c : cases)
            assertSame(c[1], factory.createEditor((OptionItem) c[0]).getClass());
        // A read-only set keeps its value on refresh and apply.
        SetItem set = new SetItem("s", Collections.singleton("x"));
        ItemEditor setEditor = factory.createEditor(set);
        set.setValue(Collections.singleton("y"));
        setEditor.refresh();
        setEditor.apply();
        assertEquals(Collections.singleton("y"), set.getValue());

        BooleanItem flag = new BooleanItem("b", false);
        ((JCheckBox) factory.createEditor(flag).getComponent()).doClick();
        assertEquals(Boolean.TRUE, flag.getValue());

        SelectionItem string = new SelectionItem("s", "old");
        JTextField field = (JTextField) factory.createEditor(string).getComponent();
        field.setText("new");
        pressEnter(field);
        assertEquals("new", string.getValue());

        EnumItem choice = enumItem(null);
        ((JComboBox) factory.createEditor(choice).getComponent()).setSelectedIndex(2);
        assertEquals("c", choice.getValue());

        EnumItem radio = enumItem(EditorFactory.enumStyleRadioButtons);
        radio.setNullSelected(true);
        ((JRadioButton) factory.createEditor(radio).getComponent().getComponent(1)).doClick();
        assertEquals("b", radio.getValue());
        assertFalse(radio.isNull());

        IntegerItem number = (IntegerItem) bounded(new IntegerItem("i", 1), IntegerItem.MIN, 0, IntegerItem.MAX, 10);
        number.setNullSelected(true);
        JPanel panel = (JPanel) factory.createEditor(number).getComponent();
        ((JSlider) panel.getComponent(0)).setValue(7);
        assertEquals(7, number.getValue());
        assertFalse(number.isNull());
        assertEquals("7", ((JTextField) panel.getComponent(1)).getText());

        boolean[] ran = new boolean[1];
        ActionItem action = new ActionItem("run", new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ran[0] = true;
            }
        });
        ((javax.swing.JButton) factory.createEditor(action).getComponent()).doClick();
        assertTrue(ran[0]);
    }

    @Test
    public void aFieldAskingForItSelectsItsTextOnKeyboardFocusAndCommitsOnFocusLoss() {
        SelectionItem item = new SelectionItem("s", "old");
        item.setAttribute("ItemEditor.selectTextOnFocusGained", Boolean.TRUE);
        JTextField field = (JTextField) factory.createEditor(item).getComponent();
        field.setText("new");
        // The caret goes to 0 first, so the selection seen afterwards must come from the focus
        // listener, which is called directly here.
        field.setCaretPosition(0);
        for (FocusListener l : field.getFocusListeners())
            l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
        assertEquals("new", field.getSelectedText());
        for (FocusListener l : field.getFocusListeners())
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        assertEquals("new", item.getValue());
    }

    @Test
    public void theColourDialogGivesAnOpaqueColour() throws Exception {
        // Red with alpha 128; Color.equals compares alpha too, so the loop below ends only once
        // the item holds opaque red.
        ColorOptionItem item = new ColorOptionItem("c", new Color(255, 0, 0, 128));
        JButton button = ColorEditor.buttonOf((ColorEditor) factory.createEditor(item));
        // The click runs later on the event thread because it opens a modal dialog, and the test
        // thread must stay free to find and close it.
        SwingUtilities.invokeLater(button::doClick);
        // Up to 100 rounds of 100 ms, about ten seconds; each round clicks the default button of
        // every showing dialog on the event thread, and the expected opaque red shows that the
        // dialog's result drops the original alpha.
        for (int i = 0; i < 100 && !Color.red.equals(item.getValue()); i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
                if (window.isShowing() && window instanceof JDialog)
                    SwingUtilities.invokeLater(((JDialog) window).getRootPane().getDefaultButton()::doClick);
        }
        assertEquals(Color.red, item.getValue());
    }

    @Test
    public void vetoedChangeKeepsTheOldValue() {
        EnumItem choice = enumItem(null);
        ComboBoxEditor editor = (ComboBoxEditor) factory.createEditor(choice);
        editor.addVetoableChangeListener(e -> {
            throw new PropertyVetoException("no", e);
        });
        JComboBox box = (JComboBox) editor.getComponent();
        // The veto makes the combo box fall back to a, so editor, box and item all keep the old
        // value.
        box.setSelectedIndex(1);
        assertEquals("a", editor.getValue());
        assertEquals("a", box.getSelectedItem());
        assertEquals("a", choice.getValue());

        ColorOptionItem color = new ColorOptionItem("c", Color.red);
        ColorEditor colors = (ColorEditor) factory.createEditor(color);
        colors.addVetoableChangeListener(e -> {
            throw new PropertyVetoException("no", e);
        });
        // setValue is vetoed too, so red stays in both editor and item.
        colors.setValue(Color.blue);
        assertEquals(Color.red, colors.getValue());
        assertEquals(Color.red, color.getValue());
    }

    @Test
    public void nullItemShowsTheNullStateUntilAValueIsEntered() {
        SelectionItem item = new SelectionItem("s", "kept");
        item.setNullSelected(true);
        TextFieldEditor editor = (TextFieldEditor) factory.createEditor(item);
        JTextComponent field = (JTextComponent) editor.getComponent();
        assertTrue(editor.isNullSelected());
        assertEquals("", field.getText());
        // A null item shows an empty field with the theme's null background instead of its kept
        // value.
        assertEquals(ThemeDefaults.nullBackground(), field.getBackground());

        field.setText("typed");
        pressEnter(field);
        assertFalse(item.isNull());
        assertEquals("typed", item.getValue());

        BooleanItem flag = new BooleanItem("b", true);
        flag.setNullSelected(true);
        BooleanEditor check = (BooleanEditor) factory.createEditor(flag);
        assertTrue(check.isNullSelected());
        // Although the value is true, the null state leaves the box unchecked.
        assertFalse(((JCheckBox) check.getComponent()).isSelected());

        ColorOptionItem color = new ColorOptionItem("c", Color.red);
        color.setNullSelected(true);
        ItemEditor colors = factory.createEditor(color);
        // The editor was built while the item was null; clearing null and refreshing gives the
        // button an icon.
        color.setNullSelected(false);
        colors.refresh();
        assertTrue(((JButton) colors.getComponent()).getIcon() != null);

        EnumItem choice = new EnumItem("e", new Object[] {"a", "b", "c"}, "c");
        ItemEditor list = factory.createEditor(choice);
        // New items replace a, b and c; after refresh the combo box lists x and y, so index 1 is
        // y.
        choice.setItems(new Object[] {"x", "y"});
        list.refresh();
        ((JComboBox) list.getComponent()).setSelectedIndex(1);
        assertEquals("y", choice.getValue());

        EnumItem radio = enumItem(EditorFactory.enumStyleRadioButtons);
        ItemEditor radios = factory.createEditor(radio);
        radio.setNullSelected(true);
        radios.refresh();
        radio.setNullSelected(false);
        radios.refresh();
        // After null is set and then cleared, with a refresh after each, apply leaves the item
        // non-null.
        radios.apply();
        assertFalse(radio.isNull());
    }

    @Test
    public void radioGroupIgnoresUnknownValuesVetoesWithoutSelectionAndStartsDisabled() {
        EnumItem item = enumItem(EditorFactory.enumStyleRadioButtons);
        RadioGroupEditor editor = (RadioGroupEditor) factory.createEditor(item);
        // A value not among a, b and c is ignored, and a stays selected.
        editor.setValue("unknown");
        assertEquals("a", editor.getValue());

        item.setNullSelected(true);
        RadioGroupEditor empty = (RadioGroupEditor) factory.createEditor(item);
        empty.addVetoableChangeListener(e -> {
            throw new PropertyVetoException("no", e);
        });
        JRadioButton b = (JRadioButton) empty.getComponent().getComponent(1);
        // The veto undoes the click: the button ends unselected and the editor stays in the null
        // state.
        b.doClick();
        assertFalse(b.isSelected());
        assertTrue(empty.isNullSelected());

        EnumItem off = enumItem(EditorFactory.enumStyleRadioButtons);
        off.setComponentEnabled(false);
        // An item disabled before its editor is built gives radio buttons that start disabled, as
        // the first one shows.
        assertFalse(factory.createEditor(off).getComponent().getComponent(0).isEnabled());
    }
}

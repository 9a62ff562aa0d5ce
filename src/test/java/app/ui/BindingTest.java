/*
 * Tests bindings that let one option item's value drive other editors through an EventBus:
 * enabling and value handlers, action bindings, reversed and combined filters, and a weak listener
 * that removes itself once its target editor has been collected.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.Collections;

import javax.swing.JCheckBox;

import org.junit.Assume;
import org.junit.Test;

public class BindingTest {
    private final BooleanItem on = new BooleanItem("on", false), other = new BooleanItem("other", false);
    private final NumberItem size = new NumberItem("size", 1.0);
    private final EditorFactory factory = new EditorFactory();

    @Test
    public void togglingTheSourceEnablesAndSetsTheBoundEditors() {
        OptionSection section = new OptionSection("S");
        section.add(on);
        section.add(size);
        Context context = new Context(null, section);
        EventBus bus = new EventBus(context);
        // The size editor is enabled only while on is TRUE; on starts false, so the editor stays
        // disabled until the check box is clicked.
        bus.addBinding("on", Boolean.TRUE, "size");
        bus.addHandler("on", Boolean.TRUE, (element, editors, state) -> {
            if (state)
                ((ItemEditor) editors.get(size)).setValue(5.0);
        });
        Object[] changed = new Object[2];
        // The action binding stores the element and the size editor it is given, which are checked
        // after the click.
        bus.addActionBinding((c, element, editors) -> {
            changed[0] = element;
            changed[1] = editors.get(size);
        }, size);
        SwingEditor panel = (SwingEditor) factory.createPanel(context);
        // The panel's first child is the section's form, whose editors follow the section's order:
        // on at 0, size at 1.
        SwingEditor form = (SwingEditor) panel.get(0);
        ItemEditor sizeEditor = (ItemEditor) form.get(1);
        assertFalse(sizeEditor.getComponent().isEnabled());
        ((JCheckBox) ((ItemEditor) form.get(0)).getComponent()).doClick();
        assertTrue(sizeEditor.getComponent().isEnabled());
        // The handler's 5.0 reached the item itself, not only its editor.
        assertEquals(5.0, size.getValue());
        // The action bound to size ran on the panel when its editor's value changed.
        assertSame(panel, changed[0]);
        assertSame(sizeEditor, changed[1]);

        // A table attached later is bound as well.
        TableEditorPanel table = (TableEditorPanel) new ComponentFactory().createPanel(context);
        assertTrue(TableEditorPanel.getTableModel(table).isCellEditable(2, 2));
        ((ValueCell) TableEditorPanel.getTableModel(table).getValueAt(1, 2)).setValue(Boolean.FALSE);
        assertFalse(TableEditorPanel.getTableModel(table).isCellEditable(2, 2));
    }

    @Test
    public void reversedFiltersAndTheirCombination() {
        ItemEditor source = factory.createEditor(on), second = factory.createEditor(other);
        // The filters are matched against this composite, which holds the editors of on and other.
        SwingEditor composite = new SwingEditor(new Element2[] {source, second});
        // The true argument reverses the check, so notOn and notIn match while on is not TRUE;
        // both is built from unreversed filters and needs on and other to be TRUE together.
        Filter notOn = new EqualsFilter(null, true, on, Boolean.TRUE);
        Filter notIn = new ContainsFilter(null, true, on, Collections.singleton(Boolean.TRUE));
        Filter both = new CombinedFilter(new Binding(new EqualsFilter(null, false, on, Boolean.TRUE)),
                new Binding(new EqualsFilter(null, false, other, Boolean.TRUE)));
        assertTrue(notOn.matches(composite));
        assertTrue(notIn.matches(composite));
        source.setValue(Boolean.TRUE);
        assertFalse(notOn.matches(composite));
        assertFalse(notIn.matches(composite));
        assertFalse(both.matches(composite));
        second.setValue(Boolean.TRUE);
        assertTrue(both.matches(composite));
    }

    @Test
    public void aCollectedEditorsListenerUnregistersItself() {
        BaseEditor source = (BaseEditor) factory.createEditor(on);
        ItemEditor target = factory.createEditor(other);
        WeakReference collected = new WeakReference(target);
        source.addPropertyChangeListener("value", new WeakPropertyListener(source,
                target, new Binding(new EqualsFilter(null, false, on, Boolean.TRUE)), false));
        // The item's editor and the local variable are dropped so target can be collected; up to
        // ten gc calls are tried and the test is skipped if it survives, since collection is not
        // guaranteed.
        other.removeEditor(target);
        target = null;
        for (int i = 0; i < 10 && collected.get() != null; i++)
            System.gc();
        Assume.assumeTrue(collected.get() == null);
        source.setValue(Boolean.TRUE);
        // A value change fired after the target is gone makes the listener unregister itself from
        // source's store.
        assertEquals(0, source.store.getPropertyChangeListeners("value").length);
    }
}

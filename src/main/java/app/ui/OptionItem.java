package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * An option: a named value of a fixed type, with attributes that configure its editors, a null
 * state (no defined value) and an enabled state. The editors made for it by an EditorFactory are
 * registered with it, and a registered editor writes each change of its value and states straight
 * back to the item.
 */
public class OptionItem {
    /** Opaque flags; always false. */
    public static boolean flag;
    public static boolean FLAG;
    public static boolean stopEarly;

    /** Attribute holding the prefix of the translation keys of the item's texts. */
    public static final String PREFIX_KEY = "OptionItem.prefix";
    /** Attribute holding the name of the item's owner, which qualifies the item's name. */
    public static final String OWNER_KEY = "OptionItem.owner";

    private final String name;
    private final Class valueType;
    private Object value;
    private boolean nullSelected;
    private boolean enabled = true;
    private final Map attributes = new HashMap();
    /** The registered editors, which write their changes back to this item. */
    final List editors = new ArrayList();

    protected OptionItem(String name, Class valueType, Object value) {
        this.name = name;
        this.valueType = valueType;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /** Returns the type that values of this item have. */
    public Class getValueType() {
        return valueType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Returns whether the item has no defined value. */
    public boolean isNull() {
        return nullSelected;
    }

    /** Same as {@link #isNull()}. */
    public boolean isNullSelected() {
        return isNull();
    }

    public void setNullSelected(boolean nullSelected) {
        this.nullSelected = nullSelected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Same as {@link #isEnabled()}. */
    public boolean isComponentEnabled() {
        return isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Returns the attribute stored under the key, or null. */
    public Object getProperty(String key) {
        return attributes.get(key);
    }

    /** Same as {@link #getProperty(String)}. */
    public Object getAttribute(String key) {
        return getProperty(key);
    }

    /** Same as {@link #getProperty(String)}. */
    public Object get(String key) {
        return getProperty(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Returns the tool tip text held in the attribute "OptionItem.toolTip", or null. */
    public String getToolTip() {
        return (String) getProperty("OptionItem.toolTip");
    }

    /** Returns whether a form shows a label beside the item's editor. */
    public boolean hasLabel() {
        return true;
    }

    /**
     * Creates the editor component for this item with a default EditorFactory. The key becomes
     * the prefix of the item's translation keys.
     */
    public JComponent createComponent(EditorController controller, String key) {
        setAttribute(PREFIX_KEY, key);
        EditorFactory factory = new EditorFactory();
        factory.setController(controller);
        return factory.createEditor(this).getComponent();
    }

    /** Registers an editor, which from then on writes its changes back to this item. */
    public void registerEditor(ItemEditor editor) {
        editors.add(editor);
    }

    public void removeEditor(ItemEditor editor) {
        editors.remove(editor);
    }
}

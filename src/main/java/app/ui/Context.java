package app.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Option sections edited together, with the controller that translates their texts, and the
 * panels built for them, which an {@link EventBus} binds.
 */
public class Context {
    private static final Map DEFAULT_TEXTS = new HashMap();
    private static final EditorController DEFAULTS = new DefaultTexts();

    static {
        DEFAULT_TEXTS.put("IMAGE_OPTION_ITEM.BROWSE", "Browse...");
        DEFAULT_TEXTS.put("IMAGE_OPTION_ITEM.NO_IMAGE", "No image");
        DEFAULT_TEXTS.put("COLOR_OPTION_ITEM.CUSTOM", "More colors...");
    }

    private final EditorController controller;
    private final OptionSection[] sections;
    /** The panels attached to this context, held weakly; the watchers are told of each. */
    private final WeakItemList elements = new WeakItemList(this);

    /** Creates a context of the sections; the controller may be null. */
    public Context(EditorController controller, OptionSection... sections) {
        this.controller = controller;
        this.sections = sections;
    }

    public EditorController getController() {
        return controller;
    }

    public int getSectionCount() {
        return sections.length;
    }

    public OptionSection getSection(int index) {
        return sections[index];
    }

    /**
     * Returns null: a context stores no values; the values that configure a panel, such as its
     * look, are given to the factory that builds it.
     */
    public Object getValue(String key) {
        return null;
    }

    /** Returns the first item of the sections with the name, or null. */
    OptionItem resolve(String name) {
        for (int i = 0; i < sections.length; i++)
            for (int j = 0; j < sections[i].getItemCount(); j++)
                if (sections[i].getItem(j).getName().equals(name))
                    return sections[i].getItem(j);
        return null;
    }

    /** Attaches a panel built for this context and tells the watchers of it. */
    void attach(Element2 panel) {
        elements.addItem(panel);
    }

    void detach(Element2 panel) {
        elements.removeItem(panel);
    }

    /** Registers a watcher told of each panel attached from then on. */
    void addWatcher(OptionListener watcher) {
        elements.addListener(watcher);
    }

    /** Returns the panels attached to this context that are still in use. */
    List elements() {
        return elements.getItems();
    }

    /** Returns the controller holding the built-in texts. */
    static EditorController defaults() {
        return DEFAULTS;
    }

    /** Looks the built-in texts up, and gives the key itself for any other. */
    private static final class DefaultTexts implements EditorController {
        public String lookup(String key) {
            Object text = DEFAULT_TEXTS.get(key);
            return text != null ? (String) text : key;
        }
    }
}

package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Option sections edited together, with the controller that translates their texts and the
 * panels built for them.
 */
public class Context {
    private static final Map DEFAULT_TEXTS = new HashMap();
    private static final EditorController DEFAULTS = key -> {
        Object text = DEFAULT_TEXTS.get(key);
        return text != null ? (String) text : key;
    };

    static {
        DEFAULT_TEXTS.put("IMAGE_OPTION_ITEM.BROWSE", "Browse...");
        DEFAULT_TEXTS.put("IMAGE_OPTION_ITEM.NO_IMAGE", "No image");
        DEFAULT_TEXTS.put("COLOR_OPTION_ITEM.CUSTOM", "More colors...");
    }

    private final EditorController controller;
    private final OptionSection[] sections;
    private final List elements = new ArrayList();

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

    void registerPanel(Element2 panel) {
        elements.add(panel);
    }

    /** Returns the panels registered with this context. */
    List elements() {
        return elements;
    }

    /** Returns the controller holding the built-in texts. */
    static EditorController defaults() {
        return DEFAULTS;
    }
}

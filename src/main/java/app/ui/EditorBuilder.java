package app.ui;

import java.util.Map;

/**
 * Builds the panel that edits all option items of a context.
 */
public interface EditorBuilder {

    Element2 createPanel(Context context);

    Element2 createPanel(Context context, Map attributes);
}

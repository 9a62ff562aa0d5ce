package app.ui;

/**
 * The editors of all sections of a context, one section editor each, applied, reset and
 * refreshed together.
 */
class EditorPanel extends SwingEditor {

    EditorPanel(Context context, EditorFactory factory) {
        super(sectionsOf(context, factory));
    }

    private static Element2[] sectionsOf(Context context, EditorFactory factory) {
        Element2[] sections = new Element2[context.getSectionCount()];
        for (int i = 0; i < sections.length; i++)
            sections[i] = factory.createCellEditor(context.getSection(i));
        return sections;
    }
}

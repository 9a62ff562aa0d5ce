/*
 * Builds an editor for each option item by testing the item's type in a fixed order and reading
 * its attributes, and builds the main editing panel. createPanel lends the context's controller to
 * the factory only while the EditorPanel constructor runs when the factory has none, so
 * getController returns it during that construction and null again afterwards. Editors created in
 * createEditor read getController at creation time, so setController affects only editors created
 * later. Every editor is registered with its item before createEditor returns it.
 */
package app.ui;

import app.table.BitVector;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPasswordField;

/**
 * Creates and customizes the default editors based on item types.
 */
public class EditorFactory implements EditorBuilder, ModelBinding {
    /** Key that specifies alignment for enum item editor.*/
    public static final String enumAlignmentKey =
            "DefaultEditorFactory.enumAlignment";
    /** Key that specifies style for an enum item editor.*/
    public static final String enumStyleKey =
            "DefaultEditorFactory.enumStyle";
    /** Key that specifies style for a string item editor.*/
    public static final String stringStyleKey =
            "DefaultEditorFactory.stringStyle";
    /** Key that specifies controller identifier for an editor.*/
    public static final String controllerIdKey =
            "DefaultEditorFactory.controllerId";
    /** Key for maximum value label text.*/
    public static final String maxValueLabelKey =
            "DefaultEditorFactory.maxValueLabelText";
    /** Key for minimum value label text.*/
    public static final String minValueLabelKey =
            "DefaultEditorFactory.minValueLabelText";
    /** Key that determines whether a string item should be editable.*/
    private static final String stringEditableKey =
            "DefaultEditorFactory.stringEditable";
    /** Key that specifies weight to fill extra space with.*/
    public static final String fillSpaceWeightKey =
            "DefaultEditorFactory.fillSpaceWeight";
    /** Key that specifies the card identifier associated with an editor.*/
    public static final String cardIdKey =
            "DefaultEditorFactory.cardId";

    /** Value for {@link #enumStyleKey}. */
    public static final Object enumStyleStandard =
            DefaultEditorTypes.STYLE_STANDARD;
    /** Value for {@link #enumStyleKey} that selects the radio group editor. */
    public static final Object enumStyleRadioButtons =
            DefaultEditorTypes.STYLE_RADIO_BUTTONS;
    /** Value for {@link #stringStyleKey} that selects the text area editor. */
    public static final Object stringStyleTextArea =
            EditorTypes.STYLE_TEXT_AREA;
    /** Value for {@link #stringStyleKey} that selects the text field editor. */
    public static final Object stringStyleTextField =
            EditorTypes.STYLE_TEXT_FIELD;

    /** Value that specifies horizontal alignment. @see #enumAlignmentKey */
    public static final Object alignmentHorizontal =
            RadioGroupEditor.HORIZONTAL_ALIGNMENT;
    /** Value that specifies vertical alignment. @see #enumAlignmentKey */
    public static final Object alignmentVertical =
            RadioGroupEditor.VERTICAL_ALIGNMENT;

    /**
     * Controller for editors created by this factory.
     */
    private EditorController controller;

    private static final long keySeed = BitVector.create(6729189925934934001L, 2050489425725837213L, null).derive(97391284696815L);

    public EditorController getController() {
        return controller;
    }

    public void setController(EditorController controller) {
        this.controller = controller;
    }

    /** Creates the main panel that contains editors.
     *
     * @param context options to use for creating the main editing panel.
     * @return panel that contains the editing components.
     */
    public Element2 createPanel(Context context) {
        return createPanel(context, null);
    }

    /** Creates the main panel that contains editors.
     *
     * @param context options to use for creating the main editing panel.
     * @param attributes not used.
     * @return panel that contains the editing components.
     */
    public Element2 createPanel(Context context, Map attributes) {
        EditorPanel panel;

        // When no controller is set, the finally block puts null back even if the EditorPanel
        // constructor throws, so the factory does not keep this context's controller after the
        // call.
        if (getController() == null) {
            setController(context.getController());
            try {
                panel = new EditorPanel(context, this);
            } finally {
                setController(null);
            }
        } else {
            // A controller already set on the factory is used as it is and left in place.
            panel = new EditorPanel(context, this);
        }
        context.attach(panel);
        return panel;
    }

    public ItemEditor createEditor(OptionItem item) {
        return createEditor(item, null);
    }

    /**
     * Picks the editor of the first matching type in the order tested below and falls back to
     * DefaultEditor when none matches; while OptionItem.flag is false, each branch leaves the
     * create block as soon as it assigns editor. The attribute map may be null and is passed on to
     * most editors.
     */
    public ItemEditor createEditor(OptionItem item, Map attributes) {
        boolean test = OptionItem.flag;

        ItemEditor editor;
        create: {
            if (item instanceof BooleanItem) {
                editor = new BooleanEditor(item);
                if (!test) break create;
            }
            if (item instanceof ColorOptionItem) {
                // a value in the map takes precedence over the item's attribute
                Object allowText = attributes == null ? null : attributes.get
                        ("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT");
                // Example: a map entry Boolean.FALSE gives the plain ColorEditor even when the
                // item's own attribute is TRUE; with no map or no map entry, the item's attribute
                // decides.
                if (allowText != null ? Boolean.TRUE.equals(allowText) :
                    Boolean.TRUE.equals(item.getAttribute
                        ("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT"))) {
                    editor = ColorTextFieldEditor.create((ColorOptionItem) item,
                            getController());
                    if (!test) break create;
                }
                // Reached when text input is not allowed, and then builds the ColorEditor.
                editor = new ColorEditor((ColorOptionItem)item, getController());
                if (!test) break create;
            }
            if (item instanceof ListItem) {
                editor = new ListEditor((ListItem)item, getController());
                if (!test) break create;
            }
            if (item instanceof ComboItem) {
                editor = new ComboEditor((ComboItem)item, getController());
                if (!test) break create;
            }
            if (item instanceof ActionItem) {
                editor = new ActionEditor((ActionItem)item);
                if (!test) break create;
            }
            if (item instanceof NumberItem) {
                Object min = item.getAttribute(NumberItem.ATTRIBUTE_MIN_VALUE);
                Object max = item.getAttribute(NumberItem.ATTRIBUTE_MAX_VALUE);

                // Example: min 0.0 and max 1.0 give a slider; min 0.0 with no max gives a decimal
                // NumberEditor; no Double bound at all gives the filtered text field built below.
                if (min instanceof Double && max instanceof Double) {
                    editor = SliderEditor.create((NumberItem)item, attributes, getController());
                    if (!test) break create;
                }

                TextFieldEditor textEditor;

                if (min instanceof Double || max instanceof Double) {
                    editor = NumberEditor.createDecimal(item, attributes);
                    if (!test) break create;
                }

                // The locale attribute is cast without a check, so a non-Locale value throws
                // ClassCastException; a null locale is passed to the filter and format as it is.
                Locale locale = (Locale)item.getAttribute(NumberItem.ATTRIBUTE_LOCALE);

                DecimalDocumentFilter decimalFilter =
                    new DecimalDocumentFilter(locale);
                Object relaxed = item.getAttribute(NumberItem.ATTRIBUTE_RELAXED_INPUT);

                // Only Boolean.TRUE turns on relaxed input; null or any other value leaves the
                // filter as constructed.
                if (Boolean.TRUE.equals(relaxed)) {
                    decimalFilter.setRelaxed(true);
                }

                // A null map is replaced by a fresh HashMap so the number format can still reach
                // the TextFieldEditor constructor.
                Map map = attributes;

                if (map == null) {
                    map = new HashMap();
                }
                // On this path neither bound is a Double, so the format gets
                // DecimalFormatAdapter's own minValue and maxValue instead of item attributes.
                DecimalFormatAdapter format = new DecimalFormatAdapter(locale,
                    DecimalFormatAdapter.minValue,
                    DecimalFormatAdapter.maxValue);

                // the format is only placed in the map while the editor is built
                boolean keyExisted = map.containsKey(FormatKeys.NUMBER_FORMAT);
                // Both the presence of the key and its old value are saved, because get returns
                // null for an absent key and for a key mapped to null alike.
                Object oldFormat = map.get(FormatKeys.NUMBER_FORMAT);

                map.put(FormatKeys.NUMBER_FORMAT, format);

                textEditor = new TextFieldEditor(item, map);
                textEditor.setDocument(decimalFilter);

                // Restoring either the old value or the absence of the key leaves the caller's map
                // holding what it held before the call.
                if (keyExisted) {
                    map.put(FormatKeys.NUMBER_FORMAT, oldFormat);
                    if (test) {
                        map.remove(FormatKeys.NUMBER_FORMAT);
                    }
                }
                else {
                    map.remove(FormatKeys.NUMBER_FORMAT);
                }

                editor = textEditor;
                if (!test) break create;
            }
            if (item instanceof IntegerItem) {
                Object min = item.getAttribute(IntegerItem.ATTRIBUTE_MIN_VALUE);
                Object max = item.getAttribute(IntegerItem.ATTRIBUTE_MAX_VALUE);

                // Integer items make the same three-way choice with Integer bounds, but the text
                // field gets the attribute map unchanged and no number format.
                if (min instanceof Integer && max instanceof Integer) {
                    editor = SliderEditor.create((IntegerItem)item, attributes, getController());
                    if (!test) break create;
                }

                if (min instanceof Integer || max instanceof Integer) {
                    editor = NumberEditor.createInteger(item, attributes);
                    if (!test) break create;
                }

                TextFieldEditor textEditor = new TextFieldEditor(item, attributes);

                IntegerDocumentFilter integerFilter =
                    new IntegerDocumentFilter();
                Object relaxed = item.getAttribute(IntegerItem.ATTRIBUTE_RELAXED_INPUT);

                if (Boolean.TRUE.equals(relaxed)) {
                    integerFilter.setRelaxed(true);
                }
                textEditor.setDocument(integerFilter);

                editor = textEditor;
                if (!test) break create;
            }
            if (item instanceof SetItem) {
                // Passes false where the SelectionItem branch passes its editable flag.
                editor = new TextAreaEditor(item, attributes, false);
                if (!test) break create;
            }
            if (item instanceof FileOptionItem) {
                editor = new FileOptionEditor(item, attributes);
                if (!test) break create;
            }
            // Directory items get the same FileOptionEditor as file items.
            if (item instanceof DirectoryItem) {
                editor = new FileOptionEditor(item, attributes);
                if (!test) break create;
            }
            if (item instanceof PasswordItem) {
                // The item value is cast to String, so a non-String value throws
                // ClassCastException; the JPasswordField built from it is handed to the
                // TextFieldEditor.
                String text = (String)item.getValue();

                editor = new TextFieldEditor(item, attributes, new JPasswordField(text));
                if (!test) break create;
            }
            if (item instanceof SelectionItem) {
                Object rows = item.getAttribute(SelectionItem.ATTRIBUTE_ROWS);

                // the map can request the item's alternate row count
                if (attributes != null) {
                    if (getBool(attributes.get(ComponentFactory.USE_ALTERNATE_ROWS))) {
                        Object alternateRows = item.getAttribute(SelectionItem.ATTRIBUTE_ALTERNATE_ROWS);

                        // Without an alternate row count the item's normal row count is kept.
                        if (alternateRows != null) {
                            rows = alternateRows;
                        }
                    }
                }

                Object style = item.getAttribute(stringStyleKey);
                // Editable unless the attribute is exactly Boolean.FALSE; a missing attribute
                // counts as editable.
                boolean editable = !Boolean.FALSE.equals(item.getAttribute(stringEditableKey));

                // an explicit style takes precedence over the row count
                if (stringStyleTextArea.equals(style)) {
                    editor = new TextAreaEditor(item, attributes, editable);
                    if (!test) break create;
                }
                if (stringStyleTextField.equals(style)) {
                    editor = new TextFieldEditor(item, attributes);
                    if (!test) break create;
                }

                // Example: rows 3 with no style gives a text area; rows 1, null or a non-Integer
                // value gives a text field.
                if (rows instanceof Integer &&
                    ((Integer)rows).intValue() > 1) {
                    editor = new TextAreaEditor(item, attributes, editable);
                    if (!test) break create;
                }
                editor = new TextFieldEditor(item, attributes);
                if (!test) break create;
            }
            if (item instanceof EnumItem) {
                Object style = item.getAttribute(enumStyleKey);

                if (enumStyleRadioButtons.equals(style)) {
                    Object aligned = item.getAttribute(enumAlignmentKey);

                    // The enum alignment is copied onto the item itself under RadioGroupEditor's
                    // qualified key; any other alignment value leaves that key as it was.
                    alignment: {
                        if (alignmentHorizontal.equals(aligned)) {
                            item.setAttribute(RadioGroupEditor.ALIGNMENT_QUALIFIED_KEY,
                                            RadioGroupEditor.HORIZONTAL_ALIGNMENT);
                            if (!test) break alignment;
                        }
                        if (alignmentVertical.equals(aligned)) {
                            item.setAttribute(RadioGroupEditor.ALIGNMENT_QUALIFIED_KEY,
                                            RadioGroupEditor.VERTICAL_ALIGNMENT);
                        }
                    }
                    editor = new RadioGroupEditor(item, getController());
                    if (!test) break create;
                }

                // Any enum style other than radio buttons, including none, gives a combo box.
                editor = new ComboBoxEditor(item, getController());
                if (!test) break create;

            }
            // Reached when no listed type matched; the default editor gets the factory itself.
            editor = new DefaultEditor(this, item);
        }
        item.registerEditor(editor);
        return editor;
    }

    protected Element2 createCellEditor(OptionSection section) {
        return new SwingEditor(section, this);
    }

    /**
     * Returns the value of a Boolean and false for null or any other type; e.g. the String "true"
     * gives false.
     */
    private boolean getBool(Object value) {
        long keyTmp = keySeed ^ 0x83c3b717d74L;
        boolean result = false;

        try {
            if (value == null || !(value instanceof Boolean)) {
                result = false;
            } else {
                result = ((Boolean)value).booleanValue();
            }
        } catch (Exception e) {
            System.err.println(
                "WARNING: YUtil.getBool cannot convert to boolean");
        }
        return result;
    }
}

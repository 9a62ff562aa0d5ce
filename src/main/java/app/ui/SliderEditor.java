/*
 * Edits an integer or decimal option with a slider and a text field side by side, keeping one
 * Number value that a NumberUpdateStrategy binding pushes into both widgets. The two private
 * constructors differ only in choosing IntegerBinding or DecimalBinding. Both create the widgets
 * and handlers, turn the handlers' handling and tracking flags off while layout runs, and turn
 * them on afterwards. User input comes in through applyValue, which sets the value and leaves the
 * null state. setValue lets listeners veto, and on a veto the binding restores the old value;
 * static accessors expose the private widgets, handlers and binding to helper classes.
 */
package app.ui;

import app.table.BitVector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Editor for numbers with a slider and a text field.
 */
class SliderEditor extends BaseEditor {

    private SliderEditor(IntegerItem item, Map options, EditorController controller) {

        super(item);
        this.controller = controller;

        // The binding is built first because layout calls binding.reset.
        binding = new IntegerBinding(this, item);

        panel = new JPanel(new GridBagLayout());
        textField = new JTextField(4);
        slider = new JSlider();
        this.options = options;

        // useSelectAllOnFocus reads this.options, so options must be assigned just above;
        // select-all on focus picks FieldSelectHandler.
        focusHandler = (!useSelectAllOnFocus()) ? (new FieldHandler(this,null)) : (new FieldSelectHandler(this));
        focusHandler.setHandling(false);

        changeHandler = new SliderChangeHandler(this,null);
        changeHandler.setTracking(false);

        // layout reads the item value, applies null and enabled state, and needs the panel, both
        // widgets and both handlers already in place.
        layout();

        focusHandler.setHandling(true);
        changeHandler.setTracking(true);
    }

    private SliderEditor(NumberItem item, Map options, EditorController controller) {

        super(item);
        this.controller = controller;

        binding = new DecimalBinding(this, item);

        panel = new JPanel(new GridBagLayout());
        textField = new JTextField(4);
        slider = new JSlider();
        this.options = options;

        focusHandler = (!useSelectAllOnFocus()) ? (new FieldHandler(this,null)) : (new FieldSelectHandler(this));
        focusHandler.setHandling(false);

        changeHandler = new SliderChangeHandler(this,null);
        changeHandler.setTracking(false);

        layout();

        focusHandler.setHandling(true);
        changeHandler.setTracking(true);
    }

    /**
    Creates a new editor for integers.
    */
    public static ItemEditor create(IntegerItem item, Map options, EditorController controller) {
        // The overload is picked at compile time by the item's static type, IntegerItem or
        // NumberItem.
        return( new SliderEditor(item,options,controller) );
    }

    /**
    Create a new editor for decimal numbers.
    */
    public static ItemEditor create(NumberItem item, Map options, EditorController controller) {
        return( new SliderEditor(item,options,controller) );
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        Number oldValue = this.value;
        // Only a real change proceeds; on a veto the kept value is pushed back into the widgets
        // through the binding with VALUE_SET.
        if (ValueUtils.differs(oldValue,value)) {
            
            try {
                fireVetoableChange(SliderEditor.VALUE_PROPERTY,oldValue,value);
            } catch (PropertyVetoException e) {
                binding.updateValue(oldValue,VALUE_SET);
                return;
            } // end try

            // Only Number or null values get past this cast; any other type throws here after the
            // veto check.
            this.value = (Number)value;
            binding.updateValue(this.value,VALUE_SET);
            fireValueChanged(oldValue,value);
        } // end if
    } // end setValue

    public boolean isComponentEnabled() {
       // Enabled state is read from the panel, so the panel must change together with the slider
       // and field.
       return panel.isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        long mask = seedKey ^ 0x2bd4f00b7f2bL;
        final boolean flag2 = OptionItem.FLAG;

        boolean old = isComponentEnabled();
        if (old != enabled) {

            panel.setEnabled(enabled);
            slider.setEnabled(enabled);

            // Picks the theme's normal or disabled label colour for the slider's label components.
            Color color = (enabled) ? ThemeDefaults.color("Label.foreground") : ThemeDefaults.color("Label.disabledForeground");

            boolean skipTextField = false;
            Dictionary table = slider.getLabelTable();
            // A slider without a label table skips the recolouring; only JComponent entries are
            // changed.
            if (table != null) {

                Enumeration en = table.keys();
                while(en.hasMoreElements()) {
                    Object value = table.get( en.nextElement() );
                    if (flag2) { skipTextField = true; break; } // end if
                    if (value instanceof JComponent) {
                        ((JComponent)value).setForeground(color);
                        if (flag2) { break; } // end if
                    } // end if
                } // end while

            } // end if

            if (!skipTextField) {
                textField.setEnabled(enabled);
            } // end if

            fireEnabledChanged(old,enabled);
        } // end if

    } // end setComponentEnabled

    public boolean isNullSelected() {
        return nullMode;
    } // end isNullSelected

    public void setNull(boolean set) {
        long mask = seedKey ^ 0x23425d4673a9L;

        boolean old = isNullSelected();
        if (old != set) {
            nullMode = set;

            if (set) {

                // Null shows an empty field on the null background; the value field keeps its
                // number.
                textField.setBackground( ThemeDefaults.nullBackground() );
                textField.setText("");
                if (OptionItem.FLAG) {

                    textField.setBackground(( (isComponentEnabled()) ? (ThemeDefaults.color("TextField.background"))
                        : (ThemeDefaults.color("TextField.inactiveBackground"))
                        ));
                } // end if

            } else {

                // The background follows the panel's enabled state at this moment;
                // setComponentEnabled never repaints it later.
                textField.setBackground(( (isComponentEnabled()) ? (ThemeDefaults.color("TextField.background"))
                    : (ThemeDefaults.color("TextField.inactiveBackground"))
                    ));

            } // end if

            fireNullChanged(old,set);
        } // end if

    } // end setNull

    public JComponent getComponent() {
        return panel;
    }

    /*
    Check options whether the text is selected when the field gains focus.
    */
    private boolean useSelectAllOnFocus() {
        long mask = seedKey ^ 0x27ef8146d48L;
        // Editor options take precedence over the item property; without options the item decides,
        // and any value but Boolean.TRUE means no select-all.
        if (options != null) {
            boolean selectAll = Boolean.TRUE.equals(options.get("ItemEditor.selectTextOnFocusGained"));
            if (!OptionItem.FLAG) {
                return( selectAll );
            } // end if
        } // end if

        return( Boolean.TRUE.equals(item.getProperty("ItemEditor.selectTextOnFocusGained")) );
    } // end useSelectAllOnFocus

    private void layout() {

        textField.addFocusListener(focusHandler);
        textField.addKeyListener(focusHandler);
        textField.addMouseListener(focusHandler);

        // Snapping to ticks with minor spacing 1 makes the knob settle on whole slider units.
        slider.setPaintLabels(true);
        slider.setMinorTickSpacing(1);
        slider.setSnapToTicks(true);
        slider.addChangeListener(changeHandler);

        GridBagConstraints constraints;

        // Slider and field share spare width equally with weightx 0.5 each; the field has no
        // gridx, so it follows the slider in row 0, 10 pixels to its right.
        constraints = new GridBagConstraints();
        constraints.gridx = 0; constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.5D;
        panel.add(slider, constraints);

        constraints = new GridBagConstraints();
        constraints.insets.left = 10;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.5D;
        panel.add(textField, constraints);

        // binding.reset receives this value before the null and enabled state are applied.
        value = (Number)item.getValue();

        binding.reset(value);

        setNull(item.isNull()); // this will set the background.
        setComponentEnabled(item.isEnabled());

        sizeComponents();
    } // end layout

    private void sizeComponents() {

        // Caps the field at 500 pixels wide at its preferred height, and asks for a 100-pixel-wide
        // slider.
        Dimension size = textField.getPreferredSize();
        size.width = 500;
        textField.setMaximumSize(size);

        size = slider.getPreferredSize();
        size.width = 100;
        slider.setPreferredSize(size);

    } // end sizeComponents

    private static Locale localeOf(OptionItem item) {
        return (Locale)item.getProperty(NumberItem.LOCALE);
    }

    /*
    Builds the lookup key from prefix, item name and text, and localizes it.
    */
    private String localizedText(String text) {
        // Key example: prefix "app", name "size", text "min" gives "app.size.min"; no prefix gives
        // "size.min"; no prefix and an empty name give just "min"; a prefix with an empty name
        // gives "app.min".
        StringBuffer buffer = new StringBuffer(100);

        String prefix = (String)item.getProperty(OptionItem.PREFIX_KEY);
        boolean qualified = true;
        if ((prefix == null) || (prefix.length() == 0)) {
            buffer.append(item.getName());
            qualified = false;
            if (buffer.length() > 0) {
                buffer.append('.');
                if (OptionItem.FLAG) { qualified = true; } // end if
            } // end if
        } // end if

        if (qualified) {
            buffer.append(prefix).append('.');
            buffer.append(item.getName());

            if (buffer.charAt(buffer.length() - 1) != '.') {
                buffer.append('.');
            }
        } // end if

        // Without a controller the text is returned as given, not looked up.
        if (controller != null) {
            buffer.append(text);
            return controller.lookup(buffer.toString());
        }

        return text;
    } // end localizedText

    // Accessors for the helper classes.

    static JSlider sliderOf(SliderEditor editor) {
        return editor.slider;
    }

    static FieldHandler focusHandlerOf(SliderEditor editor) {
        return editor.focusHandler;
    }

    static JTextField textFieldOf(SliderEditor editor) {
        return editor.textField;
    }

    static SliderChangeHandler changeHandlerOf(SliderEditor editor) {
        return editor.changeHandler;
    }

    static float getLabelFontSize() {
        return labelFontSize;
    }

    static Map optionsOf(SliderEditor editor) {
        return editor.options;
    }

    static String localize(SliderEditor editor, String text) {
        return editor.localizedText(text);
    }

    static Locale itemLocale(OptionItem item) {
        return localeOf(item);
    }

    static NumberUpdateStrategy bindingOf(SliderEditor editor) {
        return editor.binding;
    }

    /** Takes a value the user entered: sets it and ends the null state. */
    void applyValue(Number value) {
        // The null state ends even when listeners veto the value, since setNull runs regardless.
        setValue(value);
        setNull(false);
    }

    /** Marks whether the text field holds an edit not yet committed. */
    void setEditing(boolean editing) {
        // Only stored here; isEditing is the one reader in this class.
        this.editing = editing;
    }

    boolean isEditing() {
        return editing;
    }

    private final NumberUpdateStrategy binding;
    private final FieldHandler focusHandler;
    private final SliderChangeHandler changeHandler;

    private final EditorController controller;
    private final Map options;

    private final JPanel panel;
    private final JSlider slider;
    private final JTextField textField;

    private boolean nullMode;
    private boolean editing;
    private Number value;

    /**
     * Tags passed with binding.updateValue to mark where a change came from; this class itself
     * passes only VALUE_SET.
     */
    static final byte SLIDER_CHANGED = 0, FIELD_CHANGED = 1, VALUE_SET = 2;
    private static final long seedKey = BitVector.createRegistered(4821951321584801934L, 7840692670655853126L, null).mixIn(55682206772853L);

    private static final float labelFontSize;

    static {
        long mask = seedKey ^ 0x571d1bb84aceL;
        // Slider labels use 80 percent of the theme's label font size, rounded to a whole size: 12
        // gives 9.6, which rounds to 10.
        labelFontSize = (float)Math.rint(ThemeDefaults.fontSize("Label.font") * 0.8D);
    } // end static

} // end SliderEditor

package app.ui;

import app.table.BitVector;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Editor for numbers, both integer and decimal.
 */
final class NumberEditor extends TextFieldEditor {

    private static final long seedKey = BitVector.createRegistered(-5353859310334534825L, 219753712864479921L, null).mixIn(155570432597565L);

    private NumberEditor(OptionItem item, Map options) {
        super(item, options);
    }

    /**
     * Commits the text after passing it through the converter and shows
     * the converted text. Restores the previous text if conversion fails.
     */
    void commitText(String text, boolean showValue) {
        long mask = seedKey ^ 0x78be2d6ea015L;

        // Captured before the try, because super.commitText may replace this.text and the catch
        // must restore the text shown before this commit.
        String oldText = this.text;

        try {
            // Parse the text and format the result again.
            Object value = converter.parse(text, item.getValueType());

            // A null parse result is formatted with Object.class as its type, since it has no
            // class of its own.
            Class c;
            if (value != null) {
                c = value.getClass();
            } else {
                c = Object.class;
            }

            String newText = converter.format(value, c);

            // Pass the new text to the superclass.
            super.commitText(newText,showValue);

            // Only writes when the formatted text differs, so an already canonical entry fires no
            // extra document change.
            if (!(textComponent.getText().equals(newText))) {
                textComponent.setText(newText);
            } // end if
        } catch (Exception pe) {

            // Any failure in parsing, formatting or the superclass commit puts the previous text
            // back and leaves the edit uncommitted.
            textComponent.setText(oldText);

        } // end catch

    } // end commitText

    /**
    Get decimal editor.
    */
    public static NumberEditor createDecimal(OptionItem item, Map options) {
        Locale locale = (Locale)item.getProperty(NumberItem.LOCALE);

        Object minObj = item.getProperty(NumberItem.MIN);
        Object maxObj = item.getProperty(NumberItem.MAX);

        // Bounds apply only when the property is a Double; a missing bound or one of another type
        // falls back to the adapter's default.
        BigDecimal min = DecimalFormatAdapter.minValue;
        if (minObj instanceof Double) {
            // Going through toString keeps the short decimal form: 0.1 becomes 0.1, not the binary
            // expansion new BigDecimal(0.1) would give.
            min = new BigDecimal(minObj.toString());
            if (OptionItem.FLAG) { min = DecimalFormatAdapter.minValue; }
        } // end if

        BigDecimal max = DecimalFormatAdapter.maxValue;
        if (maxObj instanceof Double) {
            max = new BigDecimal(maxObj.toString());
            if (OptionItem.FLAG) { max = DecimalFormatAdapter.maxValue; }
        } // end if

        // A null options map is replaced by a private map, so the temporary entry never reaches
        // the caller.
        Map map = (options != null) ? options : new HashMap();

        // Prepare bridge.
        DecimalFormatAdapter format = new DecimalFormatAdapter(locale, min, max);

        // The format entry is set only while the editor is created.
        boolean keyExisted = map.containsKey(FormatKeys.FORMAT);

        // The format goes into the map before construction so the constructor reads it;
        // containsKey rather than get keeps an entry that maps to null.
        Object old = map.get(FormatKeys.FORMAT);
        map.put(FormatKeys.FORMAT, format);

        // Create the NumberEditor.
        NumberEditor editor = new NumberEditor(item, map);

        // Check for a localized document filter.
        DecimalDocumentFilter filter = new DecimalDocumentFilter(locale);
        Object localizedObj = item.getProperty(NumberItem.LOCALIZED);
        if (Boolean.TRUE.equals(localizedObj)) {
            filter.setRelaxed(true);
        } // end if

        // Set document filter on the text field.
        editor.setDocument(filter);

        // Restore the previous entry, if there was one.
        if (keyExisted) {

            // A caller's own entry, even a null one, is put back so its map is left as it was
            // passed in.
            map.put(FormatKeys.FORMAT, old);
            if (OptionItem.FLAG) { /* do nothing */ }
            else {

                return editor;
            } // end if

        } // end if

        // Remove the temporary entry.
        map.remove(FormatKeys.FORMAT);

        return editor;

    } // end createDecimal

    /**
    Get integer editor.
    */
    public static NumberEditor createInteger(OptionItem item, Map options) {

        Object minObj = item.getProperty(IntegerItem.MIN);
        Object maxObj = item.getProperty(IntegerItem.MAX);

        // Only Integer bounds are taken; Long or other numeric property values fall back to the
        // range defaults.
        BigInteger min = IntegerRange.DEFAULT_MIN;
        if (minObj instanceof Integer) {
            min = new BigInteger(minObj.toString());
            if (OptionItem.FLAG) { min = IntegerRange.DEFAULT_MIN; }
        } // end if

        BigInteger max = IntegerRange.DEFAULT_MAX;
        if (maxObj instanceof Integer) {
            max = new BigInteger(maxObj.toString());
            if (OptionItem.FLAG) { max = IntegerRange.DEFAULT_MAX; }
        } // end if

        Map map = (options != null) ? options : new HashMap();

        IntegerRange range = new IntegerRange(min,max);

        // The range entry is set only while the editor is created.
        boolean keyExisted = map.containsKey(SelectionItem.RANGE);

        // The range goes into the map only for the constructor call and is then restored or
        // removed, as in createDecimal.
        Object old = map.get(SelectionItem.RANGE);
        map.put(SelectionItem.RANGE, range);

        // Create the NumberEditor.
        NumberEditor editor = new NumberEditor(item, map);

        // Check for a filtered document filter.
        IntegerDocumentFilter filter = new IntegerDocumentFilter();
        Object filteredObj = item.getProperty(IntegerItem.FILTERED);
        if (Boolean.TRUE.equals(filteredObj)) {
            filter.setRelaxed(true);
        } // end if

        // Set document filter on the text field.
        editor.setDocument(filter);

        // Restore the previous entry, if there was one.
        if (keyExisted) {

            map.put(SelectionItem.RANGE, old);
            if (OptionItem.FLAG) { /* do nothing */ }
            else {
                return editor;
            } // end if

        } // end if

        // Remove the temporary entry.
        map.remove(SelectionItem.RANGE);

        return editor;

    } // end createInteger

} // end NumberEditor

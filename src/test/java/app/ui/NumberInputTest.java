/*
 * Tests number entry in several pieces. A locale-aware text editor for a NumberItem commits on
 * Enter and clamps to the minimum. The decimal and integer document filters silently drop
 * characters they refuse. The format adapters parse and clamp to their bounds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.Test;

public class NumberInputTest {

    /**
     * Appends at the end and returns the whole content, so repeated calls on one document show
     * what the filter kept in total.
     */
    private static String insert(FilteredDocument doc, String text) throws BadLocationException {
        doc.insertString(doc.getLength(), text, null);
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void typedNumberIsCommittedClamped() {
        NumberItem item = new NumberItem("n", 5.0);
        item.setAttribute(NumberItem.ATTRIBUTE_LOCALE, Locale.GERMANY);
        item.setAttribute(NumberItem.ATTRIBUTE_MIN_VALUE, 0.0);
        ItemEditor editor = new EditorFactory().createEditor(item);
        JTextField field = (JTextField) editor.getComponent();
        // The German locale writes the decimal separator as a comma.
        assertEquals("5,0", field.getText());

        // The trailing x is expected to be filtered out, so Enter still commits 2.5.
        field.setText("2,5x");
        EditorFactoryTest.pressEnter(field);
        assertEquals(2.5, item.getValue());

        // -3.5 lies below the minimum of 0, so 0.0 is committed and the field is rewritten to show
        // it.
        field.setText("-3,5");
        EditorFactoryTest.pressEnter(field);
        assertEquals(0.0, item.getValue());
        assertEquals("0,0", field.getText());
    }

    @Test
    public void decimalFilterTakesTheSeparatorOnceAndASignOnlyAfterTheExponent() throws BadLocationException {
        DecimalDocumentFilter doc = new DecimalDocumentFilter(Locale.GERMANY);
        // The '.' is not the German separator and the second ',' repeats one already present, so
        // both are dropped: "-1,2.,3" keeps "-1,23".
        assertEquals("-1,23", insert(doc, "-1,2.,3"));
        // One '-' is taken right after the 'e'; the trailing '-' after the 4 is dropped.
        assertEquals("-1,23e-4", insert(doc, "e-4-"));
    }

    @Test
    public void integerFilterRefusesNonDigits() throws BadLocationException {
        IntegerDocumentFilter doc = new IntegerDocumentFilter();
        // By default '+' and the letter are dropped, while a leading '-' is kept (next check).
        assertEquals("123", insert(doc, "+12a3"));
        doc.remove(0, doc.getLength());
        assertEquals("-4", insert(doc, "-4"));
        doc.remove(0, doc.getLength());
        // Relaxed mode lets a leading '+' through.
        doc.setRelaxed(true);
        assertEquals("+4", insert(doc, "+4"));
    }

    @Test
    public void formatAdapterUsesTheLocaleSeparatorAndClamps() {
        DecimalFormatAdapter format = new DecimalFormatAdapter(Locale.GERMANY, 0, 10);
        assertEquals("2,5", format.format(2.5));
        // 12,5 is above the maximum of 10, so it parses to 10.
        assertEquals(10.0, format.parse("12,5"), 0);
        assertNull(format.parse(""));
        // -9 is below the range minimum of -7, so the parse gives -7.
        assertEquals(Integer.valueOf(-7), new IntegerRange(java.math.BigInteger.valueOf(-7), IntegerRange.DEFAULT_MAX).parse("-9", Integer.class));
        assertEquals(12, app.format.FormatFactory.defaultFormat().parse("012", Integer.class));
    }
}

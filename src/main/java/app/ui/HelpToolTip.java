package app.ui;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * The tool tip of the property table's cells, which may show HTML.
 */
final class HelpToolTip extends JToolTip {

    /** Returns whether the text is HTML, as Swing components render it. */
    static boolean isValidHtml(String text) {
        return text != null && BasicHTML.isHTMLString(text);
    }
}

/*
 * Measures a string once, at construction, for a given font and render context. The width comes
 * from the font's string bounds, and ascent and descent come from a TextLayout. TextLayout rejects
 * an empty string and a null one with an exception.
 */
package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

class TextMetrics {
    double width;
    String text;
    float ascent;
    float descent;

    TextMetrics(final String text, final Font theFont, final FontRenderContext theRenderContext) {
        this.text = text;
        final TextLayout aLayout = new TextLayout(text, theFont, theRenderContext);
        this.width = theFont.getStringBounds(this.text, theRenderContext).getWidth();
        this.ascent = aLayout.getAscent();
        this.descent = aLayout.getDescent();
    }
}

package app.graph.serial;

import app.table.Cell;

import java.io.IOException;

/**
 * Writes a node realizer: a "graphics" section by the graphics writer, then a "LabelGraphics"
 * section per label by the label writer.
 */
public class EdgeStyleElement implements GraphElement {

    private final GraphElement graphics;
    private final GraphElement labelGraphics;

    public EdgeStyleElement(GraphElement graphics, GraphElement labelGraphics) {
        this.graphics = graphics;
        this.labelGraphics = labelGraphics;
    }

    public void write(Object object, XmlWriter writer) throws IOException {
        Cell cell = (Cell) object;
        writer.beginSection("graphics");
        graphics.write(cell, writer);
        writer.endSection();
        for (int i = 0; i < cell.labelCount(); i++) {
            writer.beginSection("LabelGraphics");
            labelGraphics.write(cell.getLabel(i), writer);
            writer.endSection();
        }
    }
}

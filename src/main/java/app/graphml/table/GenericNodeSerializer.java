package app.graphml.table;

import app.table.Cell;
import app.table.DefaultCell;

/**
 * Writes any node realizer that no other serializer takes as a GenericNode element with the
 * elements of {@link AbstractNodeSerializer}; it reads it back as a {@link DefaultCell}.
 */
public class GenericNodeSerializer extends AbstractNodeSerializer {

    public String getXmlName() {
        return "GenericNode";
    }

    public Class getNodeClass() {
        return Cell.class;
    }

    protected Cell createCell() {
        return new DefaultCell();
    }
}

package app.graphml.table;

import app.graphml.output.GraphMLWriteException;
import app.graphml.output.WriteContext;
import app.graphml.output.XmlWriter;
import app.table.HitElement;
import graph.style.HorizontalLabelModel;
import graph.style.TableLabelModel;
import graph.style.TableNode;
import graph.style.VerticalLabelModel;

/**
 * Writes a column or row label of a table node: a NodeLabel with its text and configuration, its
 * model and a TableLabelModelParameter (inside, ratio) that holds the reference to the column or
 * row.
 */
class TableLabelSerializer {

    private final boolean columns;

    /** Makes a writer for column labels (true) or row labels (false). */
    TableLabelSerializer(boolean columns) {
        this.columns = columns;
    }

    void write(HitElement label, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
        AbstractNodeSerializer.writeLabelStart(label, writer);
        context.serialize(label.getModel(), writer);
        Object param = label.getModelParameter();
        TableNode owner = (TableNode) label.getNodeRealizer();
        writer.writeStartElement("TableLabelModelParameter", AbstractNodeSerializer.GRAPHML_NAMESPACE)
                .writeAttribute("inside", TableLabelModel.isInside(param))
                .writeAttribute("ratio", columns ? VerticalLabelModel.getVerticalRatio(param)
                        : HorizontalLabelModel.getHorizontalRatio(param));
        Object element = columns ? (Object) VerticalLabelModel.createVerticalLabelFor(owner, param)
                : HorizontalLabelModel.createHorizontalLabelFor(owner, param);
        if (element != null) {
            context.serialize(element, writer);
        }
        writer.writeEndElement();
        writer.writeEndElement();
    }
}

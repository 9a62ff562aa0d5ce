/*
 * Reads a table node's column and row labels back from GraphML. canApply picks out a NodeLabel
 * that has a ColumnLabelModel or RowLabelModel child in the GraphML namespace. createElement makes
 * the label for the node given at construction. apply then gives that label its model and its
 * position parameter.
 */
package app.graphml.table;

import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.layout.LabelModel;
import app.table.HitElement;
import graph.style.Column;
import graph.style.HorizontalLabelModel;
import graph.style.Row;
import graph.style.TableNode;
import graph.style.VerticalLabelModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the column and row labels of a table node, as {@link TableLabelSerializer} writes them.
 */
class Applier {

    private final TableNode node;

    Applier(TableNode node) {
        this.node = node;
    }

    /** Returns whether the element is a NodeLabel with a ColumnLabelModel or RowLabelModel. */
    static boolean canApply(Node element) {
        // Only the local name is compared, so a NodeLabel in any namespace, or in none, passes
        // this step.
        if (!"NodeLabel".equals(element.getLocalName())) {
            return false;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (AbstractNodeSerializer.GRAPHML_NAMESPACE.equals(child.getNamespaceURI())
                    && ("ColumnLabelModel".equals(child.getLocalName()) || "RowLabelModel".equals(child.getLocalName()))) {
                return true;
            }
        }
        return false;
    }

    HitElement createElement(ReadContext context, Node element) {
        return AbstractNodeSerializer.createLabel(node, element, context);
    }

    /**
     * Gives the label its model and the parameter that places it at the column or row it names.
     *
     * @throws GraphMLParseException if the parameter names no column or row
     */
    void apply(ReadContext context, Node element, HitElement label) throws GraphMLParseException {
        LabelModel model = null;
        Object param = null;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("TableLabelModelParameter".equals(child.getLocalName())) {
                Element e = (Element) child;
                // Boolean.valueOf gives true only for the text true, in any letter case, so a
                // missing attribute reads as false.
                boolean inside = Boolean.valueOf(e.getAttribute("inside")).booleanValue();
                double ratio = AbstractNodeSerializer.number(e, "ratio");
                Object target = null;
                // Each element child is deserialized and overwrites the previous result, so the
                // last element child decides the target.
                for (Node ref = child.getFirstChild(); ref != null; ref = ref.getNextSibling()) {
                    if (ref.getNodeType() == Node.ELEMENT_NODE) {
                        target = context.deserialize(ref);
                    }
                }
                // A Column yields a vertical-model position and a Row yields a horizontal one,
                // each with the same inside flag and ratio. Anything else stops the read,
                // including a parameter with no element child.
                if (target instanceof Column) {
                    param = VerticalLabelModel.newVerticalPosition((Column) target, inside, ratio);
                } else if (target instanceof Row) {
                    param = HorizontalLabelModel.newHorizontalPosition((Row) target, inside, ratio);
                } else {
                    throw new GraphMLParseException("Table label without a column or row");
                }
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                // The other element children are deserialized too, but only a LabelModel result is
                // kept, with the last one winning. Their order relative to the parameter does not
                // matter.
                Object result = context.deserialize(child);
                if (result instanceof LabelModel) {
                    model = (LabelModel) result;
                }
            }
        }
        // If no child gave a model, or no TableLabelModelParameter was present, null is passed for
        // that part.
        label.setModel(model, param);
    }
}

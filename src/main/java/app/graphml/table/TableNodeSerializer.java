/*
 * Serializes table nodes to GraphML and back. Writing emits the group output of
 * GroupNodeSerializer, then a Table element holding the table defaults, default insets, grid
 * insets and recursive Columns and Rows trees. Reading parses that Table element first and the
 * remaining group content afterwards. Both directions wrap the caller's context in a child context
 * carrying a fresh id registry, which the column and row methods use to assign or record ids.
 * While reading, visitChildren hands child elements to handler objects built with this serializer,
 * and the static methods at the end open the private readers to other package classes.
 */
package app.graphml.table;

import app.geom.Margins;
import app.graphml.input.ChildReadContext;
import app.graphml.input.DomHelper;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.output.ChildWriteContext;
import app.graphml.output.GraphMLWriteException;
import app.graphml.output.WriteContext;
import app.graphml.output.XmlWriter;
import app.layout.LabelModel;
import app.table.Cell;
import app.table.HitElement;
import graph.style.Column;
import graph.style.HorizontalLabelModel;
import graph.style.Row;
import graph.style.RowContainer;
import graph.style.Table;
import graph.style.TableNode;
import graph.style.TableParent;
import graph.style.VerticalLabelModel;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes TableNode cells; instances with ignoreErrors set tolerate elements that fail to
 * parse.
 */
public class TableNodeSerializer extends GroupNodeSerializer {

    /**
     * Same value as the inherited constant; every Table, Columns, Rows and insets element written,
     * and every child visited while reading, uses it.
     */
    private static final String GRAPHML_NAMESPACE = "http://www.yworks.com/xml/graphml";

    /**
     * Fixed at construction; when true, readElement discards parse and runtime failures of a
     * single element instead of rethrowing them.
     */
    private final boolean ignoreErrors;

    public TableNodeSerializer() {
        this(false);
    }

    public TableNodeSerializer(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    public boolean getIgnoreErrors() {
        return ignoreErrors;
    }

    public String getXmlName() {
        return "TableNode";
    }

    public Class getNodeClass() {
        return TableNode.class;
    }

    public void writeGroup(Cell cell, XmlWriter writer, WriteContext context)
            throws GraphMLWriteException {
        // Each call creates a fresh WriteIdRegistry, so ids are assigned per table node. The
        // superclass writes with the same wrapper.
        ChildWriteContext wrapper = new ChildWriteContext(context);
        wrapper.setLookup(WriteIdRegistry.class, new WriteIdRegistry());
        super.writeGroup(cell, writer, wrapper);
        // The Table element follows the State and insets elements written by the superclass.
        writeTable((TableNode) cell, writer, wrapper);
    }

    protected void writeTable(TableNode table, XmlWriter writer,
            WriteContext context) {
        // The attributes hold the table defaults. The default insets, the grid insets and then the
        // Columns and Rows trees are nested inside this element before it is closed.
        writer.writeStartElement("Table", GRAPHML_NAMESPACE)
                .writeAttribute("defaultMinimumColumnWidth", table.getDefaultMinimumColumnWidth())
                .writeAttribute("defaultColumnWidth", table.getDefaultColumnWidth())
                .writeAttribute("defaultMinimumRowHeight", table.getDefaultMinimumRowHeight())
                .writeAttribute("defaultRowHeight", table.getDefaultRowHeight())
                .writeAttribute("autoResizeTable", table.isAutoResizeTable());
        writeInsets(table.getDefaultColumnInsets(), "DefaultColumnInsets", writer);
        writeInsets(table.getDefaultRowInsets(), "DefaultRowInsets", writer);
        Table grid = table.getTable();
        writeInsets(grid.getInsets(), "Insets", writer);
        writeColumns(grid.getColumns(), writer, context);
        writeRows(grid.getRows(), writer, context);
        writer.writeEndElement();
    }

    private void writeColumns(List columns, XmlWriter writer,
            WriteContext context) {
        // An empty list writes no Columns element, so a leaf column has no empty wrapper.
        if (!columns.isEmpty()) {
            writer.writeStartElement("Columns", GRAPHML_NAMESPACE);
            for (Iterator it = columns.iterator(); it.hasNext();) {
                writeColumn((Column) it.next(), writer, context);
            }
            writer.writeEndElement();
        }
    }

    protected void writeColumn(Column column, XmlWriter writer,
            WriteContext context) {
        XmlWriter columnWriter = writer.writeStartElement("Column", GRAPHML_NAMESPACE);
        // The id comes from the WriteIdRegistry that writeGroup put into the context, so
        // writeColumn needs that context.
        columnWriter.writeStringAttribute("id", ((WriteIdRegistry) context.lookup(WriteIdRegistry.class))
                .getId(column))
                .writeAttribute("minimumWidth", column.getMinimumWidth())
                .writeAttribute("width", column.getWidth());
        writeInsets(column.getInsets(), "Insets", writer);
        // Recurses through nested columns: a column with two sub-columns writes a Columns element
        // holding two Column elements inside its own Column element.
        writeColumns(column.getColumns(), writer, context);
        writer.writeEndElement();
    }

    private void writeRows(List rows, XmlWriter writer, WriteContext context) {
        if (!rows.isEmpty()) {
            writer.writeStartElement("Rows", GRAPHML_NAMESPACE);
            for (Iterator it = rows.iterator(); it.hasNext();) {
                writeRow((Row) it.next(), writer, context);
            }
            writer.writeEndElement();
        }
    }

    protected void writeRow(Row row, XmlWriter writer,
            WriteContext context) {
        XmlWriter rowWriter = writer.writeStartElement("Row", GRAPHML_NAMESPACE);
        rowWriter.writeStringAttribute("id", ((WriteIdRegistry) context
                .lookup(WriteIdRegistry.class)).getId(row))
                .writeAttribute("minimumHeight", row.getMinimumHeight())
                .writeAttribute("height", row.getHeight());
        writeInsets(row.getInsets(), "Insets", writer);
        // Rows nest the same way as columns, through writeRows.
        writeRows(row.getRows(), writer, context);
        writer.writeEndElement();
    }

    /**
     * Writes one empty element with the sides in top, left, bottom, right order, the same four
     * names parseInsets reads back into a Margins.
     */
    private void writeInsets(Margins insets, String name,
            XmlWriter writer) {
        writer.writeStartElement(name, GRAPHML_NAMESPACE)
                .writeAttribute("top", insets.top)
                .writeAttribute("left", insets.left)
                .writeAttribute("bottom", insets.bottom)
                .writeAttribute("right", insets.right)
                .writeEndElement();
    }

    protected void writeContent(HitElement node, XmlWriter writer,
            WriteContext context) throws GraphMLWriteException {
        // The label model picks the writer: a vertical model uses a TableLabelSerializer built
        // with true, a horizontal one uses false, and any other model falls back to the base
        // serializer.
        LabelModel content = node.getModel();
        if (content instanceof VerticalLabelModel) {
            new TableLabelSerializer(true).write(node, writer,
                    context);
        } else if (content instanceof HorizontalLabelModel) {
            new TableLabelSerializer(false).write(node, writer,
                    context);
        } else {
            super.writeContent(node, writer, context);
        }
    }

    public void readGroup(Cell cell, Node node, ReadContext context)
            throws GraphMLParseException {
        // The read-side id registry lives in a child context, so the ids of one table node are
        // recorded only in its own registry.
        ChildReadContext wrapper = new ChildReadContext(context);
        wrapper.setLookup(ReadIdRegistry.class, new ReadIdRegistry());

        TableNode table = (TableNode) cell;
        // The Table element is read before the group content, so rows and columns exist, with any
        // ids registered, before super.readGroup runs with the same wrapper.
        Node tableNode = DomHelper.findChild(node, "Table", GRAPHML_NAMESPACE);
        if (tableNode != null) {
            readTable(table, tableNode, wrapper);
        }

        // automatic resizing stays off while the group content is read
        boolean autoResize = table.isAutoResizeTable();
        // The flag tested here is the one readTable just restored from the autoResizeTable
        // attribute. If the attribute or the Table element is missing, it is the prior value.
        if (autoResize) {
            table.setAutoResizeTable(false);
        }

        super.readGroup(cell, node, wrapper);
        // Restored only if it was on, so a table with resizing off stays off.
        if (autoResize) {
            table.setAutoResizeTable(true);
        }
    }

    public void readTable(TableNode table, Node node,
            ReadContext context) {
        // the defaults are cleared while the child elements are read and set afterwards
        NamedNodeMap map = node.getAttributes();
        // Each default comes from its attribute when present, else from the table's current value.
        // For example, defaultColumnWidth="80" is parsed to 80.0, while the table reports 0 until
        // the children have been read.
        Node defaultColumnWidthNode = map.getNamedItem("defaultColumnWidth");
        double defaultColumnWidth = defaultColumnWidthNode != null
                ? Double.parseDouble(defaultColumnWidthNode.getNodeValue())
                : table.getDefaultColumnWidth();
        table.setDefaultColumnWidth(0);
        Node defaultMinimumColumnWidthNode =
                map.getNamedItem("defaultMinimumColumnWidth");
        double defaultMinimumColumnWidth =
                defaultMinimumColumnWidthNode != null
                        ? Double.parseDouble(
                                defaultMinimumColumnWidthNode.getNodeValue())
                        : table.getDefaultMinimumColumnWidth();
        table.setDefaultMinimumColumnWidth(0);
        Node defaultRowHeightNode = map.getNamedItem("defaultRowHeight");
        double defaultRowHeight = defaultRowHeightNode != null
                ? Double.parseDouble(defaultRowHeightNode.getNodeValue())
                : table.getDefaultRowHeight();
        table.setDefaultRowHeight(0);
        Node defaultMinimumRowHeightNode =
                map.getNamedItem("defaultMinimumRowHeight");
        double defaultMinimumRowHeight = defaultMinimumRowHeightNode != null
                ? Double.parseDouble(defaultMinimumRowHeightNode.getNodeValue())
                : table.getDefaultMinimumRowHeight();
        table.setDefaultMinimumRowHeight(0);
        Node autoResizeTableNode = map.getNamedItem("autoResizeTable");
        // Any attribute text other than true, ignoring case, turns auto-resize off.
        boolean autoResizeTable = autoResizeTableNode != null
                ? Boolean.valueOf(autoResizeTableNode.getNodeValue())
                        .booleanValue()
                : table.isAutoResizeTable();

        // The current default insets are saved and then nulled on the table; if no child element
        // replaces them, they are put back unchanged.
        Margins columnInsets = table.getDefaultColumnInsets();
        table.setDefaultColumnInsets(null);
        Margins rowInsets = table.getDefaultRowInsets();
        table.setDefaultRowInsets(null);

        // Auto-resize stays off while columns and rows are added, and is set only in the last
        // step.
        table.setAutoResizeTable(false);
        // A two-slot holder lets the child handler replace the column insets (slot 0) and the row
        // insets (slot 1); the slots are read back after the visit.
        final Margins[] insets = new Margins[] { columnInsets,
                rowInsets };
        visitChildren(node, new TableChildHandler(this, insets, table, context));
        columnInsets = insets[0];
        rowInsets = insets[1];

        table.setDefaultColumnInsets(columnInsets);
        table.setDefaultRowInsets(rowInsets);

        table.setDefaultColumnWidth(defaultColumnWidth);
        table.setDefaultMinimumColumnWidth(defaultMinimumColumnWidth);
        table.setDefaultRowHeight(defaultRowHeight);
        table.setDefaultMinimumRowHeight(defaultMinimumRowHeight);

        table.setAutoResizeTable(autoResizeTable);
    }

    /**
     * Dispatches the child elements of a Rows element to a handler bound to the given container.
     */
    private void readRows(final RowContainer rows, Node node,
            ReadContext context) {
        visitChildren(node, new RowContainerChildHandler(this, rows, context));
    }

    protected void readColumn(Column column, Node node,
            ReadContext context) {
        NamedNodeMap map = node.getAttributes();

        // An id attribute maps its text to this column in the ReadIdRegistry from the context,
        // which the wrapper made by readGroup supplies.
        Node idNode = map.getNamedItem("id");
        if (idNode != null) {
            ((ReadIdRegistry) context
                    .lookup(ReadIdRegistry.class)).put(idNode.getNodeValue(), column);
        }

        // Missing size attributes leave the column's current values untouched; the minimum width
        // is applied before the width.
        Node minimumWidthNode = map.getNamedItem("minimumWidth");
        if (minimumWidthNode != null) {
            column.setMinimumWidth(
                    Double.parseDouble(minimumWidthNode.getNodeValue()));
        }

        Node widthNode = map.getNamedItem("width");
        if (widthNode != null) {
            column.setWidth(
                    Double.parseDouble(widthNode.getNodeValue()));
        }

        // Child elements are handed to a handler bound to this column.
        visitChildren(node, new ColumnChildHandler(this, column, context));
    }

    private void readColumns(final TableParent columns, Node node,
            ReadContext context) {
        visitChildren(node, new ColumnContainerChildHandler(this, columns, context));
    }

    protected void readRow(final Row row, Node node,
            ReadContext context) {
        NamedNodeMap map = node.getAttributes();

        // Rows record their ids in the same registry as columns.
        Node idNode = map.getNamedItem("id");
        if (idNode != null) {
            ((ReadIdRegistry) context
                    .lookup(ReadIdRegistry.class)).put(idNode.getNodeValue(), row);
        }

        // The minimum height is applied before the height; absent attributes keep the current
        // values.
        Node minimumHeightNode = map.getNamedItem("minimumHeight");
        if (minimumHeightNode != null) {
            row.setMinimumHeight(
                    Double.parseDouble(minimumHeightNode.getNodeValue()));
        }

        Node heightNode = map.getNamedItem("height");
        if (heightNode != null) {
            row.setHeight(
                    Double.parseDouble(heightNode.getNodeValue()));
        }

        visitChildren(node, new RowChildHandler(this, row, context));
    }

    /**
     * Absent sides default to 0.0, so <Insets top="5"/> yields Margins(5, 0, 0, 0); malformed
     * numbers throw NumberFormatException.
     */
    private static Margins parseInsets(Node node) {
        NamedNodeMap map = node.getAttributes();
        Node topNode = map.getNamedItem("top");
        double top = (topNode != null)
                ? Double.parseDouble(topNode.getNodeValue())
                : 0.0;
        Node leftNode = map.getNamedItem("left");
        double left = (leftNode != null)
                ? Double.parseDouble(leftNode.getNodeValue())
                : 0.0;
        Node bottomNode = map.getNamedItem("bottom");
        double bottom = (bottomNode != null)
                ? Double.parseDouble(bottomNode.getNodeValue())
                : 0.0;
        Node rightNode = map.getNamedItem("right");
        double right = (rightNode != null)
                ? Double.parseDouble(rightNode.getNodeValue())
                : 0.0;
        return new Margins(top, left, bottom, right);
    }

    protected void readElement(Cell element, Node node,
            ReadContext context) throws GraphMLParseException {
        // with ignoreErrors set, failures while reading an element are swallowed
        boolean ignoreErrors = getIgnoreErrors();
        try {
            // Applier decides from the DOM node whether it can handle it. If so, the label is
            // created and configured and only then added, so a failure leaves no half-read label
            // on the element.
            if (Applier
                    .canApply(node)) {
                Applier applier =
                        new Applier(
                                (TableNode) element);
                HitElement content =
                        applier.createElement(context, node);
                applier.apply(context, node, content);
                element.addLabel(content);
            } else {
                super.readElement(element, node, context);
            }
        } catch (GraphMLParseException ioex) {
            if (!ignoreErrors) {
                throw ioex;
            }
        } catch (RuntimeException rex) {
            if (!ignoreErrors) {
                throw rex;
            }
        }
    }

    // passes each element child in the GraphML namespace to the provider until it returns false
    private static void visitChildren(Node node,
            StyleProvider provider) {
        NodeList children = node.getChildNodes();
        // A null child list is treated as having no children.
        if (children == null) {
            return;
        }
        for (int i = 0, n = children.getLength(); i < n; i++) {
            // The parameter is reused as the loop variable; the original node is not needed after
            // getChildNodes.
            node = children.item(i);
            if (Node.ELEMENT_NODE != node.getNodeType()) {
                continue;
            }
            if (GRAPHML_NAMESPACE.equals(node.getNamespaceURI())) {
                // A false return stops the scan, so later siblings are skipped.
                if (!provider.handleChild(node)) {
                    return;
                }
            }
        }
    }

    /**
     * The static methods below give other package classes access to the private readers and the
     * child visitor.
     */
    static Margins readInsets(Node node) {
        return parseInsets(node);
    }

    static void readRowsInto(TableNodeSerializer serializer,
            RowContainer row, Node node, ReadContext context) {
        serializer.readRows(row, node, context);
    }

    static void readColumnsInto(TableNodeSerializer serializer,
            TableParent column, Node node,
            ReadContext context) {
        serializer.readColumns(column, node, context);
    }

    static void forEachChildNode(Node node, StyleProvider provider) {
        visitChildren(node, provider);
    }
}

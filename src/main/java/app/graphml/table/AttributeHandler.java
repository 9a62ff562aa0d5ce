package app.graphml.table;

import app.graphml.input.ReadContext;
import app.table.HitElement;

import org.w3c.dom.Node;

/**
 * Applies attributes of a label element that the label serializers do not read themselves.
 */
interface AttributeHandler {

    void applyConfiguration(HitElement node, Node xml, ReadContext context);
}

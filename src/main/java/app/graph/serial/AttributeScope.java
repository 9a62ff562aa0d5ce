package app.graph.serial;

/**
 * Receives what a reader of nested sections finds: the start and end of each section and its
 * text and number attributes.
 */
public interface AttributeScope {
}

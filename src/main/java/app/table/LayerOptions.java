package app.table;

/**
 * Sets up a configurable edge that has been made a copy of another: it runs after the copy's
 * properties are cleared and before the other's are copied in.
 */
public interface LayerOptions {
    void initialize(Connector2 edge);
}

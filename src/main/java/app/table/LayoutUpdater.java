package app.table;

/**
 * Brings the layout of a configurable edge up to date.
 */
public interface LayoutUpdater {
    void updateLayout(Connector2 edge);
}

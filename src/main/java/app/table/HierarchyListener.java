package app.table;

import java.util.EventListener;

/**
 * Listens to the changes of a graph's hierarchy of group and folder nodes.
 */
public interface HierarchyListener extends EventListener {
}

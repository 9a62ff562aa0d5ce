package app.layout;

/**
 * Where a labeling layout should prefer to put an edge label.
 */
public class PreferredPlacement {
}

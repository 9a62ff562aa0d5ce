package app.table;

/**
 * The component registry of a label configuration; it is looked up by this type.
 */
public interface ComponentRegistry {
}

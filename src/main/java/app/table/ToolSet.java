package app.table;

/**
 * The tools of a label configuration; they are looked up by this type.
 */
public interface ToolSet {
}

package app.table;

/**
 * The sizing tool of a label configuration; it is looked up by this type.
 */
public interface SizePolicy {
}

package app.table;

/**
 * The hint that a renderer prepares for the edges it paints, so that their painters can take
 * the paths of the other edges into account.
 */
public class PathContext {
}

package app.table;

/**
 * A context that an {@link Applier} prepares for each paint and hands to the edges in the painted
 * area; edge painters read it back through {@link Applier#hintOf}.
 */
public interface PathContext {

    /** Forgets what an earlier paint left. */
    void reset();

    /** Limits the context to the area from (minX, minY) to (maxX, maxY). */
    void setClip(double minX, double minY, double maxX, double maxY);

    /** Returns how much the context holds; 0 when limiting left it empty. */
    int size();
}

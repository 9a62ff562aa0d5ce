package app.table;

/**
 * One step of a {@link TraversalIterator}: it queues items and may push further steps.
 */
interface TraversalNode {

    /** Does the next part of the step; returns true when the step is done and may be dropped. */
    boolean advance();
}

package app.table;

import app.util.Filter;

/**
 * Accepts the nodes and edges that are selected or hold a selected part, as
 * {@link SubtreeIterators} tests them.
 */
final class MatchingItemFilter implements Filter {

    private final SubtreeIterators iterators;
    private final Graph2DImpl graph;

    MatchingItemFilter(SubtreeIterators iterators, Graph2DImpl graph) {
        this.iterators = iterators;
        this.graph = graph;
    }

    public boolean accept(Object item) {
        return SubtreeIterators.matchesItemFor(iterators, item, graph);
    }
}

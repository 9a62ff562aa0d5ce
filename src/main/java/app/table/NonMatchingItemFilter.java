/*
 * Negates the shared SubtreeIterators item test, fixed to one set of iterators and one graph.
 */
package app.table;

import app.util.Filter;

/**
 * Accepts what {@link MatchingItemFilter} rejects.
 */
final class NonMatchingItemFilter implements Filter {

    private final SubtreeIterators iterators;
    private final Graph2DImpl graph;

    NonMatchingItemFilter(SubtreeIterators iterators, Graph2DImpl graph) {
        this.iterators = iterators;
        this.graph = graph;
    }

    public boolean accept(Object item) {
        // Each call asks the static test afresh; nothing is cached here.
        return !SubtreeIterators.matchesItemFor(iterators, item, graph);
    }
}

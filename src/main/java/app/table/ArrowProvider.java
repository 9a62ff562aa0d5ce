package app.table;

/**
 * The owner of {@link ArrowIcon}s, such as a panel whose buttons move a view; an icon keeps its
 * owner and asks nothing of it.
 */
public interface ArrowProvider {
}

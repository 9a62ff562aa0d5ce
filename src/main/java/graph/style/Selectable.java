package graph.style;

/**
 * Something of a table node that can be selected; its type mask tells the kinds apart.
 */
public interface Selectable {

    boolean isSelected();

    void setSelected(boolean selected);

    long getTypeMask();
}

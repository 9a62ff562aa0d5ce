package app.tree;

import app.table.Cell;
import app.table.CompoundCell;

/**
 * The compound realizer that {@link NodeRealizerFactory} builds from its two templates.
 */
final class CompoundCellImpl extends CompoundCell {

    CompoundCellImpl() {
    }

    private CompoundCellImpl(CompoundCellImpl other) {
        super(other);
    }

    public Cell newCell() {
        return new CompoundCellImpl(this);
    }
}

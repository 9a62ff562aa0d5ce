package app.ui;

import java.awt.GridBagConstraints;

/**
 * The grid constraint of a component added to an {@link AlignedGridLayout} or a
 * {@link ContainerGridLayout}.
 */
final class ContainerConstraint {
    private final GridBagConstraints constraint;

    ContainerConstraint(GridBagConstraints constraint) {
        this.constraint = constraint;
    }

    GridBagConstraints getConstraint() {
        return constraint;
    }
}

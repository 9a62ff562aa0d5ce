package app.ui;

import java.awt.GridBagConstraints;

/**
 * The grid constraint of a component added to an {@link AlignedGridLayout} or a
 * {@link ContainerGridLayout}.
 */
public final class ContainerConstraint {
    private final GridBagConstraints constraint;

    public ContainerConstraint(GridBagConstraints constraint) {
        this.constraint = constraint;
    }

    GridBagConstraints getConstraint() {
        return constraint;
    }
}

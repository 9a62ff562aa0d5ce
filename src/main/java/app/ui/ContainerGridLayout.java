package app.ui;

import app.table.BitVector;

import java.awt.Component;
import java.awt.GridBagLayout;

/**
 * A {@link GridBagLayout} for containers nested in an {@link AlignedGridLayout}; it only accepts
 * {@link ContainerConstraint} constraints.
 */
final class ContainerGridLayout extends GridBagLayout
{
    /**
     * Create a new {@link ContainerGridLayout} instance.
     */
    ContainerGridLayout()
    {
    }

    /**
     * Override the {@link GridBagLayout} implementation to enforce the {@link ContainerConstraint} constraint type.
     *
     * @param comp      the component to be added
     * @param constraints   a {@link ContainerConstraint}
     */
    public void addLayoutComponent(Component comp, Object constraints)
    {
        // The ContainerConstraint is unwrapped to its grid constraint before it reaches
        // GridBagLayout. A null constraint adds nothing, and any other type throws, the same rule
        // AlignedGridLayout applies. AlignedGridLayout only aligns containers whose layout is this
        // class.
        if (constraints instanceof ContainerConstraint) {
            super.addLayoutComponent(comp, ((ContainerConstraint)constraints).getConstraint());
        } else if (constraints != null) {
            throw new IllegalArgumentException("cannot add to layout: constraints must be a ContainerConstraint");
        }
    }

    /**
     * @see app.table.BitVector#createRegistered
     */
    private static final long key = BitVector.createRegistered(
        1337667863262610952L,
        -1547610674573217396L,
        null
    ).mixIn(165641207308420L);

}

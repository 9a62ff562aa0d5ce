package app.layout;

/**
 * The keys of the edge data that layouters read about edge ends: a {@link PortConstraint} for
 * each end, and a group object that the ends sharing a place have in common.
 */
public final class PortConstraintKeys {
    public static final Object SOURCE_CONSTRAINT_KEY = "PortConstraintKeys.SOURCE_CONSTRAINT_KEY";
    public static final Object TARGET_CONSTRAINT_KEY = "PortConstraintKeys.TARGET_CONSTRAINT_KEY";
    public static final Object SOURCE_GROUP_KEY = "PortConstraintKeys.SOURCE_GROUP_KEY";
    public static final Object TARGET_GROUP_KEY = "PortConstraintKeys.TARGET_GROUP_KEY";

    private PortConstraintKeys() {
    }
}

/*
 * Merges two type-keyed maps and pulls out the components this code uses. For keys present in both
 * maps, values from general replace those from specific.
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds components looked up by their type. Entries of the first map
 * take precedence over those of the second one.
 */
final class ComponentLookup {
    final ToolSet tools;
    final ComponentRegistry registry;
    final ViewChangeListener cache;
    final Painter3 primary;
    final SizePolicy sizer;
    final String key;

    private static final long SEED = BitVector.createRegistered(-8629369199852169065L, 2389421485962152087L, null).mixIn(61863765920307L);

    public ComponentLookup( final Map general, final Map specific, final String theKey) {
        final long seed = SEED ^ 0x7ee9f85f7963L;
        final Map map = new HashMap();
        map.putAll(specific);
        map.putAll(general);
        // Painter3 and SizePolicy come from the merged map, so either map may supply them. A type
        // found in neither map leaves its field null.
        primary = (Painter3) map.get(Painter3.class);
        sizer = (SizePolicy) map.get(SizePolicy.class);
        // These three are read from general alone; specific cannot supply them.
        tools = (ToolSet) general.get(ToolSet.class);
        registry = (ComponentRegistry) general.get(ComponentRegistry.class);
        cache = (ViewChangeListener) general.get(ViewChangeListener.class);
        key = theKey;
    }
}

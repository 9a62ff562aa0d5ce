package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the named configurations of configurable edges ({@link Connector2}): each is a
 * LayerSpec holding the handlers a connector paints, hit-tests and edits its bends with. A
 * configuration is registered as a map from handler type to handler; the factory's defaults fill
 * the types it leaves out, and the bend editor and path calculator, which a connector cannot do
 * without, default to ones that edit and build a plain polyline. The edge counterpart of
 * {@link ConfigurationRegistry}.
 */
public final class ConfigurationFactory {

    private final Map defaults;
    /** The LayerSpec of each registered name. */
    private final Map specs = new HashMap();
    /** The handler map of each registered name, and of null for the default configuration. */
    private final Map handlers = new HashMap();
    private final LayerSpec defaultSpec;

    /** The defaults map is kept as given; null stands for no defaults. */
    ConfigurationFactory(Map defaults) {
        this.defaults = defaults == null ? Collections.EMPTY_MAP : defaults;
        defaultSpec = createSpec(null, Collections.EMPTY_MAP);
    }

    /** Returns the configuration of connectors that were given no name. */
    LayerSpec createDefault() {
        return defaultSpec;
    }

    /**
     * Registers the handlers, keyed by their handler type (such as {@link HitTester}.class), as
     * the configuration of the given name. A name registered before is replaced; connectors
     * configured with it keep what they have.
     */
    public void register(String name, Map configuration) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        specs.put(name, createSpec(name, configuration));
    }

    /** Gives the connector the configuration of the given name; null gives it the default one. */
    void configure(Connector2 connector, String name) {
        LayerSpec spec = name == null ? defaultSpec : (LayerSpec) specs.get(name);
        if (spec == null) {
            throw new IllegalArgumentException("Unregistered configuration: " + name);
        }
        Connector2.setShared(connector, spec);
    }

    /**
     * Returns the handler of the given type in the configuration of the given name (null for the
     * default one), or null when there is no such configuration or handler.
     */
    public Object lookup(String name, Class type) {
        Map map = (Map) handlers.get(name);
        return map == null ? null : map.get(type);
    }

    private LayerSpec createSpec(String name, Map configuration) {
        Map map = new HashMap();
        map.put(BendEditor.class, PolylineHandler.INSTANCE);
        map.put(PathCalculator.class, PolylineHandler.INSTANCE);
        map.putAll(defaults);
        map.putAll(configuration);
        handlers.put(name, map);
        LayerSpec spec = new LayerSpec(name);
        spec.labelCreator = (LabelCreator) map.get(LabelCreator.class);
        spec.painter = (Painter) map.get(Painter.class);
        spec.pathPainter = (PathPainter) map.get(PathPainter.class);
        spec.decorPainter = (DecorPainter) map.get(DecorPainter.class);
        spec.overviewPainter = (OverviewPainter) map.get(OverviewPainter.class);
        spec.edgePainterInterface = (EdgePainterInterface) map.get(EdgePainterInterface.class);
        spec.labelSupport = (LabelSupport) map.get(LabelSupport.class);
        spec.pathCalculator = (PathCalculator) map.get(PathCalculator.class);
        spec.hitTester = (HitTester) map.get(HitTester.class);
        spec.bendEditor = (BendEditor) map.get(BendEditor.class);
        spec.edgeIntersectionTester = (EdgeIntersectionTester) map.get(EdgeIntersectionTester.class);
        spec.userDataHandler = (UserDataHandler) map.get(UserDataHandler.class);
        spec.edgePainter = (EdgePainter) map.get(EdgePainter.class);
        spec.options = (LayerOptions) map.get(LayerOptions.class);
        spec.layoutUpdater = (LayoutUpdater) map.get(LayoutUpdater.class);
        spec.portCreator = (PortCreator) map.get(PortCreator.class);
        return spec;
    }

    /** Edits the bend list as a plain realizer does, without a bend limit, and builds a polyline. */
    static final class PolylineHandler implements BendEditor, PathCalculator {

        static final PolylineHandler INSTANCE = new PolylineHandler();

        public PathPoint createBend(Connector3 edge, EdgeLayout layout, double x, double y) {
            PathPoint bend = new PathPoint(edge, x, y);
            layout.add(bend);
            return bend;
        }

        public PathPoint addBendAt(Connector3 edge, EdgeLayout layout, double x, double y, PathPoint ref, int dir) {
            PathPoint bend = new PathPoint(edge, x, y);
            layout.insert(bend, ref, dir);
            return bend;
        }

        public void insertBend(Connector3 edge, EdgeLayout layout, PathPoint bend, PathPoint ref, int dir) {
            layout.insert(bend, ref, dir);
        }

        public PathPoint removeBend(Connector3 edge, EdgeLayout layout, PathPoint bend) {
            return layout.remove(bend) ? bend : null;
        }

        public void moveBend(Connector3 edge, EdgeLayout layout, PathPoint bend, double dx, double dy) {
            bend.translate(dx, dy);
        }

        public int getBendCount(Connector3 edge) {
            return Integer.MAX_VALUE;
        }

        public byte calculate(Connector3 edge, EdgeLayout layout, GeneralPath path, Point2D source, Point2D target) {
            return PathUtils.classifyLinear(edge, path, source, target);
        }
    }
}

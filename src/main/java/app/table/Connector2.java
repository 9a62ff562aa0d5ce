/*
 * A connector that hands painting, hit testing, bend editing and path calculation to strategy
 * objects in a shared LayerSpec, and falls back to Connector3 behaviour when a strategy is null. A
 * ConfigurationFactory supplies or configures that spec in the constructors, in setName and in
 * readState. Each connector also keeps its own userData and a lazily created property map.
 * copyFrom and the copy constructor carry both along, passing userData through the spec's
 * UserDataHandler when one exists. readState must consume exactly what writeState emits: a format
 * byte, superclass state, the label, a userData flag with optional data and, in format 1, the
 * properties.
 */
package app.table;

import app.base.BendCursor;
import app.io.StreamFormatException;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Connector2 extends Connector3 implements InputEditorProvider {

    /**
     * Shared by reference: copyFrom assigns the source's LayerSpec instead of cloning it, so
     * connectors set up alike use the same painters, testers and editor. getName reads its label.
     */
    private LayerSpec sharedState;

    /**
     * Per-connector value, copied and serialized through the spec's UserDataHandler when one is
     * set; without a handler it is copied by reference and not written.
     */
    private Object userData;

    /**
     * Created on the first put; removeProperty sets it back to null once it is empty, and a null
     * or empty map makes writeState choose format 0.
     */
    private Map properties;

    /**
     * Returns an unmodifiable view, or the empty set while no map exists, so callers cannot add or
     * remove entries through it.
     */
    public Set propertyEntries() {
        return properties == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(properties.entrySet());
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Offers this connector as an editor provider only while the spec has a labelCreator; locate
     * checks the same field and returns null without one.
     */
    public InputEditorProvider toHost() {
        return sharedState.labelCreator != null ? this : null;
    }

    public InputEditor locate(GraphView2 graphView, double dx, double dy, HitResult result) {
        return sharedState.labelCreator != null ? sharedState.labelCreator.createLabel(this, graphView, dx, dy, result) : null;
    }

    /**
     * Own properties are cleared before options.initialize runs, and the source's entries are then
     * added on top, so a key set by both ends up with the source's value. putAll shares keys and
     * values rather than cloning them.
     */
    private void copyFrom(Connector2 mConnector) {
        sharedState = mConnector.sharedState;
        if (properties != null) {
            properties.clear();
        }
        if (sharedState.options != null) {
            sharedState.options.initialize(this);
        }
        if (mConnector.properties != null && mConnector.properties.size() > 0) {
            if (properties == null) {
                properties = new HashMap();
            }
            properties.putAll(mConnector.properties);
        }
        // The handler decides how userData is duplicated; with no handler, both connectors end up
        // holding the same object.
        if (getDataHandler() != null) {
            userData = getDataHandler().copyUserData(mConnector, mConnector.userData, this);
        }
        else {
            userData = mConnector.userData;
        }
    }

    /**
     * An overview painter fully replaces the default bounds. Without one, all bends count when the
     * connector is selected, and otherwise only the selected bends.
     */
    public void includeBounds(Rectangle2D mRect) {
        OverviewPainter overviewPainter = getOverviewPainter();
        if (overviewPainter != null) {
            overviewPainter.paint(this, bends, path, mRect);
            return;
        }
        // Base bounds are taken first, and bend points then widen the rectangle.
        super.includeBounds(mRect);
        if (isSelected()) {
            for (BendCursor i = bends.firstCell(); i != null; i = i.next()) {
                PathPoint ePoint = (PathPoint)i.value();
                mRect.add(ePoint.getX(), ePoint.getY());
            }
            return;
        }
        for (BendCursor i = bends.firstCell(); i != null; i = i.next()) {
            PathPoint ePoint = (PathPoint)i.value();
            if (ePoint.isSelected()) {
                mRect.add(ePoint.getX(), ePoint.getY());
            }
        }
    }

    /**
     * Bend edits go to the spec's BendEditor together with the bend list, with no null check, so a
     * BendEditor has to be configured before any bend method is called.
     */
    public void insertBend(PathPoint mHandle1, PathPoint mHandle2, int _pos) {
        getBendEditor().insertBend(this, bends, mHandle1, mHandle2, _pos);
    }

    public PathPoint removeBend(PathPoint mHandle) {
        return getBendEditor().removeBend(this, bends, mHandle);
    }

    /**
     * Always builds a Connector2 through the copy constructor, whatever the runtime type of
     * mConnector.
     */
    public Connector3 copy(Connector3 mConnector) {
        return new Connector2(mConnector);
    }

    public PathPoint addBendAt(double dx, double dy, PathPoint mMarker, int _pos) {
        return getBendEditor().addBendAt(this, bends, dx, dy, mMarker, _pos);
    }

    protected void paintDecor(Graphics2D graphics2D) {
        DecorPainter decorPainter = getDecorPainter();
        if (decorPainter != null) {
            decorPainter.paintDecor(this, bends, path, graphics2D);
            return;
        }
        super.paintDecor(graphics2D);
    }

    protected void paintFocus(Graphics2D graphics2D) {
        Painter painter = getPainter();
        if (painter != null) {
            painter.paint(this, graphics2D);
            return;
        }
        super.paintFocus(graphics2D);
    }

    public void moveBend(PathPoint mMarker, double dx, double dy) {
        getBendEditor().moveBend(this, bends, mMarker, dx, dy);
    }

    public PathPoint appendBend(double dx, double dy) {
        return getBendEditor().createBend(this, bends, dx, dy);
    }

    /**
     * The path is rebuilt before the PathPainter draws, so the painter gets current geometry.
     */
    public void applyHint(PathContext renderContext) {
        PathPainter pathPainter = getPathPainter();
        if (pathPainter != null) {
            if (isPathDirty()) {
                updatePath();
            }
            pathPainter.draw(this, bends, path, renderContext);
            return;
        }
        super.applyHint(renderContext);
    }

    /**
     * Passes the PathCalculator's byte through unchanged; there is no fallback here.
     */
    protected byte classifySide(Point2D point2D, Point2D point2D1) {
        return getPathCalculator().calculate(this, bends, path, point2D, point2D1);
    }

    /**
     * Bit 0 of stateFlags gates everything. The path is rebuilt before bit 1 is tested, so a dirty
     * path is refreshed even when bit 1 then stops the drawing.
     */
    public void paint(Graphics2D graphics2D) {
        if ((stateFlags & 1) == 0) {
            return;
        }
        if (isPathDirty()) {
            updatePath();
        }
        if ((stateFlags & 2) == 0) {
            return;
        }
        EdgePainterInterface edgePainterInterface = getEdgePainterInterface();
        if (edgePainterInterface != null) {
            boolean selectionShown = isSelectionShown(this, graphics2D);
            edgePainterInterface.paintEdge(this, bends, path, graphics2D, selectionShown);
            return;
        }
        super.paint(graphics2D);
    }

    protected void paintLabel(Graphics2D graphics2D) {
        LabelSupport labeledTraits = getLabelSupport();
        if (labeledTraits != null) {
            labeledTraits.paintLabel(this, bends, path, graphics2D);
            return;
        }
        super.paintLabel(graphics2D);
    }

    /**
     * Shadow and highlight use the same EdgePainter; the last argument is true for the shadow pass
     * and false for the highlight pass.
     */
    protected void paintShadow(Graphics2D graphics2D) {
        EdgePainter edgePainter = getEdgePainter();
        if (edgePainter != null) {
            edgePainter.drawEdge(this, bends, path, graphics2D, true);
            return;
        }
        super.paintShadow(graphics2D);
    }

    protected void paintHighlight(Graphics2D graphics2D) {
        EdgePainter edgePainter = getEdgePainter();
        if (edgePainter != null) {
            edgePainter.drawEdge(this, bends, path, graphics2D, false);
            return;
        }
        super.paintHighlight(graphics2D);
    }

    /**
     * Unlike paint, this method refreshes the path and tests bit 1 only on the delegating branch.
     */
    public void paintOverlay(Graphics2D graphics2D) {
        if ((stateFlags & 1) == 0) {
            return;
        }
        EdgePainterInterface edgePainterInterface = getEdgePainterInterface();
        if (edgePainterInterface != null) {
            if (isPathDirty()) {
                updatePath();
            }
            if ((stateFlags & 2) == 0) {
                return;
            }
            boolean selectionShown = isSelectionShown(this, graphics2D);
            edgePainterInterface.paintOverlay(this, bends, path, graphics2D, selectionShown);
            return;
        }
        super.paintOverlay(graphics2D);
    }

    /**
     * removeExcessBends trims numberOfBends down to the count this returns.
     */
    public int getBendCount() {
        return getBendEditor().getBendCount(this);
    }

    public void removeExcessBends() {
        // Drop leading bends until the editor's bend count is reached or nothing more is removed
        while (numberOfBends() > getBendCount() && getBendEditor().removeBend(this, bends, firstBend()) != null) {
        }
    }

    /**
     * Uses the HitTester when one is present and Connector3 otherwise; locateSide follows the same
     * rule.
     */
    public boolean containsPoint(double dx, double dy) {
        HitTester mDetector = getHitTester();
        if (mDetector != null) {
            return mDetector.containsPoint(this, bends, path, dx, dy);
        }
        return super.containsPoint(dx, dy);
    }

    public int locateSide(double dx, double dy) {
        HitTester mDetector = getHitTester();
        if (mDetector != null) {
            return mDetector.locateSide(this, bends, path, dx, dy);
        }
        return super.locateSide(dx, dy);
    }

    /**
     * The labels flag is passed unchanged to the tester or to the superclass.
     */
    public boolean intersects(Rectangle2D box, boolean labels) {
        EdgeIntersectionTester intersectionTester = getEdgeIntersectionTester();
        if (intersectionTester != null) {
            return intersectionTester.intersects(this, bends, path, box, labels);
        }
        return super.intersects(box, labels);
    }

    public Port createPort() {
        PortCreator portCreator = sharedState.portCreator;
        if (portCreator != null) {
            return portCreator.createPort(this);
        }
        return super.createPort();
    }

    /**
     * Does nothing without a LayoutUpdater; there is no superclass call.
     */
    public void updateLayout() {
        LayoutUpdater layoutUpdater = sharedState.layoutUpdater;
        if (layoutUpdater != null) {
            layoutUpdater.updateLayout(this);
        }
    }

    public Connector2() {
        sharedState = getFactory().createDefault();
    }

    /**
     * The factory sets this connector up from nodeType; no default spec is assigned first.
     */
    public Connector2(String nodeType) {
        getFactory().configure(this, nodeType);
    }

    /**
     * copyFrom runs first, so the copied spec, properties and userData are in place before
     * super.assignFrom copies base-class state. A source that is not a Connector2 gets the default
     * spec and no properties or userData.
     */
    public Connector2(Connector3 element) {
        if (element instanceof Connector2) {
            copyFrom((Connector2)element);
            if (Cell.flag) {
                sharedState = getFactory().createDefault();
            }
        }
        else {
            sharedState = getFactory().createDefault();
        }
        super.assignFrom(element);
    }

    /**
     * The name is not stored here; it goes to the factory's configure, and getName returns
     * sharedState.label.
     */
    public void setName(String name) {
        getFactory().configure(this, name);
    }

    public String getName() {
        return sharedState.label;
    }

    /**
     * A second put with an equal key replaces the earlier value.
     */
    public void setProperty(String name, Object value) {
        if (properties == null) {
            properties = new HashMap();
        }
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        if (properties == null) {
            return null;
        }
        return properties.get(name);
    }

    /**
     * Dropping the map once it is empty keeps writeState on format 0 and propertyEntries on the
     * empty set.
     */
    public void removeProperty(String name) {
        if (properties != null) {
            properties.remove(name);
            if (properties.size() == 0) {
                properties = null;
            }
        }
    }

    /**
     * Each accessor below reads one strategy from the shared spec. For painting and testing, a
     * null result makes the caller fall back to Connector3.
     */
    private PathPainter getPathPainter() {
        return sharedState.pathPainter;
    }

    private EdgePainterInterface getEdgePainterInterface() {
        return sharedState.edgePainterInterface;
    }

    private Painter getPainter() {
        return sharedState.painter;
    }

    private DecorPainter getDecorPainter() {
        return sharedState.decorPainter;
    }

    private HitTester getHitTester() {
        return sharedState.hitTester;
    }

    private EdgeIntersectionTester getEdgeIntersectionTester() {
        return sharedState.edgeIntersectionTester;
    }

    private BendEditor getBendEditor() {
        return sharedState.bendEditor;
    }

    private PathCalculator getPathCalculator() {
        return sharedState.pathCalculator;
    }

    private OverviewPainter getOverviewPainter() {
        return sharedState.overviewPainter;
    }

    private LabelSupport getLabelSupport() {
        return sharedState.labelSupport;
    }

    private UserDataHandler getDataHandler() {
        return sharedState.userDataHandler;
    }

    private EdgePainter getEdgePainter() {
        return sharedState.edgePainter;
    }


    /**
     * One ConfigurationFactory, made in the static initializer, serves every instance.
     */
    public static ConfigurationFactory getFactory() {
        return factory;
    }

    static Class loadedClassS;

    static Class loadedClassY;

    static Class loadedClassT;

    static Class loadedClassZ;

    static Class loadedClassJ;

    static Class loadedClassK;

    static Class loadedClassQ;

    static Class loadedClassV;

    static Class loadedClassW;

    static Class loadedClassR;

    static Class loadedClassO;

    static Class loadedClassL;

    static Class loadedClassU;

    static Class loadedClassN;

    static Class loadedClassX;

    static Class loadedClassM;

    private static final long streamKey;

    /**
     * Reads the same sequence writeState produces. The label is handed to the factory's configure
     * before the userData flag is read, so the UserDataHandler is looked up only after that
     * configuration.
     */
    public void readState(ObjectInputStream aObjectInputStream) throws IOException, ClassNotFoundException {
        long lstreamKey = streamKey ^ 0x40039b9c56f6L;
        // The leading byte selects the format: 0 without properties, 1 with properties
        switch (aObjectInputStream.readByte()) {
            case 0: {
                super.readState(aObjectInputStream);
                getFactory().configure(this, (String)aObjectInputStream.readObject());
                boolean aBoolean = aObjectInputStream.readBoolean();
                try {
                    // When the flag is true but no handler is registered, the data cannot be read
                    // and a StreamFormatException is thrown.
                    if (aBoolean) {
                        if (getDataHandler() != null) {
                            userData = getDataHandler().readUserData(this, aObjectInputStream);
                        }
                        else {
                            throw new StreamFormatException("No UserDataHandler registered to read userData!");
                        }
                    }
                }
                catch (IOException anIOException) {
                    throw anIOException;
                }
                // Format 0 leaves any existing properties as they were.
                return;
            }
            case 1: {
                super.readState(aObjectInputStream);
                getFactory().configure(this, (String)aObjectInputStream.readObject());
                boolean aBoolean = aObjectInputStream.readBoolean();
                try {
                    if (aBoolean) {
                        if (getDataHandler() != null) {
                            userData = getDataHandler().readUserData(this, aObjectInputStream);
                        }
                        else {
                            throw new StreamFormatException("No UserDataHandler registered to read userData!");
                        }
                    }
                }
                catch (IOException anIOException) {
                    throw anIOException;
                }
                // Existing properties are replaced wholesale; with a count of 0 the map stays
                // allocated but empty.
                int aInt = aObjectInputStream.readInt();
                if (properties == null) {
                    properties = new HashMap();
                }
                else {
                    properties.clear();
                }
                for (int i = 0; i < aInt; i++) {
                    properties.put(aObjectInputStream.readObject(), aObjectInputStream.readObject());
                }
                return;
            }
            // Any format byte other than 0 or 1 is rejected.
            default: {
                throw new StreamFormatException();
            }
        }
    }

    /**
     * The userData flag is true whenever a handler exists, even when userData is null, so
     * readState can tell from the flag alone whether to call readUserData. Properties are written
     * in the map's iteration order, and every key and value must be serializable by
     * ObjectOutputStream.
     */
    public void writeState(ObjectOutputStream aObjectOutputStream) throws IOException {
        try {
            // Format 0 is written when there are no properties, format 1 appends the property map
            if (properties == null || properties.size() == 0) {
                aObjectOutputStream.writeByte(0);
                super.writeState(aObjectOutputStream);
                aObjectOutputStream.writeObject(sharedState.label);
                if (getDataHandler() != null) {
                    aObjectOutputStream.writeBoolean(true);
                    getDataHandler().writeUserData(this, userData, aObjectOutputStream);
                }
                else {
                    aObjectOutputStream.writeBoolean(false);
                }
                return;
            }
            aObjectOutputStream.writeByte(1);
            super.writeState(aObjectOutputStream);
            aObjectOutputStream.writeObject(sharedState.label);
            if (getDataHandler() != null) {
                aObjectOutputStream.writeBoolean(true);
                getDataHandler().writeUserData(this, userData, aObjectOutputStream);
            }
            else {
                aObjectOutputStream.writeBoolean(false);
            }
            aObjectOutputStream.writeInt(properties.size());
            Iterator iterator0_1 = properties.entrySet().iterator();
            while (iterator0_1.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator0_1.next();
                aObjectOutputStream.writeObject(entry.getKey());
                aObjectOutputStream.writeObject(entry.getValue());
            }
            return;
        }
        catch (IOException anIOException) {
            throw anIOException;
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Give package code access to another connector's spec; setShared returns the spec it
     * assigned.
     */
    static LayerSpec getShared(Connector2 mConnector) {
        return mConnector.sharedState;
    }

    static LayerSpec setShared(Connector2 mConnector, LayerSpec mLayerSpec) {
        return mConnector.sharedState = mLayerSpec;
    }

    static {
        streamKey = BitVector.createRegistered(-6495530953168842169L, -4724656587184913761L, null).mixIn(133576381581040L);
        factory = new ConfigurationFactory(null);
    }

    private static final ConfigurationFactory factory;

}

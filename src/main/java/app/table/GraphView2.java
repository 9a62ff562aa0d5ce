package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

/**
 * A Swing view of a graph. Its canvas shows the graph at the view's zoom around the view's
 * centre, painted by an {@link Applier} (with full detail from the detail threshold on), and then
 * the view's drawables in the order they were added. World coordinates are those of the graph;
 * view coordinates are the pixels of the canvas. Scroll bars, shown as their policies say, move
 * the visible part over the graph. The view modes installed on the view receive the mouse events
 * of the canvas; the + key of the number pad doubles the zoom ({@link ZoomInAction}, "ZoomIn" in
 * the canvas's action map). A graph keeps the views that show it and asks them to repaint; a view
 * also repaints when its graph reports a change. Moves and zooms are told to the property
 * listeners as changes of "ViewPoint", and a new graph as a change of {@link #GRAPH_PROPERTY}.
 * In-place editors lie in the view's editor pane.
 */
public class GraphView2 extends JComponent implements ZoomController {

    /** The property whose change tells that the view shows another graph, the old one and the new. */
    static final String GRAPH_PROPERTY = "Graph2D";

    private Graph2DImpl graph;
    private final Applier renderer = new Applier();
    private final CanvasPanel canvas = new CanvasPanel(this);
    private final JComponent editorPane = new EditorPane();
    private final JScrollBar verticalBar = new JScrollBar(JScrollBar.VERTICAL);
    private final JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private int verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
    private int horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    private double zoom = 1;
    private boolean gridMode;
    private double gridSpacing = 20;
    private double centerX;
    private double centerY;
    /** The bounds of the graph as {@link #updateWorldRect} last took them; empty for no graph. */
    private Rectangle2D worldRect = new Rectangle2D.Double();
    private final ArrayList drawables = new ArrayList();
    private NodePainterBase backgroundRenderer;
    private final ArrayList viewModes = new ArrayList();
    private final Listener listener = new Listener();
    private final AnimationOptions animationOptions = new AnimationOptions();
    /** Set while the view sets its scroll bars, so that their events are not taken as moves. */
    private boolean adjusting;

    /** Creates a view of the given graph. */
    public GraphView2(Graph2DImpl graph) {
        setOpaque(true);
        setBackground(Color.white);
        canvas.setOpaque(false);
        canvas.setLayout(null);
        canvas.setFocusable(true);
        add(canvas);
        canvas.add(editorPane);
        canvas.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), "ZoomIn");
        canvas.getActionMap().put("ZoomIn", new ZoomInAction(this, "Zoom In"));
        add(verticalBar);
        add(horizontalBar);
        verticalBar.addAdjustmentListener(listener);
        horizontalBar.addAdjustmentListener(listener);
        setGraph(graph);
    }

    /** Returns the graph this view shows. */
    public Graph2DImpl getGraph() {
        return graph;
    }

    /** Shows the given graph in place of the current one. */
    public void setGraph(Graph2DImpl graph) {
        Graph2DImpl old = this.graph;
        if (old != null) {
            this.graph.removeView(this);
            this.graph.removeGraphListener((app.graph.GraphListener) listener);
            this.graph.removeGraphListener((GraphListener) listener);
            this.graph.removeSelectionListener(listener);
        }
        this.graph = graph;
        graph.addView(this);
        graph.addGraphListener((app.graph.GraphListener) listener);
        graph.addGraphListener((GraphListener) listener);
        graph.addSelectionListener(listener);
        updateView();
        firePropertyChange(GRAPH_PROPERTY, old, graph);
    }

    /** Returns the renderer that paints the graph; its order also decides what a hit test finds first. */
    public Applier getRenderer() {
        return renderer;
    }

    /** Returns the zoom from which on the graph is painted with full detail, and below which with little. */
    public double getDetailThreshold() {
        return 0.5;
    }

    public double getZoom() {
        return zoom;
    }

    /** Sets the zoom, the view pixels per world unit; the centre stays. */
    public void setZoom(double zoom) {
        this.zoom = zoom;
        viewChanged();
    }

    /** Returns the zoom in percent. */
    public int getZoomLevel() {
        return (int) Math.round(zoom * 100);
    }

    /** Sets the zoom in percent. */
    public void setZoomLevel(int level) {
        setZoom(level / 100.0);
    }

    /** Returns the world point shown at the centre of the canvas. */
    public Point2D getCenter() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
        viewChanged();
    }

    /** Returns the world point shown at the top left corner of the canvas. */
    public Point2D getViewPoint() {
        return new Point2D.Double(centerX - canvas.getWidth() / (2 * zoom), centerY - canvas.getHeight() / (2 * zoom));
    }

    /** Zooms and centres the view so that the given world box just fills the canvas. */
    public void zoomToRect(Rectangle rect) {
        if (rect.width > 0 && rect.height > 0 && canvas.getWidth() > 0 && canvas.getHeight() > 0) {
            zoom = Math.min(canvas.getWidth() / rect.getWidth(), canvas.getHeight() / rect.getHeight());
        }
        setCenter(rect.getCenterX(), rect.getCenterY());
    }

    public double toWorldX(int viewX) {
        return getViewPoint().getX() + viewX / zoom;
    }

    public double toWorldY(int viewY) {
        return getViewPoint().getY() + viewY / zoom;
    }

    public int toViewX(double worldX) {
        return (int) Math.round((worldX - getViewPoint().getX()) * zoom);
    }

    public int toViewY(double worldY) {
        return (int) Math.round((worldY - getViewPoint().getY()) * zoom);
    }

    /** Returns the component that shows the graph and receives the mouse events; it is an Autoscroll. */
    public JComponent getCanvasComponent() {
        return canvas;
    }

    /**
     * Returns the container of the in-place editors: they take the keyboard focus there, while
     * the view paints them as drawables and its modes hand them the mouse events.
     */
    public JComponent getEditorPane() {
        return editorPane;
    }

    public Dimension getCanvasSize() {
        return canvas.getSize();
    }

    /** Returns the vertical scroll bar policy, one of ScrollPaneConstants' VERTICAL_SCROLLBAR values. */
    public int getVerticalScrollBarPolicy() {
        return verticalPolicy;
    }

    /** Returns the horizontal scroll bar policy, one of ScrollPaneConstants' HORIZONTAL_SCROLLBAR values. */
    public int getHorizontalScrollBarPolicy() {
        return horizontalPolicy;
    }

    /** Sets the vertical and the horizontal scroll bar policy. */
    public void setScrollBarPolicy(int verticalPolicy, int horizontalPolicy) {
        this.verticalPolicy = verticalPolicy;
        this.horizontalPolicy = horizontalPolicy;
        viewChanged();
    }

    /** Returns whether edits snap to the grid: points at whole multiples of the grid spacing. */
    public boolean isGridMode() {
        return gridMode;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    /** Returns the drawables, in the order they are painted. */
    public Collection getDrawables() {
        return Collections.unmodifiableList(drawables);
    }

    /** Sets what paints the background under the graph; null leaves the background colour. */
    public void setBackgroundRenderer(NodePainterBase backgroundRenderer) {
        this.backgroundRenderer = backgroundRenderer;
        repaint();
    }

    /** Adds a drawable, painted over the graph after the drawables added before it. */
    public void addDrawable(Node2 drawable) {
        drawables.add(drawable);
        repaint();
    }

    public void removeDrawable(Node2 drawable) {
        drawables.remove(drawable);
        repaint();
    }

    /** Installs the view mode and makes it active: it receives the mouse events of the canvas. */
    public void addViewMode(ViewMode mode) {
        viewModes.add(mode);
        mode.view = this;
        mode.setActive(true);
    }

    /**
     * Returns what lies at the world point (x, y), found in the renderer's order; the flags are
     * those of {@link NodeIterator}, -1 for all.
     */
    public HitResult hitTest(double x, double y, int flags, boolean ignoreSelection) {
        return new GraphHitTester(this).hitTest(x, y, flags, ignoreSelection);
    }

    /** Takes the bounds of the graph again, for the scroll bars. */
    public void updateWorldRect() {
        Rectangle bounds = graph.getGraphBounds();
        worldRect = bounds.width < 0 ? new Rectangle2D.Double() : bounds;
        viewChanged();
    }

    /** Takes the bounds of the graph again and repaints the whole view. */
    public void updateView() {
        updateWorldRect();
    }

    /** Repaints the whole view as it is. */
    public void refresh() {
        repaint();
    }

    public AnimationOptions getAnimationOptions() {
        return animationOptions;
    }

    /** Ends an animation shown in the view: it is painted in full quality again. */
    public void endAnimation() {
        animationOptions.setAnimated(false);
        repaint();
    }

    /** Repaints the part of the view that shows the given box of the graph. */
    public void updateView(double x, double y, double width, double height) {
        int left = toViewX(x);
        int top = toViewY(y);
        repaint(left - 1, top - 1, (int) Math.ceil(width * zoom) + 3, (int) Math.ceil(height * zoom) + 3);
    }

    /** Ends an in-place edit in progress and keeps its text; an editor that refuses drops it. */
    public void commitEdit() {
        for (int i = 0; i < viewModes.size(); i++) {
            if (viewModes.get(i) instanceof GraphCellEditor) {
                GraphCellEditor editor = (GraphCellEditor) viewModes.get(i);
                if (!editor.stopEditing()) {
                    editor.cancelEditing();
                }
            }
        }
    }

    private void viewChanged() {
        doLayout();
        repaint();
        firePropertyChange("ViewPoint", null, getViewPoint());
    }

    /** Lays out the canvas and the scroll bars that the policies and the visible part call for. */
    public void doLayout() {
        Rectangle2D visible = new Rectangle2D.Double(centerX - getWidth() / (2 * zoom), centerY - getHeight() / (2 * zoom),
                getWidth() / zoom, getHeight() / zoom);
        boolean needed = !worldRect.isEmpty() && !visible.contains(worldRect);
        boolean vertical = verticalPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
                || verticalPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED && needed;
        boolean horizontal = horizontalPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
                || horizontalPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED && needed;
        int barWidth = vertical ? verticalBar.getPreferredSize().width : 0;
        int barHeight = horizontal ? horizontalBar.getPreferredSize().height : 0;
        canvas.setBounds(0, 0, Math.max(getWidth() - barWidth, 0), Math.max(getHeight() - barHeight, 0));
        editorPane.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        verticalBar.setVisible(vertical);
        verticalBar.setBounds(canvas.getWidth(), 0, barWidth, canvas.getHeight());
        horizontalBar.setVisible(horizontal);
        horizontalBar.setBounds(0, canvas.getHeight(), canvas.getWidth(), barHeight);
        // Each bar spans the graph and the visible part; its thumb is the visible part.
        Point2D origin = getViewPoint();
        Rectangle2D shown = new Rectangle2D.Double(origin.getX(), origin.getY(), canvas.getWidth() / zoom, canvas.getHeight() / zoom);
        Rectangle2D range = worldRect.isEmpty() ? shown : shown.createUnion(worldRect);
        adjusting = true;
        horizontalBar.setValues(scaled(shown.getX()), scaled(shown.getWidth()), scaled(range.getX()), scaled(range.getMaxX()));
        verticalBar.setValues(scaled(shown.getY()), scaled(shown.getHeight()), scaled(range.getY()), scaled(range.getMaxY()));
        adjusting = false;
    }

    private int scaled(double world) {
        return (int) Math.round(world * zoom);
    }

    /** Paints the background, then what the canvas shows within it. */
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.clipRect(canvas.getX(), canvas.getY(), canvas.getWidth(), canvas.getHeight());
        g2.translate(canvas.getX(), canvas.getY());
        renderTo(g2);
        g2.dispose();
    }

    /**
     * Paints what the canvas shows into g, whose origin stands for the canvas's top left corner:
     * the background colour, the background renderer's background, the graph, then the drawables.
     */
    public void renderTo(Graphics2D g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (animationOptions.isAnimated()) {
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        }
        Point2D origin = getViewPoint();
        // Painters find the view, and the transform of its pixels, in this hint.
        TransformState state = new TransformState();
        state.setLayer(this);
        state.setTransform(g2.getTransform());
        g2.setRenderingHint(RenderingHints2.STATE_KEY, state);
        g2.scale(zoom, zoom);
        g2.translate(-origin.getX(), -origin.getY());
        if (backgroundRenderer != null) {
            int x = (int) Math.floor(origin.getX());
            int y = (int) Math.floor(origin.getY());
            backgroundRenderer.paint(g2, x, y, (int) Math.ceil(origin.getX() + canvas.getWidth() / zoom) - x,
                    (int) Math.ceil(origin.getY() + canvas.getHeight() / zoom) - y);
        }
        if (zoom >= getDetailThreshold()) {
            renderer.paint(g2, graph);
        } else {
            renderer.paintSecondary(g2, graph);
        }
        for (int i = 0; i < drawables.size(); i++) {
            ((Node2) drawables.get(i)).paint(g2);
        }
        g2.dispose();
    }

    /**
     * The editor pane: it shows nothing and takes no mouse events, and a repaint of an editor in
     * it repaints the view, which paints the editor.
     */
    private final class EditorPane extends JComponent {

        public boolean contains(int x, int y) {
            return false;
        }

        protected void paintChildren(Graphics g) {
        }

        public boolean isPaintingOrigin() {
            return true;
        }

        public void paintImmediately(int x, int y, int width, int height) {
            GraphView2.this.repaint();
        }
    }

    /** Repaints on changes of the graph and moves the view as the scroll bars are moved. */
    private final class Listener implements app.graph.GraphListener, GraphListener, SelectionListener, AdjustmentListener {

        public void onGraphEvent(app.graph.GraphEvent event) {
            updateView();
        }

        public void onGraph2DEvent(GraphEvent event) {
            updateView();
        }

        public void onGraph2DSelectionEvent(SelectionEvent event) {
            repaint();
        }

        public void adjustmentValueChanged(AdjustmentEvent event) {
            if (!adjusting) {
                double x = horizontalBar.getValue() / zoom + canvas.getWidth() / (2 * zoom);
                double y = verticalBar.getValue() / zoom + canvas.getHeight() / (2 * zoom);
                setCenter(horizontalBar.isVisible() ? x : centerX, verticalBar.isVisible() ? y : centerY);
            }
        }
    }
}

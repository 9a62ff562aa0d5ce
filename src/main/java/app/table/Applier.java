package app.table;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.EdgeCursor;
import app.tree.Sequence;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Paints the elements of a primary and a secondary element state over a graph.
 */
public class Applier implements SearchMode {

  private final DelegatingIterable primaryState;
  private final DelegatingIterable secondaryState;
  private int margin = 10;
  private PathContext hint;
  private Object syncKey;

  public Applier() {
    // Both states get this applier, so their elements are painted through the same settings.
    primaryState = new DelegatingIterable(this);
    secondaryState = new DelegatingIterable(this);
  }

  public ElementIteratorFactory getDetailFactory() {
    return getPrimaryState();
  }

  public ElementIteratorFactory getOverviewFactory() {
    return getSecondaryState();
  }

  /**
   * Returns the factory of the primary state's elements.
   */
  public ElementIteratorFactory getPrimaryState() {
    return primaryState;
  }

  /**
   * Returns the factory of the secondary state's elements.
   */
  public ElementIteratorFactory getSecondaryState() {
    return secondaryState;
  }

  /**
   * Determines whether group mode is active.
   * In group mode, the elements are painted in groups of equal depth, framed by
   * {@link #beginGroup(Graphics2D, int, boolean)} and {@link #endGroup(Graphics2D, int, boolean)}.
   *
   * @return whether the primary state is in group mode.
   */
  public boolean isGroupMode() {
    // Only the primary state is read. setGroupMode keeps both states equal.
    return primaryState.isGroupMode();
  }

  /**
   * Sets group mode on both states.
   *
   * @see #isGroupMode()
   */
  public void setGroupMode(boolean groupMode) {
    // Both states are set together so primary and secondary painting use the same mode.
    primaryState.setGroupMode(groupMode);
    secondaryState.setGroupMode(groupMode);
  }

  /**
   * Sets the reversed flag of the primary state.
   */
  public void setPrimaryReversed(final boolean reversed) {
    primaryState.setReversed(reversed);
  }

  /**
   * Returns the reversed flag of the primary state.
   */
  public boolean isPrimaryReversed() {
    return primaryState.isReversed();
  }

  /**
   * Returns the hint context used while painting.
   *
   * @return the hint set using {@link #setHint(PathContext)}, or null
   */
  public PathContext getHint() {
    return hint;
  }

  /**
   * Declares the given hint as context for the drawing routine.
   */
  public void setHint(PathContext hint) {
    this.hint = hint;
  }

  /**
   * Sets the overlap flag on both states.
   */
  public void setAllowOverlap(final boolean allowOverlap) {
    primaryState.setAllowOverlap(allowOverlap);
    secondaryState.setAllowOverlap(allowOverlap);
  }

  /**
   * Returns the overlap flag of the primary state.
   */
  public boolean isAllowOverlap() {
    return primaryState.isAllowOverlap();
  }

  /**
   * Returns whether the primary state is enabled.
   */
  public boolean isEnabled() {
    return primaryState.isEnabled();
  }

  /**
   * Enables or disables both states.
   */
  public void setEnabled(final boolean enabled) {
    primaryState.setEnabled(enabled);
    secondaryState.setEnabled(enabled);
  }

  /**
   * Specifies additional clip offset to use
   * for dirty regions at drawing time.
   *
   * @param margin collision/clip offset;
   * default is 10
   */
  public void setMargin(final int margin) {
    this.margin = margin;
  }

  /**
   * Returns the margin added to the painted regions.
   *
   * @return the value set in {@link #setMargin(int)}.
   */
  public int getMargin() {
    return margin;
  }

  /**
   * Sets the expanded flag of the secondary state.
   */
  public void setSecondaryExpanded(final boolean expanded) {
    secondaryState.setExpanded(expanded);
  }

  /**
   * Returns the expanded flag of the secondary state.
   */
  public boolean isSecondaryExpanded() {
    return secondaryState.isExpanded();
  }

  /**
   * Paints the primary state on the given graph.
   */
  public void paint(final Graphics2D g, final Graph2DImpl graph) {
    // derive the clip region that may be painted
    final Rectangle clip = g.getClipBounds();
    // A null clip means the graphics is unclipped, so the graph bounds are used instead. Each side
    // then grows by the margin: a clip of 0,0,100x50 with margin 10 becomes -10,-10,120x70.
    Rectangle area = clip != null ? clip : graph.getGraphBounds();
    area.x -= margin;
    area.y -= margin;
    area.width += 2 * margin;
    area.height += 2 * margin;

    // prepare the hint
    final PathContext hint = this.hint;
    // Keeps the previous rendering hint so it can be put back after painting.
    Object hintB = null;
    if (hint != null) {
      // The hint is prepared before it is registered, so the rendering hint always carries a fully
      // prepared context.
      applyHint(hint, graph, area);

      // activate hint
      hintB = g.getRenderingHint(RenderingHints2.HINT_KEY);
      g.setRenderingHint(RenderingHints2.HINT_KEY, RenderingHints2.createHint(graph, hint));
    }

    // draw items
    paintItems(graph, g, area, false);

    // restore the previous rendering hint
    if (hint != null) {
      // Puts back the earlier value so this hint does not reach later painting on the same
      // graphics.
      g.setRenderingHint(RenderingHints2.HINT_KEY, hintB);
    }
  }

  /**
   * Paints the elements of the primary or secondary state that intersect the clip.
   */
  private void paintItems(
      final Graph2DImpl graph,
      final Graphics2D g,
      final Rectangle clip,
      final boolean mode) {

    final ElementIteratorFactory groupIterable
        = mode ? getSecondaryState() : getPrimaryState();

    // In group mode, consecutive elements of equal depth form one group. A depth change closes the
    // open group and opens a new one, so depths 1,1,2,1 yield the groups 1, 2, 1. lastDepth -1
    // means no group is open; real depths are never negative.
    if (isGroupMode()) {
      final ArrowPainter ip
          = mode ? (ArrowPainter) new OutlineRenderer(this) : new FillRenderer(this);

      if (!hasSyncKey()) {
        // process items, no synchronization applied
        int lastDepth = -1;
        for (Iterator it = groupIterable.iterateBackward(graph, 3); it.hasNext(); ) {
          final Object e = it.next();

          if (e instanceof Branch) {
            final Branch edge = (Branch) e;
            final Connector3 realizer = graph.getEdgeRealizer(edge);

            // Elements outside the clip neither paint nor open or close a group.
            if (featureIntersects(realizer, clip)) {
              final int newDepth = getBranchGroup(graph, edge);
              if (newDepth != lastDepth) {
                if (lastDepth > -1) {
                  endGroup(g, lastDepth, mode);
                }
                beginGroup(g, newDepth, mode);
              }

              // draw the edge
              ip.paintOverlay(g, newDepth, realizer);
              lastDepth = newDepth;
            }
          }

          if (e instanceof GraphObject) {
            final GraphObject node = (GraphObject) e;
            final Cell realizer = graph.getNodeRealizer(node);

            if (markerIntersects(realizer, clip)) {
              final int newDepth = getLeafDepth(graph, node);
              if (newDepth != lastDepth) {
                if (lastDepth > -1) {
                  endGroup(g, lastDepth, mode);
                }
                beginGroup(g, newDepth, mode);
              }

              // draw the node
              ip.paintOverlay(g, newDepth, realizer);
              lastDepth = newDepth;
            }
          }
        }

        // Closes the last open group. If nothing intersected, neither hook was called.
        if (lastDepth > -1) {
          endGroup(g, lastDepth, mode);
        }
      } else {
        // process items, with synchronization applied
        int lastDepth = -1;
        for (Iterator it = groupIterable.iterateBackward(graph, 3); it.hasNext(); ) {
          final Object e = it.next();

          if (e instanceof Branch) {
            final Branch edge = (Branch) e;
            final Connector3 realizer = graph.getEdgeRealizer(edge);

            // Only reached with a sync key set, so every element locks the same key. The lock is
            // taken per element, not across the loop. It covers both the bounds test and the
            // painting.
            synchronized (lockFor(edge)) {
              if (featureIntersects(realizer, clip)) {
                final int newDepth = getBranchGroup(graph, edge);
                if (newDepth != lastDepth) {
                  if (lastDepth > -1) {
                    endGroup(g, lastDepth, mode);
                  }
                  beginGroup(g, newDepth, mode);
                }

                // draw the edge
                ip.paintOverlay(g, newDepth, realizer);
                lastDepth = newDepth;
              }
            }
          }

          if (e instanceof GraphObject) {
            final GraphObject node = (GraphObject) e;
            final Cell realizer = graph.getNodeRealizer(node);

            synchronized (lockFor(node)) {
              if (markerIntersects(realizer, clip)) {
                final int newDepth = getLeafDepth(graph, node);
                if (newDepth != lastDepth) {
                  if (lastDepth > -1) {
                    endGroup(g, lastDepth, mode);
                  }
                  beginGroup(g, newDepth, mode);
                }

                // draw the node
                ip.paintOverlay(g, newDepth, realizer);
                lastDepth = newDepth;
              }
            }
          }
        }

        if (lastDepth > -1) {
          endGroup(g, lastDepth, mode);
        }
      }
    } else {
      final ArrowPainter ip
          = mode ? (ArrowPainter) new OutlineRenderer(this) : new FillRenderer(this);

      if (!hasSyncKey()) {
        // process items, no synchronization applied
        for (Iterator it = groupIterable.iterateBackward(graph, 3); it.hasNext(); ) {
          final Object e = it.next();

          if (e instanceof Branch) {
            final Branch edge = (Branch) e;
            final Connector3 realizer = graph.getEdgeRealizer(edge);

            if (featureIntersects(realizer, clip)) {
              // Depth -1 marks painting outside group mode.
              ip.paintOverlay(g, -1, realizer);
            }
          }

          if (e instanceof GraphObject) {
            final GraphObject node = (GraphObject) e;
            final Cell realizer = graph.getNodeRealizer(node);

            if (markerIntersects(realizer, clip)) {
              ip.paintOverlay(g, -1, realizer);
            }
          }
        }
      } else {
        // process items, with synchronization applied
        for (Iterator it = groupIterable.iterateBackward(graph, 3); it.hasNext(); ) {
          final Object e = it.next();

          if (e instanceof Branch) {
            final Branch edge = (Branch) e;
            final Connector3 realizer = graph.getEdgeRealizer(edge);

            synchronized (lockFor(edge)) {
              if (featureIntersects(realizer, clip)) {
                ip.paintOverlay(g, -1, realizer);
              }
            }
          }

          if (e instanceof GraphObject) {
            final GraphObject node = (GraphObject) e;
            final Cell realizer = graph.getNodeRealizer(node);

            synchronized (lockFor(node)) {
              if (markerIntersects(realizer, clip)) {
                ip.paintOverlay(g, -1, realizer);
              }
            }
          }
        }
      }
    }
  }

  // hook methods for subclasses
  protected void beginGroup(final Graphics2D g, final int depth, final boolean secondary) {
  }

  protected void endGroup(final Graphics2D g, final int depth, final boolean seconary) {
  }

  protected void drawMarker(final Graphics2D g, final int depth, final Cell realizer) {
    renderMarker(g, realizer);
  }

  protected void clearFeature(final Graphics2D g, final int depth, final Connector3 realizer) {
    eraseFeature(g, realizer);
  }

  protected void clearMarker(final Graphics2D g, final int depth, final Cell realizer) {
    eraseMarker(g, realizer);
  }

  protected void drawFeature(final Graphics2D g, final int depth, final Connector3 realizer) {
    renderFeature(g, realizer);
  }

  /**
   * Determines the group of the given edge.
   *
   * @return the maximum of the depths of the edge's two end nodes.
   */
  protected int getBranchGroup(final Graph2DImpl graph, final Branch edge) {
    // For example, end depths 2 and 3 give group 3.
    return Math.max(getLeafDepth(graph, edge.getSource()), getLeafDepth(graph, edge.getTarget()));
  }

  /**
   * Measures the depth of the given node by walking up its parents as long as they have the
   * same owner as the current node.
   *
   * @param graph the graph of which the given element is a partial component.
   * @param node  specifies the element to measure.
   * @return zero if the graph has no hierarchy, otherwise the number of steps taken.
   * @see GraphObject
   */
  protected int getLeafDepth(final Graph2DImpl graph, GraphObject node) {
    final Sequence hierarchy = graph.getHierarchy();
    if (hierarchy != null) {
      int height = 0;
      // Counts one step per parent that is null or has the same owner (compared by reference). A
      // root therefore counts 1. A node whose parent has another owner counts 0. Example: node,
      // parent with the same owner, then no parent gives 2.
      while (node != null) {
        final GraphObject parent = hierarchy.getParent(node);
        if (parent == null || parent.getOwner() == node.getOwner()) {
          height++;
          node = parent;
        } else {
          return height;
        }
      }

      return height;
    } else {
      // Without an undo engine every element is at depth 0, so all elements share one group.
      return 0;
    }
  }

  /**
   * Resets the hint, limits it to the given area, which paint has enlarged by the margin, and, if
   * that leaves it non-empty, applies it to all edges intersecting the area.
   *
   * @param hint  specifies the hint to prepare.
   * @param graph specifies the graph control whose elements get painted.
   * @param area  identifies the view bounds to paint.
   */
  protected void applyHint(final PathContext hint, final Graph2DImpl graph, final Rectangle2D area) {
    // Reset first so the clip and state of an earlier paint do not carry over.
    hint.reset();
    // The area passed from paint is already enlarged by the margin, so it is used as it is.
    hint.setClip(area.getMinX(), area.getMinY(), area.getMaxX(), area.getMaxY());

    // Skips the edge pass when limiting leaves the hint empty. Edges are still tested against the
    // area, not the hint clip.
    if (hint.size() != 0) {
      for (final EdgeCursor it = graph.edges(); it.ok(); it.next()) {
        // apply the hint to all intersecting edges
        final Connector3 realizer = graph.getEdgeRealizer(it.current());
        if (featureIntersects(realizer, area)) {
          realizer.applyHint(hint);
        }
      }
    }
  }

  /**
   * Determines the hint context registered in the rendering hints of the given graphics for the
   * given feature.
   *
   * @param feature the feature to look up the hint for, or null.
   * @param g       the renderer to check.
   * @return the registered hint context if it belongs to the feature's id, otherwise null.
   */
  public static PathContext hintOf(final Connector3 feature, final Graphics2D g) {
    if (feature != null) {
      final Id id = feature.getId();
      if (id != null) {
        // The value stored under this key must be a HintToken or null; any other type fails the
        // cast.
        final HintToken hint = (HintToken) g.getRenderingHint(RenderingHints2.HINT_KEY);
        if (hint != null) {
          // The key of the registered hint must equal the feature id's key under ==. Any other
          // feature gets null.
          if (hint.getKey() == id.getKey()) {
            // matching hint found, use it
            return hint.getContext();
          }
        }
      }
    }
    return null;
  }

  /**
   * Sets the reversed flag of the secondary state.
   */
  public void setSecondaryReversed(final boolean reversed) {
    secondaryState.setReversed(reversed);
  }

  /**
   * Returns the reversed flag of the secondary state.
   */
  public boolean isSecondaryReversed() {
    return secondaryState.isReversed();
  }

  /**
   * Checks whether the bounds of the given cell intersect the clip.
   *
   * @param cell the cell to look up.
   * @param clip a non-null clip region, to intersect graph element bounds with.
   * @return true, if the bounds of the given cell intersect the clip, otherwise false.
   */
  protected boolean markerIntersects(final Cell cell, final Rectangle2D clip) {
    // This rectangle is a single shared instance, so calls must not overlap.
    final Rectangle2D.Double bounds = GraphManager.getInstance().tempBounds;
    // A negative size makes the rectangle empty, so values left from an earlier call are not read
    // as this cell's bounds.
    bounds.height = -1;
    bounds.width = -1;
    cell.includeBounds(bounds);
    return bounds.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight());
  }

  /**
   * Checks whether the given connector intersects the clip.
   *
   * @param connector the edge realizer to look up.
   * @param clip      a non-null clip region, to intersect graph element bounds with.
   * @return true, if the given connector intersects the clip, otherwise false.
   */
  protected boolean featureIntersects(final Connector3 connector, final Rectangle2D clip) {
    return connector.intersects(clip);
  }

  /**
   * Paints the secondary state on the given graph.
   */
  public void paintSecondary(final Graphics2D g, final Graph2DImpl graph) {
    // derive the clip region that may be painted
    final Rectangle clip = g.getClipBounds();
    // Same enlargement as in paint, but no hint is applied for the secondary state.
    final Rectangle area = clip != null ? clip : graph.getGraphBounds();
    area.x -= margin;
    area.y -= margin;
    area.width += 2 * margin;
    area.height += 2 * margin;

    // true selects the secondary state and its renderers.
    paintItems(graph, g, area, true);
  }

  /**
   * Erases the given cell on the given graphics context.
   *
   * @param g      specifies the renderer to erase on.
   * @param marker specifies a marker to erase from the given graphics context.
   * @see Cell#paintDecor(java.awt.Graphics2D)
   */
  protected void eraseMarker(final Graphics2D g, final Cell marker) {
    marker.paintDecor(g);
  }

  /**
   * Erases the given connector on the given graphics context.
   *
   * @param g       specifies the renderer to erase on.
   * @param feature specifies an edge to erase from the given graphics context.
   * @see Connector3#paintOverlay(java.awt.Graphics2D)
   */
  protected void eraseFeature(final Graphics2D g, final Connector3 feature) {
    feature.paintOverlay(g);
  }

  /**
   * Renders the given cell on the given graphics context.
   *
   * @param g      specifies the renderer to render on.
   * @param marker specifies the marker to render.
   */
  protected void renderMarker(final Graphics2D g, final Cell marker) {
    marker.paint(g);
  }

  /**
   * Renders the given connector on the given graphics context.
   *
   * @param g       specifies the renderer to render on.
   * @param feature specifies the edge to render.
   */
  protected void renderFeature(final Graphics2D g, final Connector3 feature) {
    feature.paint(g);
  }

  /**
   * Retrieves the object to synchronize on while painting, if any.
   *
   * @return the previously {@link #setSyncKey(Object) registered} key or the null reference.
   */
  public Object getSyncKey() {
    return syncKey;
  }

  /**
   * Declares an object to synchronize on while painting the graph elements.
   *
   * @param syncKey the key to synchronize on, or null.
   */
  public void setSyncKey(Object syncKey) {
    // Null turns off the synchronized painting path.
    this.syncKey = syncKey;
  }

  /**
   * Tests whether a sync key has been specified.
   */
  protected boolean hasSyncKey() {
    return getSyncKey() != null;
  }

  /**
   * Returns the lock object for the given edge: the {@link #getSyncKey() sync key} if one is set,
   * otherwise the edge itself.
   *
   * @param edge the graph object to use.
   * @return a non-null lock object for the given graph object.
   */
  protected Object lockFor(final Branch edge) {
    final Object syncKey = getSyncKey();
    // paintItems calls this only while a key is set, so there it always returns the key.
    return syncKey != null ? syncKey : edge;
  }

  /**
   * Returns the lock object for the given node: the {@link #getSyncKey() sync key} if one is set,
   * otherwise the node itself.
   *
   * @param node the graph object to use.
   * @return a non-null lock object for the given graph object.
   */
  protected Object lockFor(final GraphObject node) {
    final Object syncKey = getSyncKey();
    return syncKey != null ? syncKey : node;
  }
}

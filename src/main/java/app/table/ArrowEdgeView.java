package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 * A drag mode that shows arrow heads or arrow tails at the end nodes of an edge
 * while a single bend of that edge is dragged, depending on the position of the bend
 * relative to the node, and stores the chosen sides when the drag ends.
 */
public class ArrowEdgeView extends DragMode {
	/** Maximum distance between a bend and the node border for which a side is chosen */
  private float arrowThreshold = 500.0f;
  /** Stores the source side of each edge */
  protected app.graph.ValueAccessor sourcePort;
  /** Stores the target side of each edge */
  protected app.graph.ValueAccessor targetPort;

  /** The drawable that is shown while a bend is dragged */
  protected Node2 activeRoute;

  /** The dragged bend, <code>null</code> when no bend is dragged */
  private PathPoint pendingEdge;
  /** Whether the next move starts a new drag */
  private boolean needsRouting=true;

  /**
   * The four single-side masks that findSide can return. getSideMasks offers all of them for both
   * ends unless a subclass overrides it.
   */
  private static final app.layout.PortConstraint[] SIDE_MASKS = {app.layout.PortConstraint.of((byte) 1),
                                         app.layout.PortConstraint.of((byte) 4),
                                         app.layout.PortConstraint.of((byte) 2),
                                         app.layout.PortConstraint.of((byte) 8)};
  /** Size for the arrow tip */
  private static final float TIP_SIZE = 5.0f;
  /** Size for the arrowhead base */
  private static final float BASE_SIZE = (TIP_SIZE*2.0f);
  /** Length of the arrow */
  private static final float HEAD_LENGTH = (BASE_SIZE*1.5f);
  /** Shape for the arrowhead path */
  private static final float[] ARROW_HEAD_POINTS = {
                                  -BASE_SIZE/6.0f, HEAD_LENGTH/2.0f,
                                  -BASE_SIZE/6.0f, 0.0f,
                                  -BASE_SIZE/2.0f, 0.0f,
                                  0.0f, -HEAD_LENGTH/2.0f,
                                  BASE_SIZE/2.0f, 0.0f,
                                  BASE_SIZE/6.0f, 0.0f,
                                  BASE_SIZE/6.0f, HEAD_LENGTH/2.0f
                                };
  /** Small distance in arrow shape */
  private static final float STEP_SMALL = (TIP_SIZE/2.0f);
  /** Normal distance in arrow shape */
  private static final float STEP_MEDIUM = TIP_SIZE;
  /** Large distance in arrow shape */
  private static final float STEP_LARGE = (TIP_SIZE*1.5f);
  
  /** Shape for the arrowtail path */
  private static final float[] ARROW_TAIL_POINTS = {
      0.0f, STEP_SMALL, STEP_MEDIUM, STEP_LARGE, STEP_LARGE,
      STEP_MEDIUM, STEP_SMALL, 0.0f, STEP_LARGE, -STEP_MEDIUM,
      STEP_MEDIUM, -STEP_LARGE, 0.0f, -STEP_SMALL, -STEP_MEDIUM,
      -STEP_LARGE, -STEP_LARGE, -STEP_MEDIUM, -STEP_SMALL, 0.0f,
      -STEP_LARGE, STEP_MEDIUM, -STEP_MEDIUM, STEP_LARGE};
  
  /** Initialize the ports for this edge */
  public ArrowEdgeView(app.graph.ValueAccessor startPort, app.graph.ValueAccessor endPort) {
      setSourcePort(startPort);
      setTargetPort(endPort);
  }

  /** Initialize the ports for this edge */
  public ArrowEdgeView(SnapContext defaultRouter, app.graph.ValueAccessor startPort, app.graph.ValueAccessor endPort) {
      super(defaultRouter);
      setSourcePort(startPort);
      setTargetPort(endPort);
  }
  
  /**
   * Ends a drag. It stores the side chosen by the last bend position, removes the preview, and
   * reports the edge only when a stored value actually changed.
   */
  protected void commitPendingChange(double xBefore, double yBefore, double widthBefore, double heightBefore) {
    super.commitPendingChange(xBefore, yBefore, widthBefore, heightBefore);
    app.graph.Branch changedEdge=null;
    try {
      if (pendingEdge!=null) { // was a bend dragged?
        // store the sides that the final bend position selects
        if (sourcePort!=null && isFirstSegment(pendingEdge) && hasPort(pendingEdge.getEdge(), true)) {
          app.layout.PortConstraint sourceSide = findSide(pendingEdge, true);
          // Equal values are not written again and do not mark the edge as changed. A mask-0 side
          // is not null, so it is stored when it differs.
          if (sourceSide!=null && !sourceSide.equals(sourcePort.get(pendingEdge.getEdge()))) {
            // record changes in model
            sourcePort.set(pendingEdge.getEdge(), sourceSide);
            changedEdge = pendingEdge.getEdge();
          }
        }
        
        // On an edge with a single bend, that bend is both first and last, so one commit can
        // update both ends.
        if (targetPort!=null && isLastSegment(pendingEdge) && hasPort(pendingEdge.getEdge(), false)) {
          app.layout.PortConstraint targetSide = findSide(pendingEdge, false);
          if (targetSide!=null && !targetSide.equals(targetPort.get(pendingEdge.getEdge()))) {
            // record changes in model
            targetPort.set(pendingEdge.getEdge(), targetSide);
            changedEdge = pendingEdge.getEdge();
          }
        }

        // Cleared before the cleanup so that the next drag starts with no bend.
        pendingEdge = null;
        // cleanup any visible route
        if (activeRoute!=null) {
          view.removeDrawable(activeRoute);
          // The hook runs after the drawable has left the view.
          onRouteChanged(activeRoute);
          activeRoute=null;
        }
      }
    } finally {
      // In finally so that the next move starts a new drag even when an accessor throws.
      needsRouting = true;
    }
    
    // inform external code of potentially changed edge
    if (changedEdge!=null) onEdgeChanged(changedEdge);
  }

  /**
   * This method is called after the source or target side of
   * the given edge has been changed by the user.
   * Does nothing by default.
   */
  protected void onEdgeChanged(app.graph.Branch edge) {
  }
  
  
  /**
   * Called on every move. The first move of a drag picks the bend, and later moves only refresh
   * the preview.
   */
  protected void moveSelection(double xBefore, double yBefore, double widthBefore, double heightBefore) {
	  boolean A=Cell.flag;
    if (needsRouting) {
      // the first move of a drag: find out whether a single bend is dragged
      needsRouting=false;
      Graph2DImpl graph = getGraph();
      app.graph.Selection selectedNodes = graph.getSelectedNodes();
      Refreshable selectedEdges = graph.getSelectedBends();
      // Any selected node, or no selected bend at all, means this is not a single-bend drag.
      if (selectedNodes.hasCurrent() || !selectedEdges.hasCurrent()) {
        pendingEdge = null;
      } else {
        // take the selected bend
        pendingEdge = selectedEdges.current();
        // only a single selected bend is handled
        selectedEdges.next();
        if (selectedEdges.hasCurrent()) {
          pendingEdge=null;
          if (A) {
            pendingEdge = null;
          }
        }
      }
      
      if (pendingEdge==null) {
        // no single bend is dragged
        super.moveSelection(xBefore,yBefore,widthBefore,heightBefore);
        return;
      }
      
      // show the candidate sides for the dragged bend
      activeRoute = createRoute(pendingEdge);
      if (activeRoute!=null) {
        view.addDrawable(activeRoute);
        if (!A) {
          super.moveSelection(xBefore,yBefore,widthBefore,heightBefore);
          return;
        }
      }
      pendingEdge=null;
      if (!A) {
        super.moveSelection(xBefore,yBefore,widthBefore,heightBefore);
        return;
      }
    }
    
    if (pendingEdge!=null) {
      // update the shown sides for the new bend position
      Node2 adjustedRoute = mergeRoute(activeRoute, pendingEdge);
      // Swaps the drawable only when a different instance comes back. A null result removes the
      // preview without adding a new one.
      if (adjustedRoute!=activeRoute) {
        if (activeRoute!=null) {
          view.removeDrawable(activeRoute);
        }
        activeRoute=adjustedRoute;
        if (activeRoute!=null) {
          view.addDrawable(activeRoute);
        }
      }
    }
    // The default handling always runs, so the bend itself still moves.
    super.moveSelection(xBefore,yBefore,widthBefore,heightBefore);
  }

  /**
   * Returns <code>true</code> if the given bend is the first bend of the edge it belongs to.
   */
  protected boolean isFirstSegment(PathPoint newEdge) {
    // Identity comparison: the bend must be the very object at index 0 of the connector.
    return getGraph().getEdgeRealizer(newEdge.getEdge()).getBend(0)==newEdge;
  }

  /**
   * Returns <code>true</code> if the given bend is the last bend of the edge it belongs to.
   */
  protected boolean isLastSegment(PathPoint newEdge) {
    Connector3 path=getGraph().getEdgeRealizer(newEdge.getEdge());
    // Identity comparison with the last point. For a single-bend edge, this and isFirstSegment are
    // both true.
    return path.getBend(path.bendCount()-1)==newEdge;
  }


  /**
   * Creates the drawable that shows the candidate sides for the given bend.
   * @return The <code>Node2</code> to show, or <code>null</code>.
   */
  protected Node2 createRoute(PathPoint candEdge) {
    // A new preview is built the same way as an update, with no previous drawable.
    return mergeRoute(null, candEdge);
  }
  
  /**
   * This method is called after the given <code>route</code> has been
   * removed from the view at the end of a drag.
   * Does nothing by default.
   */
  protected void onRouteChanged(Node2 route) {
  }

  /**
   * Finds the side of the source or target node that the given bend points to.
   * If the bend lies near the center of the node, inside the node, or farther than
   * the arrow threshold from the node border, a side with mask 0 is returned.
   * @param candEdge     the dragged bend
   * @param sourcePort  <code>true</code> for the source node, <code>false</code> for the target node
   */
  protected app.layout.PortConstraint findSide(PathPoint candEdge, boolean sourcePort) {
    // Here sourcePort is the boolean parameter, which hides the field of the same name.
    Cell node=getGraph().getNodeRealizer(sourcePort ? candEdge.getEdge().getSource() : candEdge.getEdge().getTarget());

    //width to height ratio of the node
    double wh=Math.max(20,node.getWidth()) / Math.max(20, node.getHeight());
    //if the point lies in the middle of the node we don't return a side
    app.layout.PortConstraint sourceSide;
    // Within 20 of the centre, or inside the node, no side is chosen.
    if (app.geom.Point.distance(node.getCenterX(), node.getCenterY(), candEdge.getX(), candEdge.getY()) < 20 || node.contains(candEdge.getX(), candEdge.getY())) {
        sourceSide = app.layout.PortConstraint.of((byte) 0);
    } else {
        double tmpX = (candEdge.getX() - node.getCenterX()) / wh;
        double tmpY = candEdge.getY() - node.getCenterY();

        // A tie between the two offsets goes to the vertical branch.
        if (Math.abs(tmpX) > Math.abs(tmpY)) {
            if (tmpX > 0) {
                // The distance is measured from the border, not the centre. Centre x 100, width
                // 40, bend x 150: 150 - 100 - 20 = 30 < 500, so mask 4.
                sourceSide = app.layout.PortConstraint.of((candEdge.getX() - node.getCenterX() - node.getWidth() * 0.5 < arrowThreshold) ? (byte) 4 : (byte) 0);
            } else {
              sourceSide = app.layout.PortConstraint.of((node.getCenterX() - node.getWidth() * 0.5 - candEdge.getX() < arrowThreshold) ? (byte) 8 : (byte) 0);
            }
        } else {
          if (tmpY > 0) {
            sourceSide = app.layout.PortConstraint.of((candEdge.getY() - node.getCenterY() - node.getHeight() * 0.5 < arrowThreshold) ? (byte) 2 : (byte) 0);
          } else {
            sourceSide = app.layout.PortConstraint.of((node.getCenterY() - node.getHeight() * 0.5 - candEdge.getY() < arrowThreshold) ? (byte) 1 : (byte) 0);
          }
        }
    }
    return sourceSide;
  }

  /**
   * Creates the drawable that shows the candidate sides at the ends of the edge
   * of the given bend, or <code>null</code> if there is nothing to show.
   */
  protected Node2 mergeRoute(Node2 existingEdge, PathPoint candEdge) {
	  // Each end fills at most one of two arrays: the plain one is drawn as heads, the "2" one as
	  // tails. If the chosen side is offered, only it is shown as a head. If it is not offered, it
	  // is shown as a tail. If no side is chosen, every offered side is shown as a head.
	  boolean A=Cell.flag;
    app.layout.PortConstraint[] sourceSides = null;
    app.layout.PortConstraint[] sourceSides2 = null;
    if (isFirstSegment(candEdge) && hasPort(candEdge.getEdge(), true)) {
      sourceSides=getSideMasks(candEdge.getEdge(), true);
      app.layout.PortConstraint sourceSide = findSide(candEdge, true);
      if (sourceSide!=null && !sourceSide.isAny()) {
        boolean contains=false;
        for (int i = 0; i < sourceSides.length; i++) {
          if (sourceSides[i].equals(sourceSide)) {
      	    contains=true;
      	    if (!A) {
      	      break;
      		 }
      	  }
        }
        if (!contains) {
      	  sourceSides2= new app.layout.PortConstraint[] {sourceSide};
      	  sourceSides=null;
        } else {
          sourceSides = new app.layout.PortConstraint[] {sourceSide};
        }
      }
    }
    app.layout.PortConstraint[] targetSides = null;
    app.layout.PortConstraint[] targetSides2 = null;
    if (isLastSegment(candEdge) && hasPort(candEdge.getEdge(), false)) {
      targetSides=getSideMasks(candEdge.getEdge(), false);
      app.layout.PortConstraint targetSide = findSide(candEdge, false);
      if (targetSide!=null && !targetSide.isAny()) {
        boolean contains=false;
        for (int i = 0; i < targetSides.length; i++) {
          if (targetSides[i].equals(targetSide)) {
            contains=true;
            if (!A) {
              break;
            }
          }
        }
        if (!contains) {
          targetSides2= new app.layout.PortConstraint[] {targetSide};
          targetSides=null;
        } else {
          targetSides = new app.layout.PortConstraint[] {targetSide};
        }
      }
    }
    // Null when the bend is at neither end, or the ends it touches have no accessor.
    if (sourceSides==null && targetSides==null && targetSides2 ==null && sourceSides2==null) {
      return null;
    }
    //group containing source & target arrow paths
    NodeGroup closed=new NodeGroup();
    app.graph.Branch edge = candEdge.getEdge();
    app.graph.GraphObject sourceNode = edge.getSource();
    if (sourceSides!=null) {
      for (int i = 0; i < sourceSides.length; i++) {
      	Node2 arrow = buildArrow(sourceSides[i], sourceNode, edge, true, true);
        closed.add(arrow);
        if (A) {
          break;
        }
      }
    }
    if (sourceSides2!=null) {
        for (int i = 0; i < sourceSides2.length; i++) {
        	Node2 arrow = buildArrow(sourceSides2[i], sourceNode, edge, true, false);
          closed.add(arrow);
          if (A) {
            break;
          }
        }
    }
    app.graph.GraphObject targetNode = edge.getTarget();
    if (targetSides!=null) {
        for (int i = 0; i < targetSides.length; i++) {
        	Node2 arrow = buildArrow(targetSides[i], targetNode, edge, false, true);
          closed.add(arrow);
          if (A) {
            return closed;
          }
        }
    }
    if (targetSides2!=null) {
        for (int i = 0; i < targetSides2.length; i++) {
        	Node2 arrow = buildArrow(targetSides2[i], targetNode, edge, false, false);
          closed.add(arrow);
          if (A) {
            break;
          }
        }
    }
    return closed;
  }

  /**
   * Returns the sides that are offered for the source (<code>arrowHead</code> is
   * <code>true</code>) or target end of the given edge.
   */
  protected app.layout.PortConstraint[] getSideMasks(app.graph.Branch existingEdge, boolean arrowHead) {
    // Returns the shared array itself. mergeRoute only reads it and replaces its local reference
    // instead of writing into it.
    return SIDE_MASKS;
  }

/**
	 * Creates a drawable that represents either an arrow head or an arrow tail.
	 * @param side
	 *            the side at which the arrow head or arrow
	 *            tail will be drawn.
	 * @param target
	 *            the node at which the arrow is drawn.
	 * @param edge
	 * @param sourcePort
	 *            Indicates whether the node is the edge's source or target.
	 * @param fillIt
	 *            whether to create an arrowhead (true) or arrowtail (false)
	 * @return the drawable, or <code>null</code> if <code>side</code> is
	 *         <code>null</code> or has mask 0.
	 */
	protected Node2 buildArrow(app.layout.PortConstraint side,
	                          app.graph.GraphObject target,
	                          app.graph.Branch edge,
	                          boolean sourcePort,
	                          boolean fillIt) {
		boolean A=Cell.flag;
		Node2 drawable;

	  if (side==null || side.isAny()) {
		  return null;
	  }
	  Cell node = getGraph().getNodeRealizer(target);
	  // 14 is only an initial capacity. The head has 7 points and the tail has 12.
	  GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 14);
	  float x = (float) node.getCenterX();
	  float y = (float) node.getCenterY();
	
	  float xa;
	  float xb;
	  float ya;
	  float yb;
	  // The shape's centre sits 12.5 outside the node border on the chosen side.
	  float distance = 12.5f;
	
      // (xa, ya, xb, yb) rotate each shape point (px, py) to (x + px*xa + py*ya, y + px*xb +
      // py*yb). North is the identity, so the head tip at (0, -7.5) points away from the node. In
      // the flipped branch each side takes the rotation of its opposite side, so target arrows
      // point into the node. Any side that matches none of the first three tests gets the last
      // branch.
      if (sourcePort || !sideFlipEnabled) {
          if (side.isNorth()) {
        	  // the NORTH side
        	  xa = 1.0f;
        	  xb = 0.0f;
        	  ya = 0.0f;
        	  yb = 1.0f;
        	  y -= (float) node.getHeight() *0.5f+distance;
          } else if (side.isEast()) {
        	  // the EAST side
        	  xa = 0.0f;
        	  xb = 1.0f;
        	  ya = -1.0f;
        	  yb = 0.0f;
        	  x += (float) node.getWidth() *0.5f+distance;
          } else if (side.isSouth()) {
        	  // the SOUTH side
        	  xa = -1.0f;
        	  xb = 0.0f;
        	  ya = 0.0f;
        	  yb = -1.0f;
        	  y += (float) node.getHeight() *0.5f+distance;
          } else {
        	  // the WEST side
        	  xa = 0.0f;
    	      xb = -1.0f;
    	      ya = 1.0f;
    	      yb = 0.0f;
    	      x -= (float) node.getWidth() *0.5f+distance;
          }
      } else {
          // target node with flipped arrow direction
    	  if (side.isSouth()) {
        	  // the SOUTH side
        	  xa = 1.0f;
        	  xb = 0.0f;
        	  ya = 0.0f;
        	  yb = 1.0f;
        	  y += (float) node.getHeight() *0.5f+distance;
          } else if (side.isWest()) {
        	  // the WEST side
        	  xa = 0.0f;
        	  xb = 1.0f;
        	  ya = -1.0f;
        	  yb = 0.0f;
        	  x -= (float) node.getWidth() *0.5f+distance;
          } else if (side.isNorth()) {
        	  // the NORTH side
        	  xa = -1.0f;
        	  xb = 0.0f;
        	  ya = 0.0f;
        	  yb = -1.0f;
        	  y -= (float) node.getHeight() *0.5f+distance;
          } else {
        	  // the EAST side
        	  xa = 0.0f;
    	      xb = -1.0f;
    	      ya = 1.0f;
    	      yb = 0.0f;
    	      x += (float) node.getWidth() *0.5f+distance;
          }
      }

      // Head points: tip at (0, -7.5), base ±5 at y 0, stem ±1.67 down to y 7.5. The tail's 12
      // points form an X-shaped cross around the centre.
      float[] pathPointArray = fillIt ? ARROW_HEAD_POINTS : ARROW_TAIL_POINTS;
      
      path.moveTo(x+pathPointArray[0]*xa+pathPointArray[1]*ya,
                    y+pathPointArray[0]*xb+pathPointArray[1]*yb);

      // Steps over x, y pairs, so both arrays must have even length.
      for (int i = 2; i < pathPointArray.length; i+=2) {
    	  path.lineTo(x+pathPointArray[i]*xa+pathPointArray[i+1]*ya,
                      y+pathPointArray[i]*xb+pathPointArray[i+1]*yb);
        if (A) {
        	break;
        }
	  }
	  path.closePath();
	  // A tail is a red cross drawn on top of a green head at the same place. The recursive call
	  // passes true, so it builds only a head and never recurses again.
	  if (fillIt) {
		  drawable = new ShapeNode(path, Color.green, Color.black);
      } else {
    	  NodeGroup closed = new NodeGroup();
          closed.add(buildArrow(side, target, edge, sourcePort, true));
    	  closed.add(new ShapeNode(path, Color.red, Color.black));
          drawable=closed;
    }
    return drawable;
	}

  /**
   * Returns whether sides are stored for the source end (<code>end</code> is
   * <code>true</code>) or the target end of the given edge.
   */
  protected boolean hasPort(app.graph.Branch existingEdge, boolean end) {
	  // The edge is ignored; only whether the accessor for that end is set matters.
	  return end ? sourcePort!=null : targetPort!=null;
  }

  /**
   * Returns the source port.
   */
  public app.graph.ValueAccessor getSourcePort() {
      return sourcePort;
  }

  /**
   * Sets the source port.
   */
  public void setSourcePort(app.graph.ValueAccessor sourcePort) {
      this.sourcePort = sourcePort;
  }

  /**
   * Returns the target port.
   */
  public app.graph.ValueAccessor getTargetPort() {
      return targetPort;
  }

  /**
   * Sets the target port.
   */
  public void setTargetPort(app.graph.ValueAccessor targetPort) {
      this.targetPort = targetPort;
  }

  /**
   * Returns the maximum distance between a bend and the node border for which a side is chosen.
   * The default value is 500.
   */
  public float getArrowThreshold() {
      return arrowThreshold;
  }

  /**
   * Sets the maximum distance between a bend and the node border for which a side is chosen.
   * The default value is 500.
   */
  public void setArrowThreshold(float arrowThreshold) {
      this.arrowThreshold = arrowThreshold;
  }
  
  /** Whether arrows at the target node are drawn in the opposite direction */
  private boolean  sideFlipEnabled = true;
  
  /**
   * Returns whether arrows at the target node are drawn in the opposite direction
   * of the arrows at the source node.
   * The default value is <code>true</code>.
   */
  public boolean getSideFlipEnabled() {
      return sideFlipEnabled;
  }
  
  /**
   * Set whether arrows at the target node are drawn in the opposite direction.
   * @see #getSideFlipEnabled()
   */
  public void setSideFlipEnabled(boolean sideFlipEnabled) {
      this.sideFlipEnabled = sideFlipEnabled;
  }
}

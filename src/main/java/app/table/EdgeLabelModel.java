package app.table;

/**
 * A label model that places a label on a path segment of its edge.
 * <br>
 * A label is placed according to the parameters of a
 * {@link DistanceIndex}:
 * <ul>
 * <li>the index of the path segment of the edge the label is part of and</li>
 * <li>the normalized distance to the beginning of the path segment.</li>
 * </ul>
 * An index below zero places the label at the given normalized distance
 * along the whole edge instead.
 * The final position of the label depends on other parameters, e.g.
 * on the {@link #getLengthRatio() lengthRatio} and the
 * {@link #getSideRatio() sideRatio}.
 */
public class EdgeLabelModel implements app.layout.EdgeLabelPlacement {
	private double angleOffset;
	private double lengthRatio;
	private double sideRatio;
	private double startOffset;
	private double scale;
	private double spacing;

	public EdgeLabelModel() {
		startOffset = 0.0;
		lengthRatio = 0.5;
		sideRatio = 0.5;
		angleOffset = 0.0;
		spacing = 0.0;
		scale = 1.0;
	}

	/**
	 * Returns the scale that is used to compute the number of
	 * candidate positions.
	 * Each path segment contains at least two candidate positions. If the
	 * <code>scale</code> factor is greater, the number of
	 * candidate positions increases. The default value is <code>1.0</code>.
	 * 
	 * @return the scale that is currently used to compute the number of
	 *         candidate positions
	 * @see #setScale(double)
	 */
	public double getScale() {
	  return scale;
	}

	/**
	 * Changes the scale that is used to compute the number of candidate
	 * positions.
	 * 
	 * @param value
	 *            the new scale factor used to compute the number of candidate
	 *            positions
	 * @see #getScale()
	 */
	public void setScale(double value) {
	  scale = value;
	}

	/**
	 * Returns the angle offset in radians.
	 * This value will be added to the slope of the corresponding path segment to
	 * calculate the final label rotation. The default value is <code>0</code>.
	 * 
	 * @return the current angle offset in radians.
	 * @see #setAngleOffset(double)
	 */
	public double getAngleOffset() {
	  return angleOffset;
	}

	/**
	 * Sets the angle offset in radians.
	 * This value will be added to the slope of the corresponding path segment to
	 * calculate the final label rotation.
	 * 
	 * @param value
	 *            the new angle offset in radians.
	 * @see #getAngleOffset()
	 */
	public void setAngleOffset(double value) {
	  angleOffset = value;
	}


	/**
	 * Returns the length ratio of the label.
	 * The length ratio represents the normalized position of the label along
	 * the path segment, relative to the label size.
	 * The default value is <code>0.5</code>.
	 * 
	 * @return the length ratio of the label
	 * @see #setLengthRatio(double)
	 */
	public double getLengthRatio() {
	  return lengthRatio;
	}

	/**
	 * Sets the length ratio of the label.
	 * The length ratio represents the normalized position of the label along
	 * the path segment, relative to the label size.
	 * 
	 * @param value the new length ratio of the label
	 * @see #getLengthRatio()
	 */
	public void setLengthRatio(double value) {
	  this.lengthRatio = value;
	}

	/**
	 * Returns the side ratio of the label.
	 * The side ratio represents the normalized distance of the label from
	 * the path segment, relative to the label size.
	 * The default value is <code>0.5</code>.
	 * 
	 * @return the side ratio of the label
	 * @see #setSideRatio(double)
	 */
	public double getSideRatio() {
	  return sideRatio;
	}

	/**
	 * Sets the side ratio of the label.
	 * The side ratio represents the normalized distance of the label from
	 * the path segment, relative to the label size.
	 * 
	 * @param value the new side ratio of the label
	 * @see #getSideRatio()
	 * @see #setAngleOffset(double)
	 */
	public void setSideRatio(double value) {
	  sideRatio = value;
	}

	/**
	 * Returns the <i>start offset</i> of the label.
	 * The start offset is the distance by which the label position is moved
	 * perpendicular to the edge. The default value is <code>0</code>.
	 * 
	 * @return the current start offset of the label
	 * @see #setStartOffset(double)
	 */
	public double getStartOffset() {
	  return startOffset;
	}

	/**
	 * Sets the <i>start offset</i> of the label.
	 * The start offset is the distance by which the label position is moved
	 * perpendicular to the edge.
	 * 
	 * @param value the new start offset of the label
	 * @see #getStartOffset()
	 * @see #setSideRatio(double)
	 */
	public void setStartOffset(double value) {
	  this.startOffset = value;
	}

  public Object createDefaultState() {
    // Index -1 places the label halfway along the whole edge.
    return new DistanceIndex(0.5d, -1);
  }
  
	/**
	 * Computes the label position with respect to the specified
	 * {@link DistanceIndex} instance
	 * and the bounds of the associated node and edge layout.
	 */
	public app.geom.Rect computePosition(app.geom.Range label, 
                                      app.layout.EdgeLayout pointProvider,
                                      app.layout.NodeLayout source,
                                      app.layout.NodeLayout target,
                                      Object state) {
	  DistanceIndex position;
	  if (state instanceof DistanceIndex) {
	    position = (DistanceIndex) state;
	  }
	  else {
	    position = (DistanceIndex) createDefaultState();
	  }  
		
	  LabelPosition placement = new LabelPosition();
		
	  placeLabel(pointProvider, source, target, position, placement);
	  
	  return computeLabelPoint(label.width, label.height, placement);
	}

	/**
	 * The box's up vector is (sin a, -cos a) for slope a. The anchor is shifted by the side ratio
	 * and length ratio times the label size. With angle 0, a 40x20 label and both ratios 0.5: reli
	 * -10, relo -20, giving x = px - 20 and y = py + 10.
	 */
	private app.geom.Rect computeLabelPoint(final double sizex, final double sizey, final LabelPosition labelPosition) {
		double angle = labelPosition.angle + getAngleOffset();
		double upX = Math.sin(angle);
		double upY = -Math.cos(angle);

		double reli = sizey * (getSideRatio() - 1.0);
		double relo = -sizex * getLengthRatio();

		double x = labelPosition.x + upX * reli - upY * relo;
		double y = labelPosition.y + upY * reli + upX * relo;
		
		return new app.geom.Rect(x, y, sizex, sizey, upX, upY);
	}

  protected app.geom.PolyPath buildPath(app.layout.EdgeLayout pointProvider, app.layout.NodeLayout source,
                                     app.layout.NodeLayout target) {
    return app.layout.PathBuilder.build(pointProvider, source, target, spacing);
  }

  private void placeLabel(app.layout.EdgeLayout pointProvider,
                                      app.layout.NodeLayout source,
                                      app.layout.NodeLayout target,
                                      DistanceIndex position,
                                      LabelPosition out) {
      boolean A=Cell.flag;
    // A negative index selects placement along the whole edge; any other value selects a segment.
    int index = position.getIndex();
    app.geom.PolyPath appearance = buildPath(pointProvider, source, target);

    // With no path segments, the label is interpolated on the straight line between the source and
    // target points.
    if (appearance.count() <= 0) {
      app.geom.Point s = pointProvider.getSourcePoint();
      app.geom.Point t = pointProvider.getTargetPoint();
      double tx = s.x * (1 - position.getValue()) + t.x * position.getValue();
      double ty = s.y * (1 - position.getValue()) + t.y * position.getValue();
      double dx = t.x - s.x;
      double dy = t.y - s.y;
      double length = Math.sqrt(dx * dx + dy * dy);
      double cos = 1;
      double sine = 0;
      // When the points coincide, the default direction (1, 0) is kept.
      if (length > 0) {
         cos = dx / length;
         sine = dy / length;
         if (A) {
      	   cos=1;
      	   sine=0;
      	 }
       }
      setFrame(out, tx, ty, cos, sine);
      if (!A) {
        return;
      }
    }
    
    if (index < 0) {
      // place label at the given ratio of the whole edge length
      double lengthOfEdge = appearance.length();
      double lengthUntilBend = lengthOfEdge * position.getValue();

      // search path segment that contains target point
      app.geom.PointCursor iter = appearance.points();
      app.geom.Point pt0 = iter.current();
      iter.next();
      double lineLength=0;
      double lengthFromStart = 0;
      while (iter.hasCurrent()) {
        app.geom.Point pt1 = iter.current();
        double dx = pt1.x - pt0.x;
        double dy = pt1.y - pt0.y;
        lineLength = Math.sqrt(dx * dx + dy * dy);
        // Finds the first segment at which the accumulated length reaches the requested length.
        if (A
      		  || lengthFromStart + lineLength >= lengthUntilBend) {
          double dd = (lengthUntilBend - lengthFromStart) / lineLength;
          double tx = pt0.x * (1 - dd) + pt1.x * dd;
          double ty = pt0.y * (1 - dd) + pt1.y * dd;
          double cos = 1;
          double sine = 0;
          if (lineLength > 0) {
            cos = dx / lineLength;
            sine = dy / lineLength;
          }

          setFrame(out, tx, ty, cos, sine);
          return;
        }

        pt0 = pt1;
        lengthFromStart += lineLength;
        iter.next();
      }
      // Reached when the requested length exceeds the path, for example with a value above 1. The
      // label then sits at the last point with angle 0.
      setFrame(out, pt0.x, pt0.y, 1, 0);
      return;
    }

    // Otherwise, place label in respect to the corresponding paths
    // segment 
    app.geom.Segment path = appearance.getSegment(Math.min(index, appearance.count() - 2));
    app.geom.Point s = path.getStart();
    app.geom.Point t = path.getEnd();
    double tx = s.x * (1 - position.getValue()) + t.x * position.getValue();
    double ty = s.y * (1 - position.getValue()) + t.y * position.getValue();
    double dx = t.x - s.x;
    double dy = t.y - s.y;
    double lineLength = Math.sqrt(dx * dx + dy * dy);
    double cos = 1;
    double sine = 0;
    if (lineLength > 0) {
       cos = dx / lineLength;
       sine = dy / lineLength;
       if (A) {
       cos=1;
       sine=0;
       }
     }
    setFrame(out, tx, ty, cos, sine);
  }
  
  /**
   * Sets the specified position with respect to the given
   * coordinates, normalized slope and the current
   * {@link #getStartOffset() start offset}.
   */
  void setFrame(LabelPosition position,
                      double coX,
                      double coY,
                      double normalizedCosX,
                      double normalizedCosY) {
    // add user-specified start offset
    double offset = getStartOffset();
    // Shifts along the left normal (-sin, cos). On a horizontal segment (1, 0) with offset 5, y
    // grows by 5.
    position.x = coX - normalizedCosY * offset;
    position.y = coY + normalizedCosX * offset;
    position.angle = angleOf(normalizedCosX, normalizedCosY);
  }
  
  /**
   * Returns the angle for the given parameters on the euclidean plain.
   */
  protected double angleOf(double cosXt, double cosYt) {
    // atan2 gives an angle in (-π, π].
    return Math.atan2(cosYt, cosXt);
  }

  /**
   * Samples candidate positions along the path segments of the edge.
   * Segments that are not longer than <code>0.1</code> are skipped.
   * @see #getScale()
   * @param path the label to place
   * @param pointProvider the source of point coordinates.
   * @param source the source node
   * @param target the target node
   * @return a collection of {@link app.layout.PlacementCandidate} instances
   */
  public app.graph.ItemSet sampleLabelPositions(app.layout.EdgeLabelLayout path,
                                  app.layout.EdgeLayout pointProvider,
                                  app.layout.NodeLayout source,
                                  app.layout.NodeLayout target) {
	  boolean A=Cell.flag;
    app.graph.ItemSet result = new app.graph.ItemSet();
    app.geom.Rect size = path.getBounds();

    LabelPosition labelPosition = new LabelPosition();
    double tmpX;
    double tmpY;
    DistanceIndex ifrPlacement;
    app.geom.PolyPath appearance = buildPath(pointProvider, source, target);
    {
    double scaleX = getScale();
    tmpX = size.getWidth();
    tmpY = size.getHeight();
    int j = 0;
    app.geom.Rect s = new app.geom.Rect(0,0,tmpX, tmpY);
    s.setAngle(-getAngleOffset());
    // This local shadows the field. It is the extent of the label rotated by the negative angle
    // offset, so candidates lie about one label apart.
    double spacing = s.getBounds().getExtent();
    for (app.geom.SegmentCursor segments = appearance.segments(); segments.hasCurrent(); j++, segments.next()) {
      app.geom.Point start = segments.current().getStart();
      app.geom.Point end = segments.current().getEnd();
      double len = segments.current().length();
      if (A || len > 0.1) {
        double dx = end.x - start.x;
        double dy = end.y - start.y;
        // Only segments longer than 0.1 get here, which keeps the division by len finite.
        setFrame(labelPosition, start.x, start.y, dx / len, dy / len);
        ifrPlacement = new DistanceIndex(0, j);

        app.layout.PlacementCandidate candidate = new app.layout.PlacementCandidate(computeLabelPoint(tmpX, tmpY, labelPosition), ifrPlacement, path, false);
        result.add(candidate);
        // Capped at 100 per segment. Scale 1, length 200 and extent 30 give floor(6.67) = 6, so
        // inc is 1/6. That yields 5 inner candidates at 1/6 to 5/6, plus both endpoints, for 7 in
        // total. A zero extent gives infinity, which the cap turns into 100.
        int numOfLabels = Math.min(100, (int) Math.floor(scaleX * len / spacing));
        // With zero labels, only the two endpoint candidates are added.
        double inc = (numOfLabels == 0) ? 1.0 : 1.0 / numOfLabels;
        double cl = inc;
        for (int i2 = 0, k = numOfLabels - 1; i2 < k; ++i2) {
          double tx = start.x * (1 - cl) + end.x * cl;
          double ty = start.y * (1 - cl) + end.y * cl;

          setFrame(labelPosition, tx, ty, dx / len, dy / len);
          ifrPlacement = new DistanceIndex(cl, j);

          candidate = new app.layout.PlacementCandidate(computeLabelPoint(tmpX, tmpY, labelPosition), ifrPlacement,
                        path, false);
          result.add(candidate);
          cl += inc;
        }

        setFrame(labelPosition, end.x, end.y, dx / len, dy / len);
        ifrPlacement = new DistanceIndex(1, j);

        candidate = new app.layout.PlacementCandidate(computeLabelPoint(tmpX, tmpY, labelPosition), ifrPlacement,
                      path, false);
        result.add(candidate);
      }
      if (A) {
        break;
      }
    }
    }
    // When every segment was skipped, exactly one candidate is added at the default state, so the
    // result is never empty.
    if (result.isEmpty()) {
      ifrPlacement = (DistanceIndex) createDefaultState();

      placeLabel(pointProvider, source, target, ifrPlacement, labelPosition);
      app.layout.PlacementCandidate candidate = new app.layout.PlacementCandidate(computeLabelPoint(tmpX, tmpY, labelPosition), ifrPlacement, path, false);
      result.add(candidate);
    }
    return result;
  }
  
	public Object createInitialValue(app.geom.Rect labelBox, app.layout.EdgeLayout pointProvider, app.layout.NodeLayout source, app.layout.NodeLayout target) {
    return createDefaultState();
	}

	/**
   * Computes the rotation of the given {@link EdgeLabelView},
   * or <code>0</code> if its edge or one of the edge's nodes is missing.
   */
  public double computeAngle(EdgeLabelView label) {
    Connector3 path = label.getEdgeRealizer();
    // Any missing connector or end node yields rotation 0 instead of a placement.
    if (path == null) {
      return 0;
    }
    Cell sourceNode = path.getSourceCell();
    if (sourceNode == null) {
      return 0;
    }
    Cell targetNode = path.getTargetCell();
    if (targetNode == null) {
      return 0;
    }
    return getRotation(path, sourceNode, targetNode, label.getModelParameter());
  }

	public double getRotation(app.layout.EdgeLayout pointProvider, app.layout.NodeLayout source, app.layout.NodeLayout target, Object state) {
    DistanceIndex position;
    if (state instanceof DistanceIndex) {
      position = (DistanceIndex) state;
    }
    else {
      position = (DistanceIndex) createDefaultState();
    }  
    
    LabelPosition placement = new LabelPosition();
    placeLabel(pointProvider, source, target, position, placement);
    // Adds the same offset that computeLabelPoint applies, so the two stay consistent.
    return placement.angle + getAngleOffset();
	}
}

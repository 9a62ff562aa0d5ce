/*
 * Turns one edge realizer into attributes and nested sections on the given writer, which must
 * already have an open section for them. The realizer's concrete type picks one type-specific
 * block. Stroke, color, arrows, path direction and arc settings follow, each written only when it
 * differs from its default, and a Line section lists the path when bends exist. Arrow and
 * line-type names come from the static helpers and the arrowNames table, and class names and
 * binary property values go through ExternalizableCodec.
 */
package app.graph.serial;

import app.table.SmoothableEdge;
import app.table.SplineEdge;
import app.table.ArcEdge;
import app.table.Connector2;
import app.table.PathEdge;
import app.table.LineType;
import app.table.QuadCurveEdge;
import app.table.Connector3;
import app.table.Graph2DImpl;
import app.table.Cell;
import app.table.Refreshable;
import app.table.StrokeDefaults;
import app.graph.ColorUtil;
import app.graph.Branch;
import app.util.Converter;
import app.util.ConverterRegistry;
import app.util.Log;

import java.io.Externalizable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Writes the visual attributes of an edge realizer.
 */
public class EdgeStyleWriter implements GraphElement
{
  public void write(Object object, XmlWriter writer) throws IOException
  {
    Connector3 realizer = (Connector3) object;

    Branch edge = realizer.getEdge();
    Graph2DImpl graph = (Graph2DImpl) edge.getGraph();

    // Source and target node realizers are looked up only for their centers, which open and close
    // the Line section further down.
    Cell source = graph.getNodeRealizer(edge.source());
    Cell target = graph.getNodeRealizer(edge.target());

    // Only the first matching instanceof branch runs, so a realizer that is an instance of several
    // of these types gets the earlier branch's attributes, and the smoothBends branch is reached
    // only when none of the others match.
    if (realizer instanceof ArcEdge) {
      writer.addAttribute("type",
                   "arc");
    } else if (realizer instanceof SplineEdge) {
      writer.addAttribute("type",
                   "spline");
    } else if (realizer instanceof PathEdge) {
      writer.addAttribute("type",
                   "bezier");
    }else if (realizer instanceof QuadCurveEdge) {
      writer.addAttribute("type",
                   "quadCurve");

      writer.addAttribute("quadCurveStraightness",
                   ((QuadCurveEdge) realizer).getStraightness());
    }
    else if (realizer instanceof Connector2) {
      Connector2 connector = (Connector2) realizer;

      writer.addAttribute("customconfiguration",
                     connector.getName());

      // Conversion runs before either attribute is added, so a converter failure writes neither of
      // them and only logs a warning.
      Object userData = connector.getUserData();
      if (userData != null) {
        try {
          String value =
              ConverterRegistry.getInstance().convertToString(userData, userData.getClass());
          writer.addAttribute(
              "userdataclass",
              encodeName(userData.getClass().getName()));
          writer.addAttribute(
              "userdata", value);
        } catch (Exception e) {
          Log.warn("Could not write userdata " + userData +" " + e);
        }
      }

      // Each entry becomes one property section inside styleproperties; keys are cast to String,
      // so a non-String key ends the write with a ClassCastException.
      Set keys = connector.propertyEntries();
      if (keys.size() > 0) {
        writer.beginSection("styleproperties");
        Iterator it = keys.iterator();

        while (it.hasNext()) {
          writer.beginSection("property");
          Map.Entry entry = (Map.Entry) it.next();

          writer.addAttribute("name",
              (String) entry.getKey());

          Object value = entry.getValue();
          // A null value leaves the section with only its name. Otherwise a registered converter
          // wins, an Externalizable value without one is stored as binaryValue through
          // ExternalizableCodec, and any other value is skipped with a warning while its section
          // is still closed.
          if (value != null) {
            Converter converter =
                ConverterRegistry.getInstance()
                    .getConverter(value.getClass());
            if (converter != null) {
              writer.addAttribute(
                  "valueClass",
                  encodeName(value.getClass().getName()));
              writer.addAttribute(
                  "value",
                  converter.convertToString(value, value.getClass()));

            } else if (value instanceof Externalizable) {
              writer.addAttribute(
                  "binaryValue",
                  ExternalizableCodec.getInstance().convertToString(value, value.getClass()));
            } else {
              Log.warn("Could not write style properties " + value);
            }
          }

          writer.endSection();

        }

        writer.endSection();

      }
    }
    else if (realizer instanceof SmoothableEdge) {
      SmoothableEdge smoothable = (SmoothableEdge) realizer;
      if (smoothable.isSmoothBends())
      {
        writer.addAttribute("smoothBends", true);
      }
    }

    // Width appears only when it is not 1.0, so 2.5 gives width 2.5 and 1.0 gives nothing; style
    // appears only when the type is not StrokeDefaults.LINE.
    StrokeDefaults stroke = realizer.getLineStroke();

    if (stroke.getLineWidth() != 1.0f) {
      writer.addAttribute("width",
                   stroke.getLineWidth());
    }


    if (stroke.getLineType() != StrokeDefaults.LINE) {
      writer.addAttribute("style",
                   lineTypeName(stroke.getLineType()));
    }

    if(realizer.getColor() != null) {
      writer.addAttribute("fill",
                   ColorUtil.encode(realizer.getColor()));
    }

    // NONE arrows are left out; any other arrow is written by name through arrowName.
    LineType arrow = realizer.getSourceArrow();
    if (arrow != LineType.NONE) {
      writer.addAttribute("sourceArrow",
                   arrowName(arrow));
    }

    arrow = realizer.getTargetArrow();
    if (arrow != LineType.NONE) {
      writer.addAttribute("targetArrow",
                   arrowName(arrow));
    }

    if (realizer.isReversedPathRendering()) {
      writer.addAttribute("reversedPathRendering",
                   true);
    }

    // Arc settings are added for any ArcEdge on top of the type attribute set in the first branch.
    if (realizer instanceof ArcEdge) {
      ArcEdge arc = (ArcEdge) realizer;
      writer.addAttribute("arcType",
                   arcTypeName(arc.getArcType()));

      writer.addAttribute("arcHeight",
                   arc.getArcHeight());

      writer.addAttribute("arcRatio",
                   arc.getArcRatio());
    }

    // An edge without bends writes no Line section. With bends the points run source center, each
    // bend in order, target center, so two bends give four point sections.
    if (realizer.bendCount() > 0) {
      writer.beginSection("Line");
      writer.beginSection("point");
      writer.addAttribute("x",
                   source.getCenterX());
      writer.addAttribute("y",
                   source.getCenterY());
      writer.endSection();


      Refreshable bends = realizer.bends();
      while (bends.ok()) {
        writer.beginSection("point");
        writer.addAttribute("x",
                     bends.current().getX());
        writer.addAttribute("y",
                     bends.current().getY());
        writer.endSection();
        bends.next();
      }

      writer.beginSection("point");
      writer.addAttribute("x",
                   target.getCenterX());
      writer.addAttribute("y",
                   target.getCenterY());
      writer.endSection();

      writer.endSection();
    }
  }

  /**
   * Userdata and property value class names both pass through the same name encoding that the
   * codec uses inside binary values.
   */
  protected String encodeName(String className){
    return ExternalizableCodec.encodeClassName(className);
  }

  /**
   * A type of 0 maps to fixedHeight and every other value to fixedRatio.
   */
  public static String arcTypeName(byte type)
  {
    return (type == 0
                ? "fixedHeight"
                : "fixedRatio");
  }

  /**
   * Falls back in two steps: a name from arrowNames if the type is registered there, else the
   * type's own name when its kind is 0, else standard.
   */
  public static String arrowName(LineType type) {
    String result = "standard";
    Object v = arrowNames.get(type);
    if (v != null) {
      result = v.toString();
    } else {
      if (type.getKind() == 0) {
        result = type.getName();
      }
    }

    return result;
  }

  /**
   * Unknown values fall through the switch and are written as line, the same as
   * StrokeDefaults.LINE.
   */
  public static String lineTypeName(byte type) {
    switch (type) {
      case StrokeDefaults.LINE:
        return "line";
      case StrokeDefaults.DASHED:
        return "dashed";
      case StrokeDefaults.DOTTED:
        return "dotted";
      case StrokeDefaults.DASHED_DOTTED:
        return "dashed_dotted";
    }

    return "line";
  }

  /**
   * Filled once by the static block below and read by arrowName.
   */
  static Map arrowNames = new HashMap();

  static {
    arrowNames.put(LineType.DELTA, "delta");
    arrowNames.put(LineType.STANDARD, "standard");
    arrowNames.put(LineType.DIAMOND, "diamond");
    arrowNames.put(LineType.SHORT, "short");

    arrowNames.put(LineType.WHITE_DELTA, "white_delta");
    arrowNames.put(LineType.WHITE_DIAMOND, "white_diamond");
    arrowNames.put(LineType.NONE, "none");

    arrowNames.put(LineType.PLAIN, "plain");
    arrowNames.put(LineType.CONCAVE, "concave");
    arrowNames.put(LineType.CONVEX, "convex");

    arrowNames.put(LineType.CIRCLE, "circle");
    arrowNames.put(LineType.TRANSPARENT_CIRCLE, "transparent_circle");

    arrowNames.put(LineType.DASH, "dash");
    arrowNames.put(LineType.SKEWED_DASH, "skewed_dash");
    arrowNames.put(LineType.T_SHAPE, "t_shape");

    arrowNames.put(LineType.CROWS_FOOT_ONE_OPTIONAL, "crows_foot_one_optional");
    arrowNames.put(LineType.CROWS_FOOT_MANY_OPTIONAL, "crows_foot_many_optional");
    arrowNames.put(LineType.CROWS_FOOT_ONE_MANDATORY, "crows_foot_one_mandatory");
    arrowNames.put(LineType.CROWS_FOOT_MANY_MANDATORY, "crows_foot_many_mandatory");
    arrowNames.put(LineType.CROWS_FOOT_ONE, "crows_foot_one");
    arrowNames.put(LineType.CROWS_FOOT_MANY, "crows_foot_many");
    arrowNames.put(LineType.CROWS_FOOT_OPTIONAL, "crows_foot_optional");
  }
}

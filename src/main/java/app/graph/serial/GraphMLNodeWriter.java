/*
 * Serialises one node's state as XML attributes on the element the caller has already opened. The
 * single write method proceeds in a fixed order. It writes geometry first, then attributes
 * specific to the node's kind, then fill, outline and stroke. It ends with inset and label flags
 * read from the wrapped cell. Style properties are the only nested elements written. Class names
 * pass through the overridable encodeValue, and shape bytes are mapped to names by the static
 * shapeName.
 */
package app.graph.serial;

import app.geom.Margins;
import app.graph.ColorUtil;
import app.table.Cell;
import app.table.DelegatingCell;
import app.table.ImageRealizer;
import app.table.PropertyNodeRealizer;
import app.table.ShadowedLabelRealizer;
import app.table.StrokeDefaults;
import app.table.tree.BorderedNode;
import app.table.tree.ConsiderLabelsNode;
import app.table.tree.NodeItem;
import app.util.Converter;
import app.util.ConverterRegistry;
import app.util.Log;

import java.io.Externalizable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Writes the geometry, shape, colours and extras of a node as XML attributes.
 * 
 */
public class GraphMLNodeWriter implements GraphElement
{


  /**
   * @see app.graph.serial.GraphElement#write(java.lang.Object, app.graph.serial.XmlWriter)
   */
  public void write(Object object, XmlWriter xml) throws IOException
  {
    // Any object that is not a Cell fails here with a ClassCastException before anything is
    // written.
    Cell n = (Cell) object;

    xml.writeAttribute("x", n.getX());
    xml.writeAttribute("y", n.getY());
    xml.writeAttribute("w", n.getWidth());
    xml.writeAttribute("h", n.getHeight());

    String shape = "rectangle";

    // The branches are exclusive, so a node that is both a ShadowedLabelRealizer and a
    // PropertyNodeRealizer only gets its shape and shadow written.
    if (n instanceof ShadowedLabelRealizer)
    {
      ShadowedLabelRealizer sn = (ShadowedLabelRealizer) n;
      shape = shapeName(sn.getShapeType());
      xml.writeAttribute("type", shape);

      // A shadow needs a colour and at least one non-zero offset, so offsets (0, 3) are written
      // but (0, 0) are skipped.
      if (sn.getShadowColor() != null && (sn.getShadowOffsetX() != 0 || sn.getShadowOffsetY() != 0))
      {
        xml.writeAttribute("dropShadowColor", ColorUtil.encode(sn.getShadowColor()));
        xml.writeAttribute("dropShadowOffsetX", sn.getShadowOffsetX());
        xml.writeAttribute("dropShadowOffsetY", sn.getShadowOffsetY());
      }
    }
    else if (n instanceof ImageRealizer)
    {
      ImageRealizer ir = (ImageRealizer) n;
      // Without an image, no image attributes are written at all, including alphaImage.
      if (ir.getImage() != null)
      {
        xml.writeAttribute("image", ir.getImage().toString());
        if (ir.isAlphaImage())
        {
          xml.writeAttribute("alphaImage", true);
        }
      }
    }
    else if (n instanceof PropertyNodeRealizer)
    {
      PropertyNodeRealizer pr = (PropertyNodeRealizer) n;
      xml.writeAttribute("customconfiguration", pr.getCustomConfiguration());

      if (n instanceof NodeItem)
      {
        NodeItem ni = (NodeItem) n;
        xml.writeAttribute("group", true);
        xml.writeAttribute("autoResize", ni.isAutoResize());
        // A closed group's current size is its closed size, so width and height come from
        // getWidth/getHeight; an open group uses its stored closed size instead.
        if (ni.isClosed())
        {
          xml.writeAttribute("closedHeight", ni.getHeight());
          xml.writeAttribute("closedWidth", ni.getWidth());
        }
        else
        {
          xml.writeAttribute("closedHeight", ni.getClosedHeight());
          xml.writeAttribute("closedWidth", ni.getClosedWidth());
        }
        // These insets go under borderInset* and minimalInset* names, which are separate from the
        // *BorderInset attributes written later for BorderedNode.
        Margins im = ni.getBorderInsets();
        if (im != null)
        {
          xml.writeAttribute("borderInsetBottom", im.bottom);
          xml.writeAttribute("borderInsetLeft", im.left);
          xml.writeAttribute("borderInsetTop", im.top);
          xml.writeAttribute("borderInsetRight", im.right);
        }
        im = ni.getInsets();
        if (im != null)
        {
          xml.writeAttribute("minimalInsetBottom", im.bottom);
          xml.writeAttribute("minimalInsetLeft", im.left);
          xml.writeAttribute("minimalInsetTop", im.top);
          xml.writeAttribute("minimalInsetRight", im.right);
        }
        xml.writeAttribute("closed", ni.isClosed());
      }

      Object userData = pr.getUserData();
      if (userData != null)
      {
        try
        {
          // Conversion runs before either attribute is written, so a failing converter leaves out
          // both userdataclass and userdata, logs a warning, and lets the rest of the node be
          // written.
          String converted = ConverterRegistry.getInstance().convertToString(userData, userData.getClass());
          xml.writeAttribute("userdataclass", encodeValue(userData.getClass().getName()));
          xml.writeAttribute("userdata", converted);
        }
        catch (Exception e)
        {
          Log.warn("Could not write userdata " + userData + " " + e);
        }
      }

      // Elements are cast to Map.Entry with String keys. A null value yields a property element
      // carrying only its name.
      Set keys = pr.getStyleProperties();
      if (keys.size() > 0)
      {
        xml.startElement("styleproperties");
        for (Iterator iter = keys.iterator(); iter.hasNext();)
        {
          xml.startElement("property");
          Map.Entry entry = (Map.Entry) iter.next();
          xml.writeAttribute("name", (String) entry.getKey());
          Object value = entry.getValue();
          if (value != null)
          {
            // The converter is looked up by the value's runtime class. Externalizable values
            // without a converter fall back to binaryValue, and anything else is logged and keeps
            // only its name.
            Converter tc = ConverterRegistry.getInstance().getConverter(value.getClass());
            if (tc != null)
            {
              xml.writeAttribute("valueClass", encodeValue(value.getClass().getName()));
              // this might throw ...
              xml.writeAttribute("value", tc.convertToString(value, value.getClass()));
            }
            else if (value instanceof Externalizable)
            {
              xml.writeAttribute("binaryValue", ExternalizableCodec.getInstance().convertToString(value, value.getClass()));
            }
            else
            {
              Log.warn("Could not write style properties " + value);
            }
          }
          xml.endElement();
        }
        xml.endElement();
      }
    }

    // A missing fill or outline colour is recorded explicitly as hasFill or hasOutline false,
    // rather than being left out.
    if (n.getFillColor() != null)
    {
      xml.writeAttribute("fill", ColorUtil.encode(n.getFillColor()));
    }
    else
    {
      xml.writeAttribute("hasFill", false);
    }
    if (n.getFillColor2() != null)
    {
      xml.writeAttribute("fill2", ColorUtil.encode(n.getFillColor2()));
    }
    if (n.getLineColor() != null)
    {
      xml.writeAttribute("outline", ColorUtil.encode(n.getLineColor()));
    }
    else
    {
      xml.writeAttribute("hasOutline", false);
    }

    StrokeDefaults ls = n.getLineStroke();
    // Width 1.0 is omitted; other widths are written as they are, so 2.7 stays 2.7.
    if (ls.getLineWidth() != 1.0)
    {
      xml.writeAttribute("outlineWidth", ls.getLineWidth());
    }
    // Only non-LINE types get an outlineStyle attribute, named through EdgeStyleWriter.
    if (ls.getLineType() != StrokeDefaults.LINE)
    {
      xml.writeAttribute("outlineStyle", EdgeStyleWriter.lineTypeName(ls.getLineType()));
    }

    // border insets and label handling are read from the wrapped node, if any
    Cell wrapped = n;
    // Only one level is unwrapped, so a wrapped cell that is itself a DelegatingCell is checked as
    // it stands.
    if (n instanceof DelegatingCell)
    {
      wrapped = ((DelegatingCell) n).getWrappedCell();
    }
    if (wrapped instanceof BorderedNode)
    {
      BorderedNode bn = (BorderedNode) wrapped;
      Margins insets = bn.getBorderInsets();
      xml.writeAttribute("topBorderInset", insets.top);
      xml.writeAttribute("bottomBorderInset", insets.bottom);
      xml.writeAttribute("leftBorderInset", insets.left);
      xml.writeAttribute("rightBorderInset", insets.right);
    }
    if (wrapped instanceof ConsiderLabelsNode)
    {
      ConsiderLabelsNode cln = (ConsiderLabelsNode) wrapped;
      // The flag is written only when true, so false leaves no attribute.
      if (cln.isConsiderLabels())
      {
        xml.writeAttribute("considerLabels", cln.isConsiderLabels());
      }
    }
  }

  /**
   * Encodes a value for writing.
   * 
   * @param value any String
   * @return the encoded String
   */
  protected String encodeValue(String value)
  {
    // Subclasses can override this to change how class names are written; by default it delegates
    // to ExternalizableCodec.
    return ExternalizableCodec.encodeClassName(value);
  }

  /**
   * Maps a shape type number to its GraphML shape name.
   * 
   * @param type the shape type
   * @return the shape name, <i>rectangle</i> for unknown types
   */
  public static String shapeName(byte type)
  {
    // Bytes outside 0 to 10 fall to the default, so for example 12 or -1 give rectangle, the same
    // as 0.
    switch (type)
    {
      case 2:
        return "ellipse";
      case 4:
        return "hexagon";
      case 0:
        return "rectangle";
      case 1:
        return "roundrectangle";
      case 3:
        return "parallelogram";
      case 5:
        return "triangle";
      case 6:
        return "rectangle3d";
      case 7:
        return "octagon";
      case 8:
        return "diamond";
      case 9:
        return "trapezoid";
      case 10:
        return "trapezoid2";
      default:
        return "rectangle";
    }
  }
}

/*
 * Reads a SimpleStyle GraphML element into a StrokeStyle. readElement checks the element's local
 * name and namespace, reads a border line and a line through parseLine, and reads four colours
 * from attributes; any missing value stays null. parseLine builds a stroke from a key prefix plus
 * suffixes such as Type, Width and Dash. parseLineType maps the type name to a StrokeDefaults
 * pattern.
 */
package graph.style;

import app.graphml.input.ElementDeserializer;
import app.graphml.input.ReadEvent;
import app.io.xml.util.XmlValues;
import app.table.StrokeDefaults;

import java.awt.BasicStroke;
import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SimpleStyleParser implements ElementDeserializer {
    
    public void readElement(ReadEvent ctx) {

        Node node = ctx.getElement();
        // Elements with any other name or namespace are ignored, and no result is set for them.
        if ("SimpleStyle".equals(node.getLocalName())
              && "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {

            if (node.getNodeType() == Node.ELEMENT_NODE) {

                Element element = (Element) node;

                StrokeDefaults borderLine = parseLine(element, "borderLine");
                
                Color borderLineColor = null;
                String color = element.getAttribute("borderLineColor");
                // DOM getAttribute yields an empty string for an absent attribute, so in that case
                // the colour stays null.
                if (!"".equals(color)) {
                    borderLineColor = XmlValues.parseColor(color);
                }

                Color borderFillColor = null;
                color = element.getAttribute("borderFillColor");
                if (!"".equals(color)) {
                    borderFillColor = XmlValues.parseColor(color);
                }

                StrokeDefaults line = parseLine(element, "line");
                
                Color lineColor = null;
                color = element.getAttribute("lineColor");
                if (!"".equals(color)) {
                    lineColor = XmlValues.parseColor(color);
                }

                Color fillColor = null;
                color = element.getAttribute("fillColor");
                if (!"".equals(color)) {
                    fillColor = XmlValues.parseColor(color);
                }

                // Any of the six arguments may be null.
                ctx.setResult(new StrokeStyle(borderLine, borderLineColor, borderFillColor, line, lineColor, fillColor));
            }
        }
    }
    
    private static StrokeDefaults parseLine(Element element, String key) {
        
        // Attribute names are built from the key plus a suffix; for key "line" they are "lineType"
        // and "lineWidth".
        String type = element.getAttribute(key+"Type");
        String width = element.getAttribute(key+"Width");

        // Both the Type and Width attributes must be present; otherwise no stroke is built and the
        // result is null.
        if ("".equals(type) || "".equals(width)) {
            return null;            
        }

        // A width that is not a number throws NumberFormatException, and so does any other
        // malformed numeric attribute below.
        float lineWidth = Float.parseFloat(width);
        byte linePattern = parseLineType(type);

        if (StrokeDefaults.CUSTOM == linePattern) {
            // A custom stroke uses these defaults for any absent attribute: square caps, round
            // joins, miter limit 1, dash phase 0 and no dash pattern.
            int capType = BasicStroke.CAP_SQUARE;
            String attr = element.getAttribute(key+"Cap");
            if (!"".equals(attr)) {
                // Cap and join values are read as integers and passed on as BasicStroke style
                // codes.
                capType = Integer.parseInt(attr);
            }
            int joinType = BasicStroke.JOIN_ROUND;
            attr = element.getAttribute(key+"Join");
            if (!"".equals(attr)) {
                joinType = Integer.parseInt(attr);
            }
            float miterLimit = 1;
            attr = element.getAttribute(key+"MiterLimit");
            if (!"".equals(attr)) {
                miterLimit = Float.parseFloat(attr);
            }
            float dashPhase = 0;
            attr = element.getAttribute(key+"DashPhase");
            if (!"".equals(attr)) {
                dashPhase = Float.parseFloat(attr);
            }
            float[] dashArray = null;
            attr = element.getAttribute(key+"Dash");
            if (!"".equals(attr)) {
                // A value such as "4,2" becomes the dash array {4, 2}.
                String[] value = attr.split(",");
                dashArray = new float[value.length];
                for (int i = 0; i < value.length; i++) {
                    dashArray[i] = Float.parseFloat(value[i]);
                }
            }
            return StrokeDefaults.create(lineWidth, capType, joinType, miterLimit, dashArray, dashPhase);            
        } else {
            // Predefined patterns take an integer width, so a width of 1.5 rounds to 2.
            return StrokeDefaults.getStroke(Math.round(lineWidth), linePattern);
        }
    }
    
    private static byte parseLineType(String type) {

        if ("line".equals(type)) {
            return StrokeDefaults.LINE;            
        } else if ("dashed".equals(type)) {
            return StrokeDefaults.DASHED;
        } else if ("dotted".equals(type)) {
            return StrokeDefaults.DOTTED;
        } else if ("dashed_dotted".equals(type)) {
            return StrokeDefaults.DASHED_DOTTED;
        } else if ("custom".equals(type)) {
            return StrokeDefaults.CUSTOM;
        } else {
            // An unknown type name falls back to a solid line.
            return StrokeDefaults.LINE;            
        }
    }

}

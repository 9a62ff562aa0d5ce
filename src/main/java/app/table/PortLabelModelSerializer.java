/*
 * Converts port label models and their parameters to and from GraphML elements in one fixed
 * namespace. writeElement handles two kinds of item and marks the event handled only for those, so
 * other items are left for other serializers. readElement recognizes elements by local name within
 * that namespace and sets a result only for the two known names. A parameter is linked to its port
 * through an id attribute, which is produced by the write context's IdProvider and resolved on
 * reading through the CreationManagerSupport. Its position is written as a name or a plain number.
 */
package app.table;

import app.graph.GraphObject;
import app.graphml.input.CreationManagerSupport;
import app.graphml.input.CreationProperties;
import app.graphml.input.ElementDeserializer;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.GraphMLWriteException;
import app.graphml.output.IdProvider;
import app.graphml.output.WriteContext;
import app.graphml.output.WriteEvent;
import app.graphml.output.XmlWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes and reads {@link PortLabelLayoutModel} instances and their
 * {@link PortLabelParameter parameters} as GraphML elements.
 */
public final class PortLabelModelSerializer implements ElementSerializer, ElementDeserializer {
  private static final String PORT_LABEL_MODEL="PortLabelModel";
  private static final String PORT_LABEL_MODEL_PARAMETER="PortLabelModelParameter";

  public void writeElement(WriteEvent graphMLContext) throws GraphMLWriteException {
    Object portLabelModel = graphMLContext.getItem();
    if (portLabelModel instanceof PortLabelLayoutModel) {
      PortLabelLayoutModel portLabelModel1 = (PortLabelLayoutModel) portLabelModel;
      XmlWriter graphMLWriteContext = graphMLContext.getWriter();
      graphMLWriteContext.writeStartElement(PORT_LABEL_MODEL, "http://www.yworks.com/xml/graphml");
      graphMLWriteContext.writeAttribute("offset", portLabelModel1.getOffset());
      graphMLWriteContext.writeAttribute("localCandidatesEnabled",portLabelModel1.isLocalCandidatesEnabled());
      graphMLWriteContext.writeEndElement();
      graphMLContext.setHandled(true);
    } else if (PortLabelLayoutModel.isParameter(portLabelModel)) {
      PortLabelParameter portLabelModelParameter = PortLabelLayoutModel.toParameter(portLabelModel);
      XmlWriter graphMLWriteContext = graphMLContext.getWriter();
      graphMLWriteContext.writeStartElement(PORT_LABEL_MODEL_PARAMETER, "http://www.yworks.com/xml/graphml");
      writeParameter(portLabelModelParameter, graphMLWriteContext, graphMLContext.getContext());
      graphMLWriteContext.writeTextAttribute("position", formatPosition(portLabelModelParameter.position));
      graphMLWriteContext.writeEndElement();
      graphMLContext.setHandled(true);
    }
  }

  /**
   * The id is written only when the current node realizer is a Cell and the parameter's port is
   * found on it; otherwise the element has no id, and reading it back yields a null model.
   */
  private void writeParameter(PortLabelParameter p,
                              XmlWriter createContext,
                              WriteContext serializationContext){
    Object currentNodeRealizer = serializationContext.getProperty(WriteContext.CURRENT_NODE_REALIZER);
    if (currentNodeRealizer instanceof Cell) {
      GraphObject currentNode = (GraphObject)serializationContext.getCurrentObject();
      ShapeHitBox label = PortLabelLayoutModel.findPort((Cell)currentNodeRealizer, p);
      if (label != null) {
        createContext.writeTextAttribute("id", ((IdProvider) serializationContext.lookup(IdProvider.class)).getId(label, currentNode, serializationContext));
      }
    }
  }

  /**
   * Positions 0 to 4 map to names, and any other byte is written as its decimal text, so 9 becomes
   * "9", which parsePosition reads back as 9.
   */
  private String formatPosition(byte b) {
    switch (b) {
      case 0:
        return "north";
      case 1:
        return "south";
      case 2:
        return "east";
      case 3:
        return "west";
      case 4:
        return "center";
      default:
        return Byte.toString(b);
    }
  }

  public void readElement(ReadEvent graphMLContext) throws GraphMLParseException {
    Node elementNode = graphMLContext.getElement();
    if(elementNode.getNodeType() == Node.ELEMENT_NODE
       && "http://www.yworks.com/xml/graphml".equals(elementNode.getNamespaceURI()))
    {
      String localName = elementNode.getLocalName();
      if(PORT_LABEL_MODEL.equals(localName)) {
        // Missing attributes fall back to an offset of 0.0 and local candidates enabled; an offset
        // that is not a number makes parseDouble throw NumberFormatException.
        double offset = 0.0d;
        boolean localCandidatesEnabled = true;
        NamedNodeMap namedNodeMap = elementNode.getAttributes();
        Node offsetAttribute = namedNodeMap.getNamedItem("offset");
        if(offsetAttribute != null) {
          offset = Double.parseDouble(offsetAttribute.getNodeValue());
        }
        Node localCandidatesEnabledAttribute = namedNodeMap.getNamedItem("localCandidatesEnabled");
        if(localCandidatesEnabledAttribute != null) {
          // Boolean.valueOf is true only for "true" in any letter case, so any other text disables
          // local candidates.
          localCandidatesEnabled = Boolean.valueOf(localCandidatesEnabledAttribute.getNodeValue()).booleanValue();
        }
        graphMLContext.setResult(new PortLabelLayoutModel(offset, localCandidatesEnabled));
      } else if (PORT_LABEL_MODEL_PARAMETER.equals(localName)) {
        NamedNodeMap namedNodeMap = elementNode.getAttributes();
        Object model = null;
        Node refNode = namedNodeMap.getNamedItem("id");
        if(refNode != null) {
          ReadContext readerContext = graphMLContext.getContext();
          CreationProperties keyContext = (CreationProperties) readerContext.lookup(CreationProperties.class);
          // The id is resolved within the scope of the node currently being read; if it does not
          // name a ShapeHitBox that has an owner, the model stays null.
          CreationManagerSupport creationManager = (CreationManagerSupport) readerContext.lookup(CreationManagerSupport.class);
          Object referenceTarget = creationManager.getObject(readerContext, (String)
            keyContext.get(CreationProperties.NODE_ID), refNode.getNodeValue());
          if (referenceTarget instanceof ShapeHitBox) {
            ShapeHitBox label = (ShapeHitBox) referenceTarget;
            Cell realizer = label.getOwner();
            if (realizer != null) {
              model = realizer.getPortReference(label);
            }
          }
        }
        // Without a position attribute the position is 0, the same value that is written as north.
        byte position = 0;
        Node positionAttribute = namedNodeMap.getNamedItem("position");
        if (positionAttribute != null) {
          position = parsePosition(positionAttribute.getNodeValue());
        }
        graphMLContext.setResult(new PortLabelParameter(model, position));
      }
    }
  }
  
  /**
   * Matching ignores case, so "EAST" gives 2 and "-3" gives -3; unknown names and numbers outside
   * the byte range, such as "300", give 0.
   */
  private byte parsePosition(String s) {
    s = s.toLowerCase();
    if ("north".equals(s)) {
      return 0;
    }
    if ("south".equals(s)) {
      return 1;
    }
    if ("east".equals(s)) {
      return 2;
    }
    if ("west".equals(s)) {
      return 3;
    }
    if ("center".equals(s)) {
      return 4;
    }
    try {
      return Byte.parseByte(s);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}

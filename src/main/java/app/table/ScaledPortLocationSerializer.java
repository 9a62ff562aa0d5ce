/*
 * Writes and reads ScaledPortLocation values as a NodeScaledPortLocationModel element in the
 * GraphML namespace used here. On write, an item that passes the exact-type check gets an element
 * carrying ratioX, ratioY and, for a known policy byte, portLocationPolicy, and the event is
 * marked handled. On read, a Geometry element's children are searched for that element, whose
 * attributes are turned back into a new model plus ratios. Policy bytes 1 to 5 map to fixed names
 * in both directions, so a byte of 3 is written as POLICY_BOUNDARY_CENTER and read back as 3.
 */
package app.table;

import app.graphml.input.ElementDeserializer;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.GraphMLWriteException;
import app.graphml.output.WriteContext;
import app.graphml.output.WriteEvent;
import app.graphml.output.XmlWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ScaledPortLocationSerializer implements ElementSerializer, ElementDeserializer {
   private static final String ELEMENT_NAME = "NodeScaledPortLocationModel";
   private static final long KEY = BitVector.create(-116027257707340488L, -2164027574093204685L, null).derive(92362629636202L);

   public void writeElement(WriteEvent event) throws GraphMLWriteException {
      long key = KEY ^ 0x7ada7b37985L;
      Object item = event.getItem();
      // Items that fail the check produce no output and leave the event unhandled.
      if(this.isScaledPortModel(item)) {
         XmlWriter writer = event.getWriter();
         writer.writeStartElement("NodeScaledPortLocationModel", "http://www.vendor.example/xml/graphml");
         this.writeModel((ScaledPortLocation)item, writer, event.getContext());
         writer.writeEndElement();
         event.setHandled(true);
      }

   }

   /**
    * The provider is turned into a ScaledPortLocation by
    * NodeScaledPortLocationModel.asScaledLocation, and the policy of that location's model decides
    * whether the optional attribute is written.
    */
   public void writeModel(ShapeProvider provider, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
      long key = KEY ^ 0x2cfc860bd0b2L;
      ScaledPortLocation scaled = NodeScaledPortLocationModel.asScaledLocation(provider);
      String policy = policyToString(scaled.model.getPolicy());

      try {
         if(false) {
            throw (GraphMLWriteException)null;
         }

         // A policy byte outside 1..5 maps to null, so the attribute is omitted and a later read
         // keeps whatever policy createModel's model starts with.
         if(policy != null) {
            writer.writeAttribute("portLocationPolicy", policy);
         }
      } catch (GraphMLWriteException e) {
         throw e;
      }

      // The ratios are always written, matching parseModel, which rejects an element missing
      // either of them.
      writer.writeNumberAttribute("ratioX", scaled.ratioX);
      writer.writeNumberAttribute("ratioY", scaled.ratioY);
   }

   // Handles only exact ScaledPortLocation instances whose model is exactly a NodeScaledPortLocationModel.
   private boolean isScaledPortModel(Object item) {
      long key = KEY ^ 0x1b4a3d3af628L;

      Class scaledClass;
      scaledResolved: {
         IllegalArgumentException error;
         try {
            // Null items are rejected before getClass would be called on them.
            if(item == null) {
               return false;
            }

            try {
               // The class is cached in a static field of NodeScaledPortLocationModel on first use.
               // Later calls reuse it.
               if(NodeScaledPortLocationModel.scaledPortModelClass == null) {
                  NodeScaledPortLocationModel.scaledPortModelClass = scaledClass = ScaledPortLocation.class;
                  break scaledResolved;
               }
            } catch (IllegalArgumentException e) {
               error = e;
               throw error;
            }

            scaledClass = NodeScaledPortLocationModel.scaledPortModelClass;
         } catch (IllegalArgumentException e) {
            error = e;
            throw error;
         }
      }

      if(scaledClass == item.getClass()) {
         PortLocationModel model = ((ScaledPortLocation)item).getModel();

         Class defaultClass;
         defaultResolved: {
            try {
               // A location with no model is rejected, since writeModel reads the model's policy.
               if(model == null) {
                  return false;
               }

               try {
                  if(NodeScaledPortLocationModel.defaultModelClass == null) {
                     NodeScaledPortLocationModel.defaultModelClass = defaultClass = NodeScaledPortLocationModel.class;
                     break defaultResolved;
                  }
               } catch (IllegalArgumentException e) {
                  throw e;
               }

               defaultClass = NodeScaledPortLocationModel.defaultModelClass;
            } catch (IllegalArgumentException e) {
               throw e;
            }
         }

         try {
            if(defaultClass == model.getClass()) {
               return true;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         return false;
      } else {
         return false;
      }
   }

   private static String policyToString(byte policy) {
      long key = KEY ^ 0x3238e02a0835L;

      try {
         switch(policy) {
         case 1:
            return "POLICY_DISCRETE";
         case 2:
            return "POLICY_BOUNDARY";
         case 3:
            return "POLICY_BOUNDARY_CENTER";
         case 4:
            return "POLICY_BOUNDARY_INSIDE";
         case 5:
            return "POLICY_FREE";
         default:
            return null;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   public void readElement(ReadEvent event) throws GraphMLParseException {
      boolean flowFlag = Cell.flowFlag;
      Node node = event.getElement();
      // Only a Geometry element in the namespace is searched; any other element leaves the event
      // without a result.
      if(isGeometryNode(node)) {
         Node child = node.getFirstChild();

         do {
            // Reaching the last child without a match ends the search with no result set.
            if(child == null) {
               return;
            }

            try {
               if(this.isModelNode(child)) {
                  // The first matching child wins; later siblings are not examined.
                  event.setResult(this.parseModel(child.getAttributes(), event.getContext()));
                  if(!flowFlag) {
                     return;
                  }
               }
            } catch (GraphMLParseException e) {
               throw e;
            }

            child = child.getNextSibling();
         } while(!flowFlag);
      }

   }

   public ShapeProvider parseModel(NamedNodeMap attributes, ReadContext context) throws GraphMLParseException {
      long key = KEY ^ 0x17887c40b53bL;
      double initialX = 0.0D;
      // Both ratios are required, and a missing one raises GraphMLParseException; text that is not
      // a number makes Double.parseDouble throw NumberFormatException instead.
      Node ratioXNode = attributes.getNamedItem("ratioX");

      try {
         if(ratioXNode == null) {
            throw new GraphMLParseException("Missing attribute ratioX for element NodeScaledPortLocationModel.");
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      double ratioX = Double.parseDouble(ratioXNode.getNodeValue());
      double initialY = 0.0D;
      Node ratioYNode = attributes.getNamedItem("ratioY");

      try {
         if(ratioYNode == null) {
            throw new GraphMLParseException("Missing attribute ratioY for element NodeScaledPortLocationModel.");
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      double ratioY = Double.parseDouble(ratioYNode.getNodeValue());
      // The model is created only after both ratios have parsed, so createModel is not called for
      // an incomplete element.
      NodeScaledPortLocationModel model = this.createModel(attributes, context);
      Node policyNode = attributes.getNamedItem("portLocationPolicy");
      if(policyNode != null) {
         // Upper-casing makes the name case-insensitive, so policy_free reads as 5.
         String policy = policyNode.getNodeValue().toUpperCase();

         try {
            model.setPolicy(policyFromString(policy));
         } catch (IllegalArgumentException e) {
            // The IllegalArgumentException from policyFromString becomes a parse error that names
            // the offending value.
            throw new GraphMLParseException(new StringBuffer().append("Unsupported portLocationPolicy value: ").append(policy).toString());
         }
      }

      return new ScaledPortLocation(model, ratioX, ratioY);
   }

   /**
    * Subclasses can override this to supply another NodeScaledPortLocationModel; the default ignores the attributes and the
    * context.
    */
   protected NodeScaledPortLocationModel createModel(NamedNodeMap attributes, ReadContext context) throws GraphMLParseException {
      return new NodeScaledPortLocationModel();
   }

   /**
    * Matches an element in the namespace whose local name is NodeScaledPortLocationModel; the
    * prefix used in the document does not matter.
    */
   protected boolean isModelNode(Node node) {
      long key = KEY ^ 0x644c8bb410f4L;

      try {
         if(!isGraphmlElement(node)) {
            return false;
         }

         try {
            if("NodeScaledPortLocationModel".equals(node.getLocalName())) {
               return true;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         return false;
      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   /**
    * Same namespace test as isModelNode, but for the Geometry container that readElement searches.
    */
   public static boolean isGeometryNode(Node node) {
      long key = KEY ^ 0x6dc2506be3afL;

      try {
         if(!isGraphmlElement(node)) {
            return false;
         }

         try {
            if("Geometry".equals(node.getLocalName())) {
               return true;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         return false;
      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   /**
    * Only element nodes can match, and the namespace must equal the URI below exactly; a parser
    * that is not namespace-aware leaves the namespace URI null, so nothing matches.
    */
   private static boolean isGraphmlElement(Node node) {
      long key = KEY ^ 0x48b02f1b0d8L;

      boolean matches;
      try {
         if(node.getNodeType() != Node.ELEMENT_NODE) {
            return false;
         }

         try {
            matches = "http://www.vendor.example/xml/graphml".equals(node.getNamespaceURI());
         } catch (IllegalArgumentException e) {
            throw e;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      return matches;
   }

   /**
    * Inverse of policyToString; the input must already be upper case, and anything else, including
    * null, throws IllegalArgumentException.
    */
   private static byte policyFromString(String value) {
      long key = KEY ^ 0x318b0754c6acL;

      try {
         if("POLICY_DISCRETE".equals(value)) {
            return 1;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if("POLICY_BOUNDARY".equals(value)) {
            return 2;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if("POLICY_BOUNDARY_CENTER".equals(value)) {
            return 3;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if("POLICY_BOUNDARY_INSIDE".equals(value)) {
            return 4;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if("POLICY_FREE".equals(value)) {
            return 5;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      throw new IllegalArgumentException(new StringBuffer().append("Unsupported portLocationPolicy value: ").append(value).toString());
   }
}

package app.graphml.table;

import app.graphml.GraphMLHandler;
import app.graphml.SerializerPriority;
import graph.style.SimpleStyleParser;

/**
 * Lets a {@link GraphMLHandler} write and read table nodes and group nodes: it adds their node
 * serializers, the serializers of table labels, the parser of the SimpleStyle of a table node and
 * the handler that registers the unknown label configurations a document names.
 */
public class GraphMLTableSupport {

    public void configure(GraphMLHandler handler) {
        handler.addSerializer(new TableNodeSerializer(), SerializerPriority.DEFAULT);
        handler.addSerializer(new GroupNodeSerializer(), SerializerPriority.DEFAULT);
        handler.install(new SerializerRegistry(this));
        handler.addSerializer(new SimpleStyleParser(), SerializerPriority.DEFAULT);
        handler.setLookup(AttributeHandler.class, new ConfigurationAttributeHandler(this));
    }
}

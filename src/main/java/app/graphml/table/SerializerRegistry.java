/*
 * Installs the serializers for table elements, table columns and table rows into the collection
 * passed to registerSerializers, each at the default priority.
 */
package app.graphml.table;

import app.graphml.SerializerPriority;
import app.graphml.output.SerializerCollection;
import app.graphml.output.SerializerInstaller;

/*package*/class SerializerRegistry
        implements SerializerInstaller {

    SerializerRegistry(GraphMLTableSupport outer) {
    }

    public void registerSerializers(SerializerCollection registry) {
        registry.add(new TableElementSerializer(),
                SerializerPriority.DEFAULT);
        registry.add(new TableColumnSerializer(),
                SerializerPriority.DEFAULT);
        registry.add(new TableRowSerializer(),
                SerializerPriority.DEFAULT);
    }

}

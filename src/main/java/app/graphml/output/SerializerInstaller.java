package app.graphml.output;

/**
 * Adds a group of serializers to a {@link SerializerCollection}.
 */
public interface SerializerInstaller {

    void registerSerializers(SerializerCollection registry);
}

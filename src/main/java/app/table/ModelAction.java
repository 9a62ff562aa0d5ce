package app.table;

/**
 * Something that the given {@link ModelRegistry} finds for a graph when asked.
 */
abstract class ModelAction {

    ModelAction(ModelRegistry registry) {
    }
}

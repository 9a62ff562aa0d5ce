/*
 * Model action that finds the value for one graph object by asking its registry, passing the
 * registry's current state, the object and the graph it is given.
 */
package app.table;

class ModelLookup extends ModelAction {
   private final app.graph.GraphObject model;
   private final ModelRegistry owner;

   ModelLookup(ModelRegistry owner, app.graph.GraphObject model) {
      super(owner);
      this.owner = owner;
      this.model = model;
   }

   /**
    * The state is read anew on every call, so the result follows the registry's state at the time
    * of lookup.
    */
   Object findValue(app.graph.Graph t) {
      return this.owner.lookup(this.owner.getState(), this.model, t);
   }
}

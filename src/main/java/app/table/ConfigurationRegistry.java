package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps named configurations that can be applied to a {@link Node3} and gives
 * access to the tools each configuration holds.
 */
public final class ConfigurationRegistry {
  private final Map configurations;

  /**
   * The map is kept as given, not copied, and is shared with every ComponentLookup that register
   * creates.
   */
  ConfigurationRegistry(final Map configurations) {
    this.configurations = configurations;
  }

  /**
   * Returns a copy of the map passed to the constructor.
   * The stored values themselves are not copied. 
   */
  public Map copyConfigurations() {
    Map configurations1 = new HashMap();
    configurations1.putAll(configurations);
    return configurations1;
  }
  
  /**
   * The registered configurations by name.
   */
  Map registry = new HashMap();
  
  /**
   * Unmodifiable view of the registered configuration names; it reflects later registrations.
   */
  Set keys = Collections.unmodifiableSet(registry.keySet());
  
  /**
   * Registers a configuration under the given <code>name</code>.
   * @param name the key the configuration is registered with, must not be <code>null</code>
   * @param configuration the mapping of class keys to tool instances
   */
  public void register(String name, Map configuration){
    // Null names are rejected because apply treats a null name as restoring the default.
    if(name==null)throw new NullPointerException("description");
    ComponentLookup config=new ComponentLookup(configuration, configurations, name);
    // Registering an existing name replaces the earlier configuration.
    registry.put(name, config);
  }

  /**
   * Applies the configuration registered for <code>name</code> to the given <code>node</code>.
   * A <code>null</code> name restores the node's default configuration.
   * @param node the node to apply the configuration to
   * @param name the key the configuration was registered with
   * @see #register(String, java.util.Map)
   */
  public void apply(Node3 node, String name){
    if(name==null){
      node.configuration=node.getDefaultConfiguration();
    }else {
      ComponentLookup lookup = (ComponentLookup) registry.get(name);
      if(lookup!=null){
        // Assigns only when the lookup differs, but the node is notified and refreshed either way.
        if(node.configuration!=lookup){
          node.configuration=lookup;
        }
      }else
        throw new IllegalArgumentException("Unregistered configuration: "+name);
    }
    node.configurationChanged();
    node.refresh();
  }

  /**
   * Returns the names of the registered configurations. The elements
   * of this set can be used as values for {@link #apply(Node3, String)}. 
   */
  public Set getKeys() {
    return keys;
  }

  /**
   * Removes the configuration registered under the given key.
   * @param key the name of the configuration to remove
   */
  public void unregister(String key){
    // Removing an unknown key does nothing. Nodes already using the removed configuration keep it.
    registry.remove(key);
  }
  
  /**
   * Returns the tool of the requested type from the configuration registered for <code>key</code>,
   * or <code>null</code> if there is no such configuration or the type is not supported.
   * Supported types are
   * <ul>
   *   <li>{@link SizePolicy}.class</li>
   *   <li>{@link Painter3}.class</li>
   *   <li>{@link ComponentRegistry}.class</li>
   *   <li>{@link ToolSet}.class</li>
   *   <li>{@link ViewChangeListener}.class</li>
   * </ul>
   */
  public Object lookup(String key, Class aClass) {
    // Unknown keys and unsupported classes both yield null. Classes are compared by identity, so
    // subclasses of the listed types are not matched.
    ComponentLookup lookup=(ComponentLookup)registry.get(key);
    if (lookup != null) {
      if(aClass==SizePolicy.class){
        return lookup.sizer;
      } else if(aClass==Painter3.class) {
        return lookup.primary;
      } else if(aClass==ComponentRegistry.class){
        return lookup.registry;
      } else if(aClass==ToolSet.class){
        return lookup.tools;
      } else if(aClass==ViewChangeListener.class){
        return lookup.cache;
      }
    }
    return null;
  }
}

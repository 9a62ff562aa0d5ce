package app.graph.serial;

import java.util.HashMap;
import java.util.Map;

/**
 * Hierarchical attribute scopes: values are stored by String key and
 * nested elements are forwarded to child scopes registered by name.
 *
 *
 */
public class ScopedAttributes implements AttributeScope {

  /* nesting depth of entered elements below this scope */
  protected int depth;

  /* maps keys to values */
  protected Map values;
  /* maps prefixes to implementations of {@link ScopedAttributes} */
  protected Map children;
  /* if this node has a child that is active */
  protected ScopedAttributes activeChild;

  public ScopedAttributes() {
    this.values = new HashMap();
    this.children = new HashMap();
  }

  public void addChild(String prefix, ScopedAttributes attributes) {
    this.children.put(prefix, attributes);
  }

  /**
   * At depth 0 the named child is activated and cleared; an unknown name still counts depth so the
   * matching exitChild balances.
   */
  public void enterChild(String child) {
    if (depth == 0) {
      // resolve
      ScopedAttributes a = (ScopedAttributes) children.get(child);
      if (a == null) {
        depth++;
        return;
      }
      activeChild = a;
      activeChild.clear();
      depth++;
      return;
    }
    // forward the child activation if necessary
    if (activeChild != null) {
      activeChild.enterChild(child);
    }
    depth++;
  }

  public void exitChild(String child) {
    // Reaching depth 0 closes the element that activated the child: it flushes before detachChild
    // so the parent sees its final values.
    --depth;
    // if we exited the active child's element
    if (depth == 0 && activeChild != null) {
      // chance to store whatever it needs
      activeChild.flush();
      // chance to move some values to the parent
      this.detachChild(activeChild);
      // default cleanup
      activeChild = null;
    }
    // forward the child exit if necessary
    if (activeChild != null) {
      activeChild.exitChild(child);
    }
  }

  public void putString(String key, String value) {
    // Values at depth 0 are stored here; inside an active child's element they go to the child.
    if (depth == 0) {
      this.putValue(key, value);
    }
    // forward to the active child
    if (activeChild != null) {
      activeChild.putString(key, value);
    }
  }

  public void putNumber(String key, Number value) {
    if (depth == 0) {
      this.putValue(key, value);
    }
    // forward to the active child
    if (activeChild != null) {
      activeChild.putNumber(key, value);
    }
  }

  public void putValue(String key, Object value) {
    values.put(key, value);
  }

  /**
   * Numbers are true when nonzero; any other value only when it reads exactly "true".
   */
  public boolean getBoolean(String key) {
    Object o = values.get(key);
    if (o != null) {
      if (o instanceof Number) {
        return ((Number) o).intValue() != 0;
      } else {
        return "true".equals(o.toString());
      }
    } else {
      return false;
    }
  }

  public String getString(String key) {
    Object o = values.get(key);
    if (o != null) {
      return o.toString();
    } else {
      return "";
    }
  }

  public double getDouble(String key) {
    Object o = values.get(key);
    if (o != null) {
      // A value stored by putString makes this throw ClassCastException.
      return ((Number) o).doubleValue();
    } else {
      return 0;
    }
  }

  public double getDoubleOr(String key, double def) {
    Object o = values.get(key);
    if (o != null) {
      return ((Number) o).doubleValue();
    } else {
      return def;
    }
  }

  public int getInt(String key) {
    Object o = values.get(key);
    if (o != null) {
      return ((Number) o).intValue();
    } else {
      return 0;
    }
  }

  public int getIntOr(String key, int def) {
    Object o = values.get(key);
    if (o != null) {
      return ((Number) o).intValue();
    } else {
      return def;
    }
  }

  /**
   * reset this scope
   */
  public void clear() {
    // Child registrations and depth are kept.
    values.clear();
  }

  /**
   * the point of contact to use the data in the values list
   */
  public void flush() {
    // no-op
  }

  public Object getValues() {
    return values;
  }

  public void detachChild(ScopedAttributes cattr) {
    // no-op
  }

  public int getDepth() {
    return depth;
  }

  public Map getValueMap() {
    return values;
    }

  public static boolean flag = false;

}

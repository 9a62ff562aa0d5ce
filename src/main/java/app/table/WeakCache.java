/*
 * Holds one WeakHashMap, whose entries vanish once their keys are no longer strongly reachable;
 * both accessors return the live map, not a copy.
 */
package app.table;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds a {@link WeakHashMap} of entries.
 */
class WeakCache {
  private WeakHashMap cache=new WeakHashMap();

  private WeakCache(){
  }

  public Map getEntries() {
    return cache;
  }

  static WeakHashMap entriesOf(WeakCache weakCache) {
    return weakCache.cache;
  }

  WeakCache(Sentinel marker) {
    this();
  }
}

/*
 * Map that holds its keys weakly through WeakHashMap and wraps each value in a WeakReference, so
 * keys and values can both be collected.
 */
package app.table;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class WeakValueMap {
   private final WeakHashMap entries = new WeakHashMap();

   void putWeak(Object key, Object value) {
      this.entries.put(key, new WeakReference(value));
   }

   Object getWeak(Object key) {
      WeakReference reference = (WeakReference)this.entries.get(key);
      // A missing key and a collected value both return null.
      return reference == null ? null : reference.get();
   }

   void clear() {
      this.entries.clear();
   }
}

/*
 * Supplies forward and backward element iterators for a Graph2DImpl by forwarding to a replaceable
 * delegate: a DefaultElementIterator normally, a GroupIterator in group mode. The overlap,
 * expanded and reversed flags are kept here and pushed into the current delegate by each setter,
 * so a delegate rebuilt on leaving group mode starts with the latest values. When enabled, each
 * call wraps the delegate in a fresh SubtreeIterators that also receives the reversed flag.
 */
package app.table;

import java.util.Iterator;

final class DelegatingIterable implements ElementIteratorFactory {
   boolean allowOverlap;
   boolean groupMode;
   boolean expanded;
   boolean reversed;
   boolean enabled;
   private ElementIteratorFactory delegate;
   private final Applier applier;

   DelegatingIterable(Applier applier) {
      this.applier = applier;
      // Expanded defaults to true; allowOverlap and reversed are still false when they are copied
      // into the first delegate below.
      this.expanded = true;
      DefaultElementIterator iterator = new DefaultElementIterator();
      iterator.setAllowOverlap(this.allowOverlap);
      iterator.setExpanded(this.expanded);
      iterator.setReversed(this.reversed);
      this.delegate = iterator;
   }

   public Iterator iterateBackward(Graph2DImpl graph, int mode) {
      return (this.isEnabled()?new SubtreeIterators(this.delegate, this.isReversed()):this.delegate).iterateBackward(graph, mode);
   }

   public Iterator iterateForward(Graph2DImpl graph, int mode) {
      return (this.isEnabled()?new SubtreeIterators(this.delegate, this.isReversed()):this.delegate).iterateForward(graph, mode);
   }

   boolean isGroupMode() {
      return this.groupMode;
   }

   void setGroupMode(boolean groupMode) {
      boolean flowFlag = Cell.flowFlag;
      // Setting the same mode again keeps the existing delegate and its state.
      if(this.groupMode != groupMode) {
         this.groupMode = groupMode;
         if(this.groupMode) {
            GroupIterator groupIterator = new GroupIterator(this.applier);
            groupIterator.allowOverlap = this.allowOverlap;
            this.delegate = groupIterator;
            if(!flowFlag) {
               return;
            }
         }

         // Leaving group mode builds a new default iterator from the stored flags, so values set
         // while grouped take effect here.
         DefaultElementIterator iterator = new DefaultElementIterator();
         iterator.setAllowOverlap(this.allowOverlap);
         iterator.setExpanded(this.expanded);
         iterator.setReversed(this.reversed);
         this.delegate = iterator;
      }

   }

   boolean isExpanded() {
      return this.expanded;
   }

   void setExpanded(boolean expanded) {
      this.expanded = expanded;
      // Outside group mode the delegate must be a DefaultElementIterator for this cast; in group
      // mode the value is only stored until group mode ends.
      if(!this.groupMode) {
         ((DefaultElementIterator)this.delegate).setExpanded(expanded);
      }

   }

   boolean isReversed() {
      return this.reversed;
   }

   void setReversed(boolean reversed) {
      this.reversed = reversed;
      if(!this.groupMode) {
         ((DefaultElementIterator)this.delegate).setReversed(reversed);
      }

   }

   boolean isAllowOverlap() {
      return this.allowOverlap;
   }

   void setAllowOverlap(boolean allowOverlap) {
      boolean flowFlag = Cell.flowFlag;
      this.allowOverlap = allowOverlap;
      if(!this.groupMode) {
         ((DefaultElementIterator)this.delegate).setAllowOverlap(allowOverlap);
         if(!flowFlag) {
            return;
         }
      }

      ((GroupIterator)this.delegate).allowOverlap = allowOverlap;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}

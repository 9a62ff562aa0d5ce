/*
 * Holds a value equal to an origin plus an offset, clamped so the offset never points against the
 * direction set at construction. The first update stores the value, and later updates that differ
 * only call the owner's invalidate.
 */
package app.table;

final class ClampedValue {
  final ValueOwner owner;
  final double origin;
  final double range;
  private double value;
  private boolean dirty;

  ClampedValue(ValueOwner owner, double origin, double val) {
    this.owner = owner;
    this.origin = origin;
    this.value = val;
    // The sign of range sets the allowed direction of later offsets.
    range = val-origin;
  }

  double getValue() {
    return value;
  }

  double clampedOffset(double offset) {
    // An offset whose sign opposes range collapses to origin. For example, origin 10 and initial
    // value 15 give range 5, so offset -3 yields 10 and offset 4 yields 14; a zero range clamps
    // nothing.
    if ((offset< 0 && range>0) || (offset>0 && range<0))
      return origin;
    return origin+offset;
  }

  void update(double offset) {
    double clamped = clampedOffset(offset);
    if (dirty) {
      // once set, a change only notifies the owner
      if (value != clamped) {
        // The stored value is not replaced, so it keeps the first clamped result.
        owner.invalidate();
      }
    }
    else {
      value = clamped;
      dirty = true;
    }
  }
}

/*
 * Holds a fixed name and seven mutable strategy references, all package-visible and null at first.
 */
package app.table;

final class NamedSlots {

    final String name;

    ShapeRenderer slotE;

    ContainmentTest slotJ;

    IntersectionTest slotH;

    HandleRenderer slotA;

    HandleHitTest slotD;

    BoundsCalculator slotB;

    SlotInitializer slotC;

    NamedSlots(String _name) {
        name = _name;
    }

}

/*
 * Wraps an int for use as a key. Two keys are equal exactly when they are of the same class and
 * hold the same value, and the hash is the value itself.
 */
package graph.style;

public final class IntKey {

    private final int value;

    private IntKey(int value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntKey key = (IntKey) obj;
        return value == key.value;
    }

    public int hashCode() {
        return value;
    }
}

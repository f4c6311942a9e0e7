/*
 * Immutable holder of two values, with value-based equals, hashCode and toString. component1 and
 * getFirst return the same field, and so do component2 and getSecond.
 */
package util.data;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object component1() {
        return first;
    }

    public final Object component2() {
        return second;
    }

    public final Object getFirst() {
        return first;
    }

    public final Object getSecond() {
        return second;
    }

    /**
     * Parts are compared with Intrinsics.areEqual, so two null parts count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the class is final, this check only admits other Pair instances.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        if (!Intrinsics.areEqual(first, other.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(second, other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        // A null part contributes 0; part hashes 1 and 2 give 1 * 31 + 2 = 33, so swapping the
        // parts usually changes the hash.
        int result = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output has the form "(a, b)", and a null part prints as "null".
        return "(" + first + ", " + second + ")";
    }
}

/*
 * Immutable holder of three values with value-based equals, hashCode and toString. The same
 * polynomial hash and tuple string as Pair are used, extended to a third part.
 */
package util.data;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Triple implements Serializable {
    private final Object first;
    private final Object second;
    private final Object third;

    /**
     * The first two parameters are typed String but stored as Object, so the components come back
     * as Object.
     */
    public Triple(String first, String second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object component1() {
        return first;
    }

    public final Object component2() {
        return second;
    }

    public final Object component3() {
        return third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple other = (Triple) o;
        // Each part is compared with areEqual, so two null parts count as equal.
        if (!Intrinsics.areEqual(first, other.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(second, other.second)) {
            return false;
        }
        if (!Intrinsics.areEqual(third, other.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int result = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        // Part hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026, and large values wrap in int
        // arithmetic.
        int result1 = (result + (second == null ? 0 : second.hashCode())) * 31;
        Object third = this.third;
        return result1 + (third != null ? third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output has the form "(a, b, c)", with null parts printed as "null".
        return "(" + first + ", " + second + ", " + third + ")";
    }
}

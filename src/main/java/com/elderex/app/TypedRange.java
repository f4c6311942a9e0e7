/*
 * Value class holding a start index, an end index and a type string, with equality and hashing
 * over all three fields.
 */
package com.elderex.app;

import kotlin.jvm.internal.Intrinsics;

public final class TypedRange {
    public final int start;
    public final String type;
    public final int end;

    /**
     * The constructor takes (start, end, type), which differs from the field declaration order, so
     * callers must pass the end before the type.
     */
    public TypedRange(int start, int end, String type) {
        this.start = start;
        this.type = type;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TypedRange)) return false;
        TypedRange typedRange = (TypedRange)o;
        if (this.start != typedRange.start) return false;
        if (!Intrinsics.areEqual(type, typedRange.type)) return false;
        return this.end == typedRange.end;
    }

    @Override
    public final int hashCode() {
        int iHashCode = Integer.hashCode(this.start);
        // The hash is ((start * 31) + type) * 31 + end, which stays consistent with equals.
        return Integer.hashCode(this.end) + ((type.hashCode() + (iHashCode * 31)) * 31);
    }

    @Override
    public final String toString() { return "TypedRange(start=" + this.start + ", type=" + type + ", end=" + this.end + ")"; }
}

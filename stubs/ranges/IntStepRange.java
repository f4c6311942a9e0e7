package ranges;

import kotlin.ranges.IntProgression;

/** Stand-in for kotlin-stdlib's IntProgression under this compiled name: last is its last element. */
public final class IntStepRange {
    public final int last;

    public IntStepRange(int first, int last, int step) {
        this.last = IntProgression.Companion.fromClosedRange(first, last, step).getLast();
    }
}

package kotlin.collections;

import java.util.AbstractList;

/** Stand-in for kotlin-stdlib's array-as-collection view under its compiled name. */
public final class h_2 extends AbstractList {
    private final Object[] values;

    public h_2(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}

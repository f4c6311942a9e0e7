package kotlin.collections;

import java.util.List;

/** Stand-in for kotlin-stdlib's sorted() and getOrNull() under their compiled names. */
public final class m_2 {
    private m_2() {
    }

    public static List t1(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static Object r1(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}

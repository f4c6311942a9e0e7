package kotlin.text;

import java.util.List;

/** Stand-in for kotlin-stdlib's string helpers under their compiled names; each hands on to StringsKt. */
public final class n_2 {
    private n_2() {
    }

    public static CharSequence C1(String text) {
        return StringsKt.trim(text);
    }

    public static List v1(String text) {
        return StringsKt.lines(text);
    }

    public static boolean z1(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static boolean r1(String text) {
        return StringsKt.contains(text, "/", false);
    }

    public static String B1(String text) {
        return StringsKt.substringBefore(text, "/", text);
    }

    public static int t1(String text, String other, int startIndex, boolean ignoreCase, int defaultMask) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}

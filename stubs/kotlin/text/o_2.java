package kotlin.text;

/** Stand-in for kotlin-stdlib's take(40) under its compiled name. */
public final class o_2 {
    private o_2() {
    }

    public static String E1(String text) {
        return StringsKt.take(text, 40);
    }
}

package kotlin.text;

import java.nio.charset.Charset;

/** Stand-in for kotlin-stdlib's Charsets.UTF_8 under its compiled name. */
public final class a_2 {
    public static final Charset a = Charsets.UTF_8;

    private a_2() {
    }
}

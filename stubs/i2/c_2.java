package i2;

/** Stand-in for kotlin-stdlib's IntRange under its compiled name: a is the first index, b the last. */
public final class c_2 {
    public final int a;
    public final int b;

    public c_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}

package util.data;

/** Stand-in for the Kotlin runtime's marker of a lazy value not computed yet. */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}

package util.data;

import java.io.Serializable;

/**
 * Serialized form of an initialized {@link LazyValue}.
 */
public final class ValueHolder implements Serializable {
    /**
     * Carries only the computed value, so the initializer is never serialized.
     */
    private final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    /**
     * Reads back as an initialized {@link LazyValue}, the type of the field that was written.
     */
    private Object readResolve() {
        LazyValue lazy = new LazyValue(() -> value);
        lazy.getValue();
        return lazy;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

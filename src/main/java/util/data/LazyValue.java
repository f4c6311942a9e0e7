/*
 * A value built on first use, with double-checked locking. A sentinel marks the unset state, and a
 * volatile read serves calls after the first one without locking. Serialization forces the value
 * to be built and writes a ValueHolder in its place.
 */
package util.data;

import function.Initializer;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value computed on first access; initialization is guarded by a lock.
 */
public final class LazyValue implements Serializable {
    private Initializer initializer;

    /**
     * The field is volatile so the unlocked fast path sees a fully built value that another thread
     * stored.
     */
    private volatile Object _value;

    private final Object lock;
    public LazyValue(Initializer initializer) {
        this.initializer = initializer;
        this._value = UninitializedValue.INSTANCE;
        // The lock is this instance, so outside code that synchronizes on it competes with
        // initialization.
        this.lock = this;
    }

    public final Object getValue() {
        Object temp = _value;
        if (temp != UninitializedValue.INSTANCE) {
            return temp;
        }

        synchronized (lock) {
            Object temp1 = _value;
            // This second check stops two threads that both saw the sentinel from running the
            // initializer twice.
            if (temp1 != UninitializedValue.INSTANCE) {
                return temp1;
            }
            Initializer localInitializer = initializer;
            Intrinsics.checkNotNull(localInitializer);
            // When initialize throws, _value stays the sentinel and the initializer is kept, so
            // the next call tries again.
            temp1 = localInitializer.initialize();
            _value = temp1;
            // Dropping the initializer after success releases it for garbage collection.
            initializer = null;
            return temp1;
        }
    }

    private final Object writeReplace() {
        return new ValueHolder(getValue());
    }

    @Override
    public final String toString() {
        // toString never triggers initialization; it reads the value only when it is already set.
        return (_value != UninitializedValue.INSTANCE) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}

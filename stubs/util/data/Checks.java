package util.data;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import android.graphics.Typeface;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import reflection.ThrowableReflect;

/**
 * Stand-in for the Kotlin runtime's null and equality checks and the few standard library helpers
 * the app calls under this compiled name; each hands on to kotlin-stdlib. Instances are the font
 * callbacks that get the loaded typeface.
 */
public abstract class Checks {
    public abstract void applyTypeface(Typeface typeface);

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int getLastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    public static String readText(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }

    /** Closes the resource; a failure to close is added to the cause as suppressed, if any. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            Method addSuppressed = ThrowableReflect.addSuppressedMethod;
            if (addSuppressed != null) {
                try {
                    addSuppressed.invoke(cause, closeFailure);
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
    }
}

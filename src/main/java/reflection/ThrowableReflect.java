/*
 * At class initialization, finds the public Throwable method named addSuppressed that takes
 * exactly one Throwable parameter and keeps it in a static field. The field stays null when no
 * such method is found. A second scan finds getSuppressed but keeps nothing.
 */
package reflection;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableReflect {
    /**
     * This is set once in the static block, and it is null when no matching method exists.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method foundAddSuppressed = null;
        Intrinsics.checkNotNull(methods);
        Method[] candidates = methods;

        int i = 0;

        for (int length = candidates.length; i < length; i++) {
            Method method = candidates[i];
            // Name and parameter types are both checked, so an overload with another signature is
            // passed over.
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] paramTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(paramTypes, "getParameterTypes(...)");
                // Methods with zero or several parameters give null here, which never equals
                // Throwable.class.
                Class<?> firstParam = (paramTypes.length == 1) ? paramTypes[0] : null;
                if (Intrinsics.areEqual(firstParam, Throwable.class)) {
                    foundAddSuppressed = method;
                    break;
                }
            }
        }
        // When the loop ends without a break, this assigns null.
        addSuppressedMethod = foundAddSuppressed;
        candidates = methods;

        int j = 0;

        // getSuppressed is looked up, but the result is not kept
        for (int length = candidates.length; j < length; j++) {
            Method method = candidates[j];
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}

package f2;

/** Stand-in for Kotlin's Function1 under its compiled name. */
public interface l_2 {
    Object b(Object value);
}

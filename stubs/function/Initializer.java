package function;

/** Stand-in for Kotlin's Function0 as the initializer that LazyValue takes: computes the value. */
public interface Initializer {
    Object initialize();
}

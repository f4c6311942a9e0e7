package callback;

/** Plain declaration of a library type that TaskRunner names; no job of this app starts it. */
public interface Result {
}

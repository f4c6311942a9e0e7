package async;

/** Plain declaration of a library type that TaskRunner kind 1 names; no job of this app starts it. */
public interface Consumer {
    void accept(Object value);
}

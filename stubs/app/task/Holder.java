package app.task;

/** Plain declaration of a library type that TaskRunner kind 0 names; no job of this app starts it. */
public final class Holder {
    public Object value;
}

package app.task;

/** Plain declaration of a library type that DispatchRunnable kind 0 names; no job of this app starts it. */
public interface GuardedRunner {
    void release();
}

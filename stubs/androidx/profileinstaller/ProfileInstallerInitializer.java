package androidx.profileinstaller;

/** Plain declaration of a library type that DispatchRunnable kind 2 names; no job of this app starts it. */
public final class ProfileInstallerInitializer {
}

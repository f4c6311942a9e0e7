package androidx.activity;

/** Stand-in for androidx's BackEventCompat, the back gesture event the first commit's callbacks take. */
public final class BackEventCompat {
}

// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** Tells whether the current thread may call into the SDK. */
public interface IJniThreadChecker {
    boolean isValidThread();
}

// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public interface IJniCallable<T> {
    T call();
}

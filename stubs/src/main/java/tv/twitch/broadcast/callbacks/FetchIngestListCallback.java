// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.broadcast.callbacks;

/** Called back by the native broadcast module. */
public interface FetchIngestListCallback {
}

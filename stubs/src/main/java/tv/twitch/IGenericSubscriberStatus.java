// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** A subscription to a generic pub-sub topic. */
public interface IGenericSubscriberStatus {
}

// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.broadcast;

/** Handed to the native broadcast module; no Java code calls it. */
public interface IAudioCapture {
}

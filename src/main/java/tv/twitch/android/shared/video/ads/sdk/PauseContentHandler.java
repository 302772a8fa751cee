package tv.twitch.android.shared.video.ads.sdk;

/**
 * Pauses the content while an ad plays. Has a single method, so it can be supplied as a lambda.
 */
public interface PauseContentHandler {
    void pauseContent();
}

package tv.twitch.android.shared.video.ads.sdk;

/**
 * Resumes the content once the ads are over. Has a single method, so it can be supplied as a lambda.
 */
public interface ResumeContentHandler {
    void resumeContent();
}

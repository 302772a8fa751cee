package tv.twitch.android.shared.ads.models.sdk.errors;

/**
 * An error of the video ads player: its kind, name, code and details, the VAST error it reports
 * as, and whether it ends the ad pod.
 */
public interface AmazonVideoAdsError {

    enum ErrorType {
        VAST_ERROR,
        HTTP_ERROR,
        PLAYBACK_ERROR,
        APP_ERROR
    }

    ErrorType getErrorType();

    String getErrorName();

    int getErrorCode();

    String getErrorDetails();

    VASTError toVASTError();

    boolean isFatal();
}

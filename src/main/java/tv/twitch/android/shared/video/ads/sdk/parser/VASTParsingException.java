package tv.twitch.android.shared.video.ads.sdk.parser;

import tv.twitch.android.shared.ads.models.sdk.errors.VASTError;
import tv.twitch.android.shared.video.ads.sdk.AmazonVideoAdsException;

/**
 * This exception gets thrown whenever a parsing error occurs.
 */
public class VASTParsingException extends AmazonVideoAdsException {

    /**
     * Constructor.
     *
     * @param error error.
     * @param message error message.
     * @param cause error cause.
     */
    public VASTParsingException(VASTError error, String message, Throwable cause) {
        super(error, message, cause);
    }

    /**
     * Constructor.
     *
     * @param error error.
     * @param message error message.
     */
    public VASTParsingException(VASTError error, String message) {
        super(error, message);
    }

    /**
     * Wraps a lower-level cause under a VASTError with no separate message. Like every constructor
     * here, it requires the VASTError.
     */
    public VASTParsingException(VASTError error, Throwable cause) {
        super(error, cause);
    }

    /**
     * Constructor.
     *
     * @param error error
     */
    public VASTParsingException(VASTError error) {
        super(error);
    }

}

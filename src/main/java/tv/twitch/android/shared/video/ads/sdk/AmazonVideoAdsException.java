/*
 * A checked exception that carries an AmazonVideoAdsError along with the usual message and cause.
 * The four constructors cover each combination of message and cause, and getError returns the
 * stored error.
 */
package tv.twitch.android.shared.video.ads.sdk;

import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError;

public class AmazonVideoAdsException extends java.lang.Exception {

    /**
     * Every constructor assigns this field, storing whatever error the caller passed.
     */
    private AmazonVideoAdsError amzError;

    public AmazonVideoAdsException(AmazonVideoAdsError amzError, String message, Throwable cause) {
        super(message, cause);
        this.amzError = amzError;
    }

    public AmazonVideoAdsException(AmazonVideoAdsError amzError, String message) {
        super(message);
        this.amzError = amzError;
    }

    public AmazonVideoAdsException(AmazonVideoAdsError amzError, Throwable cause) {
        super(cause);
        this.amzError = amzError;
    }

    public AmazonVideoAdsException(AmazonVideoAdsError amzError) {
        this.amzError = amzError;
    }

    public AmazonVideoAdsError getError() {
        return amzError;
    }

}

package com.amazon.avod.ads.api;

/**
 * A failure to reach an ad server (beacons, ad documents).
 */
public class AdNetworkException extends Exception {
    private static final long serialVersionUID = 1L;

    public AdNetworkException(final String message) {
        super(message);
    }

    public AdNetworkException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

package tv.twitch.android.shared.analytics.availability;

/**
 * Reasons that several components report when they turn unavailable.
 */
public enum CommonUnavailabilityReason {
    ApiError("api_error");

    private final String reason;

    CommonUnavailabilityReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}

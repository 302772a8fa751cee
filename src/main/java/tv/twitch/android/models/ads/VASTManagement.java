package tv.twitch.android.models.ads;

/**
 * Why a client side video ad request is declined. REASON_OTHER carries the reason text the
 * eligibility check gave.
 */
public final class VASTManagement {
    private VASTManagement() {
    }

    public enum AdDeclineReason {
        VAST_AD_INELIGIBLE_TURBO,
        VAST_AD_INELIGIBLE_CHANSUB,
        VAST_AD_INELIGIBLE_SPACING,
        VAST_AD_INELIGIBLE_DISABLED,
        VAST_AD_INELIGIBLE_CHROMECAST,
        VAST_AD_INELIGIBLE_PIP,
        VAST_AD_INELIGIBLE_RAIDS,
        VAST_AD_VOD_ADS_DISABLED,
        VAST_AD_PROPERTIES_UNAVAILABLE,
        VAST_AD_INELIGIBLE_SQUAD_SECONDARY,
        VAST_AD_INELIGIBLE_AUDIO_ONLY,
        VAST_AD_INELIGIBLE_HOST,
        VAST_AD_API_ERROR,
        LONG_TAIL,
        REASON_OTHER;

        private String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}

/*
 * Lists the reasons a manifest request can fail. Each reason pairs a lowercase string, which
 * valueOf matches against incoming error text, with a string resource id for the message shown to
 * the user. isUnexpectedError splits the reasons into generic failures and specific, expected
 * refusals such as auth, geo or subscription blocks.
 */
package tv.twitch.android.shared.manifest.fetcher.pub

import tv.twitch.android.core.strings.R

enum class ManifestError(
    val value: String,
    val errorString: Int
) {
    NULL_MANIFEST("null manifest", R.string.network_error),
    NULL_ACCESS_TOKEN("null access token", R.string.network_error),
    NETWORK_ERROR("network error", R.string.network_error),
    CHANNEL_OFFLINE("channel offline", R.string.broadcast_ended_text),
    UNKNOWN("unknown", R.string.broadcast_ended_text),
    NAUTH_SIG_INVALID("nauth_sig_invalid", R.string.broadcast_ended_text),
    NAUTH_SIG_MISSING("nauth_sig_missing", R.string.broadcast_ended_text),
    NAUTH_TOKEN_EXPIRED("nauth_token_expired", R.string.broadcast_ended_text),
    NAUTH_TOKEN_MISSING("nauth_token_missing", R.string.broadcast_ended_text),
    NAUTH_TOKEN_INVALID("nauth_token_invalid", R.string.broadcast_ended_text),
    NAUTH_TOKEN_RESTRICTED("nauth_token_restricted", R.string.broadcast_ended_text),
    CDM("no_cdm_specified", R.string.usher_unsupported_device),
    ANONYMIZER_BLOCKED("anonymizer_blocked", R.string.usher_proxy),
    VIEWER_BLOCKED("viewer_blocked_from_stream", R.string.viewer_blocked_from_stream),
    VIEWER_BANNED("viewer_banned_from_stream", R.string.viewer_banned_from_stream),
    GEO_BLOCKED("content_geoblocked", R.string.usher_geoblocked),
    CELLULAR_BLOCKED("cellular_geoblocked", R.string.usher_cell_network),
    MANIFEST_EMPTY("manifest_empty", R.string.broadcast_ended_text),
    UNAUTHORIZED_ENTITLEMENTS("unauthorized_entitlements", R.string.usher_drm_generic),
    OFF_VPN("off_vpn", R.string.usher_off_vpn),
    VOD_SUBS_ONLY("vod_manifest_restricted", R.string.paywalled_vod_message);

    /**
     * The when has no else branch, so any new constant must be added to one of the two groups or
     * this will not compile.
     */
    fun isUnexpectedError() = when (this) {
        NULL_MANIFEST,
        NULL_ACCESS_TOKEN,
        NETWORK_ERROR,
        UNKNOWN -> true
        CHANNEL_OFFLINE,
        NAUTH_SIG_INVALID,
        NAUTH_SIG_MISSING,
        NAUTH_TOKEN_EXPIRED,
        NAUTH_TOKEN_MISSING,
        NAUTH_TOKEN_INVALID,
        NAUTH_TOKEN_RESTRICTED,
        CDM,
        ANONYMIZER_BLOCKED,
        GEO_BLOCKED,
        CELLULAR_BLOCKED,
        MANIFEST_EMPTY,
        UNAUTHORIZED_ENTITLEMENTS,
        OFF_VPN,
        VIEWER_BLOCKED,
        VIEWER_BANNED,
        VOD_SUBS_ONLY -> false
    }

    companion object {
        /**
         * Only each constant's value is lowercased, not the input, so the input must already be
         * lowercase to match. Null or any unmatched text yields UNKNOWN; for example,
         * "channel_offline" does not match "channel offline".
         */
        fun valueOf(value: String?) = values().find { it.value.lowercase() == value }
            ?: UNKNOWN
    }
}

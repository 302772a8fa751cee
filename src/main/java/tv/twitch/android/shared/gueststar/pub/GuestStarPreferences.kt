package tv.twitch.android.shared.gueststar.pub

/**
 * Guest star's stored flags: whether the beta notice was shown, and the lowest app version
 * that guest star still supports (set from the experiment settings).
 */
interface GuestStarPreferences {
    var didShowGuestStarBetaNotice: Boolean

    var minimumSupportedVersion: Long

    fun resetBetaNotice()
}

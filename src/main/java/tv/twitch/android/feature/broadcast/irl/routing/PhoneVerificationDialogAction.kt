package tv.twitch.android.feature.broadcast.irl.routing

/**
 * Callback used when showing the phone verification dialog; it does nothing.
 */
internal object PhoneVerificationDialogAction : () -> Unit {
    /**
     * A singleton object, so every caller shares this one empty callback.
     */
    override fun invoke() {
        // no-op
    }
}

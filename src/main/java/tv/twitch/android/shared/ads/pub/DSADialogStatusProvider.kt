package tv.twitch.android.shared.ads.pub

/** Whether the ad transparency (DSA) dialog is shown now. */
interface DSADialogStatusProvider {

    fun isDSADialogActive(): Boolean
}

package tv.twitch.android.shared.ads.dsa.fragment

import tv.twitch.android.shared.ads.models.DSAUrlInput

/** Shows and dismisses the ad transparency (DSA) dialog for one ad. */
interface DSADialogRouter {

    fun showDSAWrapper(dsaUrlInput: DSAUrlInput, dismissListener: (Boolean) -> Unit)

    fun dismissDSAWrapper()
}

/*
 * Passes both dialog calls unchanged to the activity-backed DSADialogRouterImpl, so callers on the
 * player side get the same show and dismiss behaviour through the DSADialogRouter interface.
 */
package tv.twitch.android.shared.ads.dsa.fragment

import javax.inject.Inject
import tv.twitch.android.shared.ads.models.DSAUrlInput

class DSADialogPlayerRouter @Inject constructor(
    private val dsaAdOverlayIconRouter: DSADialogRouterImpl
) : DSADialogRouter {

    override fun showDSAWrapper(dsaUrlInput: DSAUrlInput, dismissListener: (Boolean) -> Unit) {
        dsaAdOverlayIconRouter.showDSAWrapper(dsaUrlInput, dismissListener)
    }

    override fun dismissDSAWrapper() {
        dsaAdOverlayIconRouter.dismissDSAWrapper()
    }
}

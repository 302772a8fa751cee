package tv.twitch.android.shared.inspection

import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate

class DebugRxMVPPortalViewDialogFragmentModule {

    @Named
    fun provideScreenName(): String {
        return "debug_portal"
    }

    /**
     * The fragment itself implements DialogDismissDelegate, so it is returned unchanged.
     */
    fun provideDebugRxMVPPortalViewDialogFragment(fragment: DebugRxMVPPortalViewDialogFragment): DialogDismissDelegate {
        return fragment
    }
}

/*
 * Supplies the named screen name "debug_portal" and lets the dialog fragment itself serve wherever
 * a DialogDismissDelegate is injected.
 */
package tv.twitch.android.shared.inspection

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate

@Module
class DebugRxMVPPortalViewDialogFragmentModule {

    @Named("ScreenName")
    @Provides
    fun provideScreenName(): String {
        return "debug_portal"
    }

    @Provides
    fun provideDebugRxMVPPortalViewDialogFragment(fragment: DebugRxMVPPortalViewDialogFragment): DialogDismissDelegate {
        return fragment
    }
}

/*
 * Builds a new MatureContentLockBottomSheetViewDelegate on the injected activity each time
 * createViewDelegate is called.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class MatureContentLockBottomSheetViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MatureContentLockBottomSheetViewDelegate>() {
    override fun createViewDelegate(): MatureContentLockBottomSheetViewDelegate {
        return MatureContentLockBottomSheetViewDelegate(activity)
    }
}

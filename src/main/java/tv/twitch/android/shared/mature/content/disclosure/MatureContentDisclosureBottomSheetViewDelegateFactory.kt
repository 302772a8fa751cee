/*
 * Builds a new bottom-sheet view delegate on each createViewDelegate call, using the injected
 * FragmentActivity as the Context for inflation.
 */
package tv.twitch.android.shared.mature.content.disclosure

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class MatureContentDisclosureBottomSheetViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MatureContentDisclosureBottomSheetViewDelegate>() {
    override fun createViewDelegate(): MatureContentDisclosureBottomSheetViewDelegate {
        return MatureContentDisclosureBottomSheetViewDelegate(activity)
    }
}

/*
 * Each createViewDelegate call builds a new FreeformTagsViewDelegate from the injected activity,
 * which inflates its default layout.
 */
package tv.twitch.android.shared.tags.freeform

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class FreeformTagsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<FreeformTagsViewDelegate>() {
    override fun createViewDelegate(): FreeformTagsViewDelegate = FreeformTagsViewDelegate(activity)
}

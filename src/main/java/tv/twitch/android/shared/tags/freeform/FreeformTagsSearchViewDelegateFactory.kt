/*
 * Builds the freeform tag search view for the injected activity.
 */
package tv.twitch.android.shared.tags.freeform

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.tags.R

class FreeformTagsSearchViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<FreeformTagsSearchViewDelegate>() {
    /**
     * Each call inflates freeform_tags_search into a new delegate. The layout is inflated with no
     * parent, so the layout attributes on its root take effect only once it is added to a
     * container.
     */
    override fun createViewDelegate(): FreeformTagsSearchViewDelegate =
        FreeformTagsSearchViewDelegate(LayoutInflater.from(activity).inflate(R.layout.freeform_tags_search, null, false))
}

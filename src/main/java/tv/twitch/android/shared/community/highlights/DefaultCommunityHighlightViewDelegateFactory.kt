/*
 * Each createViewDelegate call makes a new default highlight banner bound to the injected
 * activity.
 */
package tv.twitch.android.shared.community.highlights

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Makes the default highlight banner for a highlight's presenter.
 */
class DefaultCommunityHighlightViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<DefaultCommunityHighlightViewDelegate>() {
    override fun createViewDelegate() = DefaultCommunityHighlightViewDelegate(activity)
}

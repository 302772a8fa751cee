/*
 * Builds the expanded shoutouts view delegate from the injected activity, span helper, shoutouts
 * util and game list binder.
 */
package tv.twitch.android.shared.shoutouts

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.shoutouts.expanded.CommunityShoutoutsExpandedViewDelegate
import tv.twitch.android.shared.shoutouts.expanded.GameListAdapterBinder
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class CommunityShoutoutsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val shoutoutsUtil: ShoutoutsUtil,
    private val adapterBinder: GameListAdapterBinder,
) : ViewDelegateFactory<CommunityShoutoutsExpandedViewDelegate>() {
    /**
     * Each call builds a new delegate, and the factory keeps no view of its own.
     */
    override fun createViewDelegate() = CommunityShoutoutsExpandedViewDelegate(
        context = activity,
        annotationSpanHelper = annotationSpanHelper,
        shoutoutsUtil = shoutoutsUtil,
        adapterBinder = adapterBinder,
    )
}

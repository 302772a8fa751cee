/*
 * Builds the three drops view delegates on demand from the injected activity, each behind its own
 * ViewDelegateFactory.
 */
package tv.twitch.android.shared.drops.view

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate

class DropsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) {

    val timeBasedDropsExpandedViewDelegateFactory: ViewDelegateFactory<TimeBasedDropsExpandedViewDelegate> = viewDelegateFactory {
        TimeBasedDropsExpandedViewDelegate(activity)
    }

    /**
     * The time-based banner reuses the community highlight view delegate as it is.
     */
    val timeBasedDropsBannerViewDelegateFactory: ViewDelegateFactory<DefaultCommunityHighlightViewDelegate> = viewDelegateFactory {
        DefaultCommunityHighlightViewDelegate(activity)
    }

    val eventBasedDropsViewDelegateFactory: ViewDelegateFactory<DropsViewDelegate> = viewDelegateFactory {
        DropsViewDelegate(activity)
    }

}

/*
 * Binds the ad overlay layout: it looks up the learn-more button and the DSA icon container, and
 * turns button taps into LearnMoreClicked events for the presenter.
 */
package tv.twitch.android.shared.in_feed_ads.overlay

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.in_feed_ads.R

class DiscoveryFeedAdOverlayViewDelegate constructor(
    view: View,
) : RxViewDelegate<DiscoveryFeedAdOverlayPresenter.State, DiscoveryFeedAdOverlayPresenter.Event.View>(view) {

    private val learnMoreButton = contentView.findViewById<Button>(R.id.in_feed_ad_learn_more_button)
    /**
     * Public so the presenter's attach can hand it to the DSA icon presenter as its container.
     */
    val dsaIconContainer = contentView.findViewById<ViewGroup>(R.id.in_feed_ad_dsa_container)

    init {
        learnMoreButton.setOnClickListener {
            pushEvent(DiscoveryFeedAdOverlayPresenter.Event.View.LearnMoreClicked)
        }
    }
}

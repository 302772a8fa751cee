/*
 * Shows the sponsored-streams disclosure banner, forwards taps on it as a Click view event and
 * sizes it from the presenter's view state. In the showing state the banner wraps its content in
 * half-width landscape and spans the parent's width otherwise, while the hidden state leaves the
 * layout as it is. Every render starts a delayed transition on the banner's parent so that any
 * change is animated.
 */
package tv.twitch.android.feature.sponsored.streams

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SponsoredStreamsViewDelegate(
    context: Context,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<SponsoredStreamsPresenter.ViewState, SponsoredStreamsPresenter.Event.View>(
    LayoutInflater.from(context).inflate(R.layout.layout_sponsored_streams_banner, null, false)
) {
    private val disclosureView: View = findView(R.id.sponsored_streams_disclosure_view)

    init {
        disclosureView.setOnClickListener {
            eventDispatcher.pushEvent(SponsoredStreamsPresenter.Event.View.Click)
        }
    }

    override fun render(state: SponsoredStreamsPresenter.ViewState) {
        when (state) {
            SponsoredStreamsPresenter.ViewState.Hidden -> Unit
            is SponsoredStreamsPresenter.ViewState.Showing -> {
                // New FrameLayout params are set on every Showing render; height always wraps and
                // only the width depends on the flag.
                if (state.isHalfWidthLanscape) {
                    disclosureView.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                } else {
                    disclosureView.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        // Runs for Hidden too; render needs contentView to already have a parent, because the cast
        // throws when parent is null.
        transitionHelper.beginDelayedTransition(contentView.parent as View)
    }
}

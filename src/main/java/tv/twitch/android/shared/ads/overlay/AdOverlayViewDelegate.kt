/*
 * Renders AdOverlayState onto an inflated overlay and pushes learn-more taps as view events. The
 * view starts hidden. Each render hides it for NoAdPlaying or a minimized ad; otherwise it shows
 * the view with countdown text and a learn-more link that hasUrl toggles. The container, timer and
 * link views are also reported as obstructions.
 */
package tv.twitch.android.shared.ads.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.player.R
import tv.twitch.android.shared.player.ads.ObstructingViewsProvider
import tv.twitch.android.core.strings.R as StringsR

class AdOverlayViewDelegate(context: Context, contentView: View) :
    RxViewDelegate<AdOverlayState, AdOverlayViewEvent>(context, contentView),
    ObstructingViewsProvider {

    private val timerTextView: TextView = contentView.findViewById(R.id.ad_countdown_text)
    private val learnMoreTextView: TextView = contentView.findViewById(R.id.ad_overlay_learn_more)
    val videoAdsDSAContainer: ViewGroup = contentView.findViewById(R.id.video_ads_dsa_container)

    /**
     * Stays hidden until a non-minimized AdPlaying state is rendered.
     */
    init {
        hide()
    }

    override fun render(state: AdOverlayState) {
        if (state is AdOverlayState.NoAdPlaying) {
            hide()
        } else if (state is AdOverlayState.AdPlaying) {
            if (state.minimized) {
                hide()
            } else {
                // Only moves to the top of its parent when coming from hidden, not on every render
                // while already visible.
                if (!contentView.isShown) {
                    contentView.bringToFront()
                }
                show()
                // Both pod values are required: podPosition 2 and podSize 3 are formatted as 2, 3
                // plus the countdown, while either being null selects the countdown-only string.
                timerTextView.text = if (state.podPosition != null && state.podSize != null) {
                    context.getString(StringsR.string.ad_countdown_overlay_pod_1, state.podPosition, state.podSize, state.countdownText)
                } else {
                    context.getString(StringsR.string.ad_countdown_overlay_1, state.countdownText)
                }
                if (state.hasUrl) {
                    learnMoreTextView.visibility = View.VISIBLE
                } else {
                    learnMoreTextView.visibility = View.GONE
                }
                // Reset on each visible render; a GONE link gets no taps, so the event only
                // arrives when hasUrl was true.
                learnMoreTextView.setOnClickListener {
                    pushEvent(AdOverlayViewEvent.OnLearnMoreClicked)
                }
            }
        }
    }

    override fun getObstructingViews(): Set<Obstruction> {
        val obstructionPurpose = Obstruction.Purpose.OTHER

        return setOf(
            Obstruction(
                view = contentView,
                purpose = obstructionPurpose
            ),
            Obstruction(
                view = timerTextView,
                purpose = obstructionPurpose
            ),
            Obstruction(
                view = learnMoreTextView,
                purpose = obstructionPurpose
            )
        )
    }

    companion object {
        /**
         * Inflates without a parent, so the returned delegate's view joins no hierarchy until a
         * caller adds it.
         */
        fun createAndAddToContainer(layoutInflater: LayoutInflater): AdOverlayViewDelegate {
            val context = layoutInflater.context
            val contentView = layoutInflater.inflate(R.layout.surestream_ad_overlay, null, false)
            return AdOverlayViewDelegate(context, contentView)
        }
    }
}

/*
 * Displays the first-time screen for a channel's points. The layout is inflated in the constructor
 * call, without a parent. Rendering an Onboarding state fills the description with the streamer
 * and currency names, sets HTML-styled learn-more text, and wires taps on that text and on the
 * confirm container to the two events.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.android.core.strings.R as StringsR

class CommunityPointsOnboardingViewDelegate
constructor(
    context: Context
) : RxViewDelegate<CommunityPointsOnboardingViewDelegate.State, CommunityPointsOnboardingViewDelegate.Event>(
    context,
    View.inflate(context, R.layout.community_points_onboarding_screen, null)
) {

    private val description: TextView = findView(R.id.onboarding_description)
    private val learnMoreButton: TextView = findView(R.id.onboarding_description_learn_more)
    private val confirmButtonBackground: FrameLayout = findView(R.id.confirm_button_container)

    override fun render(state: State) {
        if (state is State.Onboarding) {
            // The argument order matters: streamerName fills the first placeholder of the string
            // and currencyName the second.
            this.description.text = context.getString(
                StringsR.string.onboarding_description,
                state.streamerName,
                state.currencyName
            )
            val str = context.getString(StringsR.string.onboarding_description_learn_more)
            // The learn-more string holds markup, which toHtmlSpanned turns into styled text
            // rather than showing the tags.
            this.learnMoreButton.text = str.toHtmlSpanned()
            this.learnMoreButton.setOnClickListener {
                pushEvent(Event.OnLearnMoreButtonClicked)
            }

            // Clicks are taken on the surrounding FrameLayout, so the whole confirm area responds
            // and not just any text inside it.
            confirmButtonBackground.setOnClickListener {
                pushEvent(Event.ConfirmButtonPressed)
            }
        }
    }

    sealed class State : ViewDelegateState {
        data class Onboarding(val streamerName: String, val currencyName: String) : State()
    }

    sealed class Event : ViewDelegateEvent {
        object ConfirmButtonPressed : Event()
        object OnLearnMoreButtonClicked : Event()
    }
}

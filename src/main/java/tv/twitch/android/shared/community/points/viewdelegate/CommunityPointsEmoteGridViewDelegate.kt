/*
 * Shows a grid of emote variants for a reward. A Loading state puts the list delegate into its
 * loading display. ShowEmotes switches it to loaded and picks the header text from the reward
 * type. The rows themselves come from the adapter passed to setAdapter, and configuration changes
 * are forwarded to the list delegate so it can adjust.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.core.strings.R as StringsR

class CommunityPointsEmoteGridViewDelegate
constructor(
    context: Context,
    root: View,
    private val listViewDelegate: ContentListViewDelegate
) : RxViewDelegate<CommunityPointsEmoteGridViewDelegate.State, CommunityPointsEmoteGridViewDelegate.ViewEvent>(
    context,
    root
) {
    // findView comes from the base view delegate and looks the header up in the root view given to
    // the constructor.
    private val headerText: TextView = findView(R.id.emote_grid_description)
    override fun render(state: State) {
        when (state) {
            is State.Loading -> {
                listViewDelegate.render(ListViewState.Loading)
            }
            is State.ShowEmotes -> {
                listViewDelegate.render(ListViewState.Loaded)
                // For example, a reward of type CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK gets the
                // modify-emote description; every other type falls through to the single-unlock
                // message.
                if (state.reward.type == CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK) {
                    headerText.text =
                        context.getString(StringsR.string.modify_emote_grid_description)
                } else {
                    headerText.text =
                        context.getString(StringsR.string.single_emote_unlock_message)
                }
            }
        }
    }

    fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // The list delegate does not receive configuration changes on its own, so this forwards
        // them after the base class has handled them.
        listViewDelegate.onConfigurationChanged()
    }

    sealed class State : ViewDelegateState {
        object Loading : State()
        data class ShowEmotes(val reward: CommunityPointsReward, val emoteSet: List<EmoteVariant>) :
            State()
    }

    sealed class ViewEvent : ViewDelegateEvent {

        /**
         * Carries the chosen variant together with its reward and a transaction id, so whoever
         * handles the event has everything needed to act on that selection.
         */
        data class SelectEmoteEvent(
            val emoteModel: EmoteVariant,
            val reward: CommunityPointsReward,
            val transactionId: String
        ) : ViewEvent()
    }
}

package tv.twitch.android.feature.stories.theatre.mentions

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.creator.info.banner.CreatorBriefsCreatorInfoRouter
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.util.Optional

/**
 * Shows a tooltip with the mentioned user over a tapped mention sticker; a tap on the tooltip
 * opens that user's channel and clears the selection.
 */
class StoryMentionToolTipPresenter @Inject constructor(
    private val selectedMentionedUserRepository: StorySelectedMentionedUserRepository,
    private val creatorInfoRouter: CreatorBriefsCreatorInfoRouter,
) : RxPresenter<StoryMentionToolTipPresenter.State, StoryMentionToolTipViewDelegate>(State(null)) {

    data class State(val mentionData: SelectedMentionData?) : PresenterState, ViewDelegateState

    sealed class Event {
        sealed class View : Event(), ViewDelegateEvent {
            data class ToolTipTapped(val mentionData: SelectedMentionData) : View()
        }
    }

    init {
        renderViewOnStateChange()
        directSubscribe(selectedMentionedUserRepository.dataObserver()) { selected ->
            pushState(State(selected.get()))
        }
        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                is Event.View.ToolTipTapped -> {
                    selectedMentionedUserRepository.pushUpdate(Optional.empty())
                    creatorInfoRouter.routeToUser(event.mentionData.userInfo, CreatorBriefsTrackingInteraction.MentionSticker)
                }
            }
        }
    }
}

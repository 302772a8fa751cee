/*
 * Builds the menu options for one VOD when created and pushes them as the first state.
 * renderViewOnStateChange lets each state be rendered to the attached view delegate. After attach,
 * a DELETE click publishes DeleteClicked with the event's VOD, and then onDismissListener closes
 * the menu.
 */
package tv.twitch.android.shared.videos.list.optionsmenu

import javax.inject.Inject

import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.videos.VodModel

class VideoMoreOptionsMenuPresenter @Inject constructor(
    private val resultPublisher: FragmentResultPublisher<VideoMoreOptionsMenuFragment.FragmentResult>,
    argumentsBundle: VideoMoreOptionsMenuFragment.FragmentArgumentsBundle
) : RxPresenter<VideoMoreOptionsMenuPresenter.State, VideoMoreOptionsMenuViewDelegate>() {

    var onDismissListener: (() -> Unit)? = null

    init {
        // Set up before the first pushState, so the initial options state is rendered.
        renderViewOnStateChange()
        val menuOptions = generateOptionsForVideo(argumentsBundle.vodModel)

        pushState(State.OptionsShown(menuOptions))
    }

    override fun attach(viewDelegate: VideoMoreOptionsMenuViewDelegate) {
        super.attach(viewDelegate)

        // A subscription starts on each attach, so a new view delegate gets its own event stream.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is VideoMoreOptionsMenuViewDelegate.Event.OptionClicked ->
                    when (event.optionType) {
                        VideoMenuOptionType.DELETE -> {
                            resultPublisher.publishResult(VideoMoreOptionsMenuFragment.FragmentResult.DeleteClicked(event.vodModel))
                            // Called after publishing, so the listener gets the result before
                            // dismissal. If no dismiss listener was set, the menu stays open.
                            onDismissListener?.invoke()
                        }
                    }
            }
        }

    }

    sealed class State : PresenterState, ViewDelegateState {
        data class OptionsShown(val options: List<VideoMenuOption>) : State()
    }

    /**
     * Delete is the only option, and it is built with true as its second argument.
     */
    private fun generateOptionsForVideo(vodModel: VodModel): List<VideoMenuOption> {
        return listOf(
            VideoMenuOption(VideoMenuOptionType.DELETE, true, vodModel)
        )
    }
}

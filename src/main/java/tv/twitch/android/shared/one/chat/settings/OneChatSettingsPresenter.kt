/*
 * Presents the chat position settings screen. The stored position from the theatre layout
 * preferences becomes presenter state, is converted to a view state, and is rendered. User
 * selections are tracked first and then written back to the preferences. That write reaches the
 * view only through the preference observer, which pushes a new state and triggers a render.
 * `show` and `hide` inflate and detach the view through the factory.
 */
package tv.twitch.android.shared.one.chat.settings

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.models.chat.OneChatPosition
import tv.twitch.android.models.chat.OneChatVerticalPresetPosition
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences

class OneChatSettingsPresenter @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
    private val theatrePrefs: TheatreLayoutPreferences,
    private val viewDelegateFactory: OneChatSettingsViewDelegateFactory
) : RxPresenter<OneChatSettingsPresenter.State, OneChatSettingsViewDelegate>() {

    init {
        registerWithContainer(viewDelegateFactory)

        // Each emission replaces the whole state, which holds only the position.
        directSubscribe(theatrePrefs.oneChatPositionObserver()) { position ->
            pushState(State(position))
        }

        observeViewEvents()
        observeViewAndStateChanges()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    private fun observeViewAndStateChanges() {
        // `distinctUntilChanged` compares the delegate and the converted view state as a pair. A
        // position that maps to the same view state on the same delegate is therefore not rendered
        // twice.
        directSubscribe(
            viewAndStateObserver()
                .map { (viewDelegate, state) ->
                    viewDelegate to state.convertToViewState()
                }
                .distinctUntilChanged()
        ) { (viewDelegate, viewState) ->
            viewDelegate.render(viewState)
        }
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver()) {
            when (it) {
                is OneChatSettingsViewDelegate.Event.VerticalPositionSelected -> {
                    trackSettingsChange("one_chat_display_options", it.preset.trackingString)
                    // Only the preset's percentage is stored. It is turned back into a preset by
                    // `verticalPositionPercentageToPreset` when the state is rendered.
                    theatrePrefs.setOneChatVerticalPosition(it.preset.percentage)
                }
                is OneChatSettingsViewDelegate.Event.HorizontalPositionSelected -> {
                    trackSettingsChange(
                        action = "one_chat_display_options_horizontal",
                        modifier = it.position.trackingString
                    )
                    theatrePrefs.setOneChatHorizontalPosition(it.position)
                }
            }
        }
    }

    private fun State.convertToViewState() =
        OneChatSettingsViewDelegate.State(
            position.horizontalPosition,
            verticalPositionPercentageToPreset(position.verticalPosition)
        )

    private fun trackSettingsChange(
        action: String,
        modifier: String
    ) {
        // The "tap" and "player_settings" arguments are fixed; only the action and modifier vary
        // between the two selections.
        pageViewTracker.uiInteraction(
            screenName,
            "tap",
            "player_settings",
            action,
            modifier
        )
    }

    /**
     * Maps only exact matches of the Top, Center or Bottom percentage to a preset. Any other
     * stored percentage gives null, so the view state carries no vertical preset.
     */
    private fun verticalPositionPercentageToPreset(percentage: Int) =
        when (percentage) {
            OneChatVerticalPresetPosition.Top.percentage ->
                OneChatVerticalPresetPosition.Top
            OneChatVerticalPresetPosition.Center.percentage ->
                OneChatVerticalPresetPosition.Center
            OneChatVerticalPresetPosition.Bottom.percentage ->
                OneChatVerticalPresetPosition.Bottom
            else ->
                null
        }

    companion object {}

    data class State(val position: OneChatPosition) : PresenterState
}

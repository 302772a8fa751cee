/*
 * Decides whether the leaderboard header is shown by folding UI events into a single state
 * machine. The public on* methods each push one Event; the processor copies the current
 * VisibilityParams with that event's change, then recomputes LeaderboardHeaderVisibility from the
 * new params with visibilityFromParams. observeVisibility exposes only that derived part of the
 * state. The initial state reads the orientation from the Experience when the class is
 * constructed, and the header stays hidden until a load event arrives.
 */
package tv.twitch.android.shared.leaderboards.webview

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.shared.leaderboards.model.LeaderboardButtonViewState

class LeaderboardsWebViewVisibilityCoordinator @Inject constructor(
    private val activity: FragmentActivity, private val experience: Experience
) {

    /**
     * When isToggleActive is true, isToggledOn alone decides landscape visibility; when it is
     * false, landscape falls back to hiding behind the keyboard or community highlight.
     */
    data class LandscapeVisibilityToggle(val isToggleActive: Boolean, val isToggledOn: Boolean)
    /**
     * The defaults start with the toggle active and on, so a loaded landscape view with no other
     * input shows the header.
     */
    data class VisibilityParams(
        val isLoaded: Boolean = false,
        val isError: Boolean = false,
        val isLandscape: Boolean = false,
        val isKeyboardVisible: Boolean = false,
        val isHighlightVisible: Boolean = false,
        val visibilityToggle: LandscapeVisibilityToggle = LandscapeVisibilityToggle(true, true),
        val hasExtensions: Boolean = false
    )

    data class LeaderboardHeaderVisibility(
        val isVisible: Boolean = false,
        val buttonViewState: LeaderboardButtonViewState = LeaderboardButtonViewState(false, false),
        val isLeaderboardAvailable: Boolean = false,
        val areExtensionsAvailable: Boolean = false,
        val shouldShowLeaderboardsExtensionsEntry: Boolean = false
    )

    data class State(
        val visibilityParams: VisibilityParams,
        val visibility: LeaderboardHeaderVisibility
    ) : PresenterState

    sealed class Event : StateUpdateEvent {
        object OnLoaded : Event()
        object OnError : Event()
        object OnConfigurationUpdated : Event()
        object OnToggleVisibilityRequested : Event()
        data class OnKeyboardVisibilityUpdated(val isKeyboardVisible: Boolean) : Event()
        data class OnCommunityHighlightVisibilityUpdated(val isHighlightVisible: Boolean) : Event()
        data class OnExtensionsDataReady(val hasExtensions: Boolean) : Event()
    }

    /**
     * Error or not-loaded always hides. For example, loaded in landscape with the toggle active
     * and toggled off gives isVisible false and button state (true, false). Loaded in portrait
     * with the keyboard hidden gives true whatever the toggle or highlight says.
     */
    private fun visibilityFromParams(params: VisibilityParams) = with(params) {
        val isVisible = when {
            !isLoaded || isError -> false
            isLandscape ->
                if (visibilityToggle.isToggleActive) {
                    visibilityToggle.isToggledOn
                } else !isHighlightVisible && !isKeyboardVisible
            else -> !isKeyboardVisible
        }

        // The button state is built only from isLandscape, isLoaded and the isVisible just
        // computed, so in portrait both of its values are false.
        return@with LeaderboardHeaderVisibility(
            isVisible,
            LeaderboardButtonViewState(isLandscape && isLoaded, isLandscape && isVisible),
            isLoaded,
            hasExtensions,
            // We only show the leaderboards entry if it's visible & in portrait mode & there are extensions available.
            isVisible && !isLandscape && hasExtensions
        )
    }

    /**
     * State holds only the params and the visibility derived from them, so every field of the
     * output can be rebuilt from the params alone.
     */
    private val stateMachine: StateMachine<State, Event, PresenterAction> =
        StateMachine<State, Event, PresenterAction>(State(VisibilityParams(isLandscape = experience.isLandscapeMode(activity)),
            LeaderboardHeaderVisibility()
        ), processor = { state, event ->
            with(state.visibilityParams) {
                // No event sets isError or isLoaded back to false. The toggle event flips the
                // currently shown visibility rather than the stored isToggledOn, so the first
                // toggle on a hidden header turns it on.
                val params = when (event) {
                    is Event.OnLoaded -> copy(
                        isLoaded = true
                    )
                    is Event.OnConfigurationUpdated -> copy(
                        isLandscape = experience.isLandscapeMode(activity)
                    )
                    is Event.OnToggleVisibilityRequested -> copy(
                        visibilityToggle = LandscapeVisibilityToggle(
                            isToggleActive = true, isToggledOn = !state.visibility.isVisible
                        )
                    )
                    is Event.OnKeyboardVisibilityUpdated -> {
                        // A visible keyboard deactivates the toggle, so landscape falls back to
                        // the automatic rule, which hides the header. Hiding the keyboard
                        // reactivates the toggle with its earlier isToggledOn kept.
                        val toggle = visibilityToggle.copy(
                            isToggleActive = !event.isKeyboardVisible
                        )
                        copy(
                            isKeyboardVisible = event.isKeyboardVisible, visibilityToggle = toggle
                        )
                    }
                    is Event.OnCommunityHighlightVisibilityUpdated -> {
                        // This mirrors the keyboard case. Whichever of these two events came last
                        // sets isToggleActive, so hiding the keyboard reactivates the toggle even
                        // while a highlight is still visible.
                        val toggle = visibilityToggle.copy(
                            isToggleActive = !event.isHighlightVisible
                        )
                        // Every branch returns a full copy, so fields not named in an event keep
                        // their previous values.
                        copy(
                            isHighlightVisible = event.isHighlightVisible,
                            visibilityToggle = toggle
                        )
                    }
                    is Event.OnError -> copy(
                        isError = true
                    )
                    is Event.OnExtensionsDataReady -> copy(hasExtensions = event.hasExtensions)
                }
                // No side actions are emitted; each event only produces a recomputed State.
                noAction(State(params, visibilityFromParams(params)))
            }
        })

    /**
     * An observable that propagates the visibility state of the leaderboards.
     */
    fun observeVisibility(): Flowable<LeaderboardHeaderVisibility> =
        stateMachine.observeState().map { it.visibility }

    /**
     * Called when the leaderboards web view has successfully loaded.
     */
    fun onLeaderboardsLoaded() {
        stateMachine.pushEvent(Event.OnLoaded)
    }

    /**
     * Called when the leaderboards web view has encountered an error.
     */
    fun onLeaderboardsError() {
        stateMachine.pushEvent(Event.OnError)
    }

    /**
     * Called when the Activity detects a configuration update,
     * such as a change in [android.content.res.Configuration.orientation]
     */
    fun onConfigurationUpdated() {
        // The new orientation is read from the Experience here rather than passed in, so the
        // activity must already reflect the new configuration when this is called.
        stateMachine.pushEvent(Event.OnConfigurationUpdated)
    }

    /**
     * Called when the Activity detects a change in keyboard visibility
     */
    fun onKeyboardVisibilityUpdated(isKeyboardVisible: Boolean) {
        stateMachine.pushEvent(Event.OnKeyboardVisibilityUpdated(isKeyboardVisible))
    }

    /**
     * Called when the community highlight visibility was updated
     */
    fun onCommunityHighlightVisibilityUpdated(isHighlightVisible: Boolean) {
        stateMachine.pushEvent(Event.OnCommunityHighlightVisibilityUpdated(isHighlightVisible))
    }

    /**
     * Called when a toggle of the leaderboards visibility in landscape orientation is requested
     */
    fun onToggleLeaderboardRequested() {
        // The toggle can be requested in portrait too. It changes the stored toggle, but that only
        // affects visibility once the orientation is landscape.
        stateMachine.pushEvent(Event.OnToggleVisibilityRequested)
    }

    /**
     * Called when the availability of extensions associated with the leaderboard is updated
     */
    fun onExtensionsDataReady(hasExtensions: Boolean) {
        // This changes only whether the extensions entry is offered, which also requires a visible
        // header in portrait.
        stateMachine.pushEvent(Event.OnExtensionsDataReady(hasExtensions))
    }
}

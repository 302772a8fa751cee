/*
 * Keeps a chat debug view inflated and attached only while at least one debug feature is
 * registered. Callers add features through addFeature, which pushes an event into a state updater.
 * The updater turns each event into a Disabled or Enabled state, inflating the view through the
 * factory on the first feature and detaching it after the last one is removed. A container hook
 * shows the host view group and moves the view into it on attach, then removes the view and hides
 * the group on detach.
 */
package tv.twitch.android.shared.chat.debug

import android.view.View
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer

class ChatDebugViewPresenter @Inject constructor(
    val viewDelegateFactory: ChatDebugViewFactory
) : RxPresenter<ChatDebugViewPresenter.State, ChatDebugViewDelegate>(), IChatDebugContainer {

    /**
     * Disabled means no view is inflated. Enabled always holds a non-empty set: the only way into
     * Enabled starts from one feature, and a removal that would empty the set returns Disabled
     * instead.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Disabled : State()

        data class Enabled(
            val featureSet: Set<ChatDebugFeature>
        ) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        class AddFeature(val debugFeature: ChatDebugFeature) : UpdateEvent()
        class RemoveFeature(val debugFeature: ChatDebugFeature) : UpdateEvent()
    }

    /**
     * Starts Disabled. processStateUpdate also carries the inflate and detach side effects, so
     * each runs once per transition rather than on every event.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Disabled) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (currentState) {
                // A removal while nothing is shown has nothing to undo, so the state comes back
                // unchanged.
                State.Disabled -> {
                    when (updateEvent) {
                        is UpdateEvent.AddFeature -> {
                            // Inflation happens only on this Disabled-to-Enabled step; later
                            // additions reuse the view that is already inflated.
                            viewDelegateFactory.inflate()
                            State.Enabled(
                                featureSet = setOf(updateEvent.debugFeature)
                            )
                        }
                        is UpdateEvent.RemoveFeature -> currentState
                    }
                }
                is State.Enabled -> {
                    // Adding uses set equality, so adding an equal feature a second time leaves
                    // the set as it was.
                    when (updateEvent) {
                        is UpdateEvent.AddFeature -> currentState.copy(
                            featureSet = currentState.featureSet + updateEvent.debugFeature
                        )
                        is UpdateEvent.RemoveFeature -> {
                            // Removal matches by viewId, not by equality. With unequal features A
                            // and B that share a viewId, removing either one drops both.
                            val newSet = currentState.featureSet.toMutableSet().apply {
                                removeAll { it.viewId == updateEvent.debugFeature.viewId }
                            }
                            // The last removal detaches the view and falls back to Disabled, so a
                            // later AddFeature inflates the view again.
                            if (newSet.isNotEmpty()) {
                                currentState.copy(
                                    featureSet = newSet
                                )
                            } else {
                                viewDelegateFactory.detach()
                                State.Disabled
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        renderViewOnStateChange()
        registerStateUpdater(stateUpdater)

        // The first lambda runs on attach: it makes the container visible and moves the delegate
        // out of any previous parent into it. The second reverses that and sets GONE so the empty
        // container takes no layout space.
        registerWithContainer(
            viewDelegateFactory,
            { viewDelegate, viewGroup ->
                viewGroup.visibility = View.VISIBLE
                viewDelegate.removeFromParentAndAddTo(viewGroup)
            },
            { viewDelegate, viewGroup ->
                viewDelegate.removeFromParent()
                viewGroup.visibility = View.GONE
            }
        )
    }

    /**
     * Entry point from IChatDebugContainer. The state change and any inflation happen inside the
     * state updater, not here.
     */
    override fun addFeature(chatDebugFeature: ChatDebugFeature) {
        stateUpdater.pushStateUpdate(
            UpdateEvent.AddFeature(chatDebugFeature)
        )
    }
}

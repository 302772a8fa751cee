/*
 * Plays a reaction animation over the player in response to requests from a shared event
 * dispatcher. Each request carries a reaction model and a flag. When the model has a bitmap, the
 * presenter pushes an Animating state that holds the raw animation resource for the reaction type.
 * When the view reports AnimationEnded, the presenter pairs that event with the latest state,
 * forwards the reaction and flag to the ftue request dispatcher, and returns to Idle. A hide
 * request or the presenter becoming inactive also returns it to Idle, while show and hide inflate
 * and detach the view through the factory.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.animation

import android.graphics.Bitmap
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.player.overlay.R
import tv.twitch.android.shared.creator.reactions.network.ReactionModel

class CreatorBriefsPlayerOverlayReactionsAnimationPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPlayerOverlayReactionsAnimationViewDelegateFactory,
    @Named("reactionsAnimationRequest") private val animationRequestEventDispatcher: SharedEventDispatcher<Pair<ReactionModel, Boolean>>,
    @Named("reactionsFtueRequest") private val ftueRequestEventDispatcher: SharedEventDispatcher<Pair<ReactionModel, Boolean>>,
    @Named("reactionsOverlayHideRequest") private val cancelReactionsOverlayEventDispatcher: SharedEventDispatcher<Boolean>
) : RxPresenter<CreatorBriefsPlayerOverlayReactionsAnimationPresenter.State, CreatorBriefsPlayerOverlayReactionsAnimationViewDelegate>() {

    /**
     * The observers are wired first and Idle is pushed last, as the starting state.
     */
    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        observeReactionsClickEvents()
        observeViewEvent()
        observeCancelEvents()
        pushState(State.Idle)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    /**
     * Idle is pushed before the superclass call, so rendering it cancels and hides any running
     * animation.
     */
    override fun onInactive() {
        pushState(State.Idle)
        super.onInactive()
    }

    private fun observeReactionsClickEvents() {
        // A request whose model has no bitmap is dropped, leaving the current state, and any
        // running animation, untouched. A request that arrives while one is animating replaces
        // that state.
        directSubscribe(animationRequestEventDispatcher.dataObserver()) {
            val image = getImageBitmapForReaction(it.first)
            if (image != null) {
                pushState(
                    State.Animating(
                        animationFileResId = getAnimationFileForReaction(it.first),
                        bitmap = image,
                        shouldPlayAfterwards = it.second,
                        reactionModel = it.first
                    )
                )
            }
        }
    }

    private fun observeViewEvent() {
        val completionEvents = viewEventObserver(this)
            .ofType(CreatorBriefsPlayerOverlayReactionsAnimationViewDelegate.ViewEvent.AnimationEnded::class.java)

        // it.second is the state current when the end event fired. If a hide request already reset
        // it to Idle, requestFtue sends nothing and Idle is pushed again.
        directSubscribe(
            withLatestFromStateObserver(completionEvents)
        ) {
            val state = it.second
            requestFtue(state)
            pushState(State.Idle)
        }
    }

    /**
     * The when is exhaustive over the reaction types, so a new type needs its own animation
     * resource here.
     */
    private fun getAnimationFileForReaction(model: ReactionModel): Int {
        return when (model.type) {
            is ReactionModel.ReactionType.Hype -> R.raw.reaction_hype
            is ReactionModel.ReactionType.Sad -> R.raw.reaction_oh_no
            is ReactionModel.ReactionType.Love -> R.raw.reaction_love
            is ReactionModel.ReactionType.Laugh -> R.raw.reaction_funny
            is ReactionModel.ReactionType.Praise -> R.raw.reaction_support
        }
    }

    private fun getImageBitmapForReaction(model: ReactionModel): Bitmap? {
        return model.bitmap
    }

    // Forwards the finished reaction so the first-time-user experience can follow it
    private fun requestFtue(state: State) {
        // Only Animating carries a reaction, so an Idle state forwards nothing.
        if (state is State.Animating) {
            ftueRequestEventDispatcher.pushUpdate(Pair(state.reactionModel, state.shouldPlayAfterwards))
        }
    }

    /**
     * The Boolean payload is ignored, so every hide request resets to Idle.
     */
    private fun observeCancelEvents() {
        directSubscribe(cancelReactionsOverlayEventDispatcher.dataObserver()) {
            pushState(State.Idle)
        }
    }

    /**
     * One sealed hierarchy serves as both the presenter state and the state the view delegate
     * renders.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Idle : State()
        data class Animating(
            val animationFileResId: Int,
            val bitmap: Bitmap,
            val shouldPlayAfterwards: Boolean,
            val reactionModel: ReactionModel,
        ) : State()
    }
}

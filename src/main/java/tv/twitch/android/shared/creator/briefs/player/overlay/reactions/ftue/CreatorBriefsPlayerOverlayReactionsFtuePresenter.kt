/*
 * Shows a one-time tip for each reaction type over the brief player, and requests playback
 * afterward when asked. Requests arrive from the FTUE dispatcher as a reaction model plus a play
 * flag. On a type's first showing with both bitmap and token present, the presenter marks it seen
 * in preferences, pushes ShowFtue and arms a two-second timer that pushes HideFtue and then issues
 * the play request. In every other case only the play request is issued. A cancel event drops the
 * pending timer and pushes HideFtue built from the latest state, without a play request, while
 * show and hide inflate or detach the view.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.ftue

import android.graphics.Bitmap
import androidx.annotation.StringRes
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.ftue.CreatorBriefsPlayerOverlayReactionsFtuePresenter.State
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModel.ReactionType
import tv.twitch.android.shared.creator.reactions.network.getTypeString
import tv.twitch.android.shared.preferences.CreatorBriefsReactionsFtuePreferences
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class CreatorBriefsPlayerOverlayReactionsFtuePresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPlayerOverlayReactionsFtueViewDelegateFactory,
    @Named("reactionsFtueRequest") private val reactionsFtueEventDispatcher: SharedEventDispatcher<Pair<ReactionModel, Boolean>>,
    private val creatorBriefsReactionsFtuePreferences: CreatorBriefsReactionsFtuePreferences,
    private val playbackEventProvider: SharedEventDispatcher<CreatorBriefPlaybackEvent>,
    @Named("reactionsOverlayHideRequest") private val cancelReactionsOverlayEventDispatcher: SharedEventDispatcher<Boolean>,
) : RxPresenter<State, CreatorBriefsPlayerOverlayReactionsFtueViewDelegate>() {

    /**
     * Both variants carry the same fields so the cancel path can rebuild a HideFtue from whichever
     * state is current; type holds a string resource id.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val type: Int
        abstract val icon: Bitmap
        abstract val emoteName: String
        data class ShowFtue(
            override val type: Int,
            override val icon: Bitmap,
            override val emoteName: String,
        ) : State()
        data class HideFtue(
            override val type: Int,
            override val icon: Bitmap,
            override val emoteName: String,
        ) : State()
    }
    init {
        registerWithContainer(viewFactory)

        renderViewOnStateChange()

        observeAnimationEvents()
        observeCancelEvents()
    }

    /**
     * Pending auto-hide, replaced for each new tip and disposed on cancel, so a stale timer cannot
     * hide a newer tip or fire after cancelling.
     */
    private var hideFtueTimer: Disposable? = null

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeAnimationEvents() {
        directSubscribe(reactionsFtueEventDispatcher.dataObserver()) { (reactionPane, shouldPlay) ->
            maybeShowFtue(reactionPane, shouldPlay)
        }
    }

    private fun hideFtue(@StringRes type: Int, icon: Bitmap, emoteName: String, shouldPlay: Boolean) {
        pushState(State.HideFtue(type, icon, emoteName))
        // The play request waits for the tip to hide, so when shouldPlay is true playback is
        // requested only after the two-second display.
        maybePlayBrief(shouldPlay)
    }

    private fun maybeShowFtue(reactionPane: ReactionModel, shouldPlay: Boolean) {
        val bitmap = reactionPane.bitmap
        val token = reactionPane.token
        // A missing bitmap or token, or a type already seen, skips the tip; for example, a null
        // bitmap with shouldPlay true issues the play request at once.
        if (bitmap == null || token == null || getPreferenceSeenFromReactionType(reactionPane)) {
            maybePlayBrief(shouldPlay)
            return
        }
        // The type is marked seen before the tip is shown, so a repeat request of the same type,
        // even during the current display, takes the skip path.
        setPreferenceSeenFromReactionType(reactionPane.type)
        scheduleHideFtue(reactionPane.getTypeString(), bitmap, token, shouldPlay)
        pushState(State.ShowFtue(reactionPane.getTypeString(), bitmap, token))
    }

    private fun getPreferenceSeenFromReactionType(reactionModel: ReactionModel) =
        when (reactionModel.type) {
            ReactionType.Laugh -> creatorBriefsReactionsFtuePreferences.hasSeenLaughFtue
            ReactionType.Sad -> creatorBriefsReactionsFtuePreferences.hasSeenSadFtue
            ReactionType.Hype -> creatorBriefsReactionsFtuePreferences.hasSeenHypeFtue
            ReactionType.Praise -> creatorBriefsReactionsFtuePreferences.hasSeenPraiseFtue
            ReactionType.Love -> creatorBriefsReactionsFtuePreferences.hasSeenLoveFtue
        }

    private fun setPreferenceSeenFromReactionType(type: ReactionType) {
        when (type) {
            ReactionType.Laugh -> creatorBriefsReactionsFtuePreferences.hasSeenLaughFtue = true
            ReactionType.Sad -> creatorBriefsReactionsFtuePreferences.hasSeenSadFtue = true
            ReactionType.Hype -> creatorBriefsReactionsFtuePreferences.hasSeenHypeFtue = true
            ReactionType.Praise -> creatorBriefsReactionsFtuePreferences.hasSeenPraiseFtue = true
            ReactionType.Love -> creatorBriefsReactionsFtuePreferences.hasSeenLoveFtue = true
        }
    }

    private fun maybePlayBrief(shouldPlay: Boolean) {
        if (shouldPlay) {
            playbackEventProvider.pushUpdate(CreatorBriefPlaybackEvent.TogglePlayPauseRequested(true))
        }
    }

    // Hides the FTUE automatically after a short delay
    private fun scheduleHideFtue(@StringRes type: Int, icon: Bitmap, emoteName: String, shouldPlay: Boolean) {
        // Disposing the previous timer gives a second tip arriving within two seconds a full two
        // seconds, instead of letting the first timer hide it; the first timer's play request is
        // dropped as well.
        hideFtueTimer?.dispose()
        hideFtueTimer = Single.timer(2L, TimeUnit.SECONDS)
            .async()
            .safeSubscribe {
                hideFtue(type, icon, emoteName, shouldPlay)
            }
    }

    private fun observeCancelEvents() {
        directSubscribe(withLatestFromStateObserver(cancelReactionsOverlayEventDispatcher.dataObserver())) { (_, state) ->
            hideFtueTimer?.dispose()
            // The latest state's fields are reused because HideFtue needs them, and no play
            // request follows on this path.
            pushState(State.HideFtue(state.type, state.icon, state.emoteName))
        }
    }

    companion object
}

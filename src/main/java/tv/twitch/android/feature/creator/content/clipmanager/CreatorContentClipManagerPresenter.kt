/*
 * Runs a screen for managing one clip: it owns a clip player, a bottom toolbar and the collapsible
 * action bar header. It also hands clip manager requests back to the caller. Player states become
 * Playing or Stopped events on a state machine, and the view delegate renders the resulting state
 * by hiding or showing the thumbnail. Setup (player init and subscriptions) happens in init and
 * view wiring in attach. Playback starts at position 0 in onActive, and onDestroy restores the
 * action bar and releases the player.
 */
package tv.twitch.android.feature.creator.content.clipmanager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.activities.ToolbarMode
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.content.tracking.ClipManagerTracker
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.shared.clip.manager.pub.ClipManagerRequest
import tv.twitch.android.shared.clip.manager.toolbar.ClipManagerToolbarPresenter
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.ClipAssetPlayerPresenter
import tv.twitch.android.feature.creator.content.InternalCreatorContentRouter

class CreatorContentClipManagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val context: Context,
    private val model: ClipModel,
    private val asset: ClipAsset,
    private val tracker: ClipManagerTracker,
    private val toolbarPresenter: ClipManagerToolbarPresenter,
    private val clipManagerRequestProvider: DataProvider<ClipManagerRequest>,
    private val clipPlayerPresenter: ClipAssetPlayerPresenter,
    private val creatorContentRouter: InternalCreatorContentRouter,
    private val collapsibleActionBar: HasCollapsibleActionBar
) : RxPresenter<CreatorContentClipManagerPresenter.State, CreatorContentClipManagerViewDelegate>() {
    /**
     * Only Initial exposes its asset, which the view needs for the thumbnail URL; render tells
     * Playing and Stopped apart by type alone.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Initial(
            private val clipModel: ClipModel,
            val clipAsset: ClipAsset
        ) : State()

        data class Playing(
            private val clipModel: ClipModel,
            private val clipAsset: ClipAsset
        ) : State()

        data class Stopped(
            private val clipModel: ClipModel,
            private val clipAsset: ClipAsset
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        object Playing : Event()
        object Stopped : Event()
    }

    sealed class Action : PresenterAction

    /**
     * Starts in Initial, built from the injected model and asset.
     */
    private val stateMachine: StateMachine<State, Event, Action> =
        StateMachine(initialState = State.Initial(model, asset), actionHandler = ::handleAction, processor = ::processStateUpdate)

    init {
        registerStateMachine(stateMachine)
        // Both sub-presenters are registered here so they follow this presenter's lifecycle
        // callbacks.
        registerSubPresentersForLifecycleEvents(clipPlayerPresenter, toolbarPresenter)

        renderViewOnStateChange()
        initializePlayer()
        observeClipManagerRequests()
    }

    override fun attach(viewDelegate: CreatorContentClipManagerViewDelegate) {
        super.attach(viewDelegate)

        clipPlayerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)

        // set toolbar
        collapsibleActionBar.run {
            expandActionBar()
            setToolbarMode(ToolbarMode.BackButtonAndCustomView(viewDelegate.creatorContentClipManagerHeaderViewDelegate.contentView))
        }

        // set header title
        val title = model.parentClipId
        // A non-null parentClipId selects the fixed portrait clip string instead of the clip's own
        // title.
        val headerTitle = if (title != null) {
            context.getString(R.string.portrait_clip_title)
        } else {
            model.title
        }

        viewDelegate.creatorContentClipManagerHeaderViewDelegate.render(
            CreatorContentClipManagerHeaderViewDelegate.State(
                title = headerTitle,
                dateTime = model.defaultAsset.getLocalizedCreatedAtString(context)
            )
        )

        // set toolbar and show
        toolbarPresenter.setViewDelegateContainer(viewDelegate.bottomToolbarContainer)
        toolbarPresenter.show()
    }

    override fun onActive() {
        super.onActive()

        tracker.trackClipManagerPageView()
        tracker.trackClipView()

        // Each time the screen becomes active, playback restarts from position 0.
        clipPlayerPresenter.play(0)
    }

    override fun onDestroy() {
        collapsibleActionBar.run {
            unsetActionBarColor()
            setToolbarMode(ToolbarMode.DEFAULT)
        }

        // The player is released before the base teardown runs.
        clipPlayerPresenter.releaseResources()
        super.onDestroy()
    }

    private fun observeClipManagerRequests() {
        directSubscribe(clipManagerRequestProvider.dataObserver()) {
            // The request reaches whatever listener is registered under this key on the activity's
            // fragment manager, so the key and bundle name must match that listener's; the router
            // then leaves the clip manager.
            activity.supportFragmentManager.setFragmentResult("ClipManagerRequestKey", Bundle().apply {
                putParcelable("clipManagerRequest", it)
            })

            creatorContentRouter.exitClipManager()
        }
    }

    private fun initializePlayer() {
        // The initial quality is passed as the string form of the 1080p enum value.
        clipPlayerPresenter.init(model, asset, initialQuality = ClipQuality.Quality1080p.toString())
        directSubscribe(clipPlayerPresenter.playerStateObserver()) {
            when (it) {
                is PlayerPresenterState.Finished -> {
                    // Replaying on Finished makes the clip loop, and no Stopped event is pushed,
                    // so the thumbnail stays hidden between loops.
                    clipPlayerPresenter.replayClip()
                }
                is PlayerPresenterState.Playing -> {
                    stateMachine.pushEvent(Event.Playing)
                }
                is PlayerPresenterState.Error, is PlayerPresenterState.Stopped -> {
                    stateMachine.pushEvent(Event.Stopped)
                }
                else -> {}
            }
        }
    }

    /**
     * The current state is ignored: each event fully replaces it with a new state built from the
     * same model and asset, and never yields an action.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.Playing -> State.Playing(model, asset).noAction()
            is Event.Stopped -> State.Stopped(model, asset).noAction()
        }
    }

    /**
     * Action is sealed with no subclasses, so the state machine has nothing to pass here.
     */
    private fun handleAction(action: Action) {
        // do nothing, no actions available
    }
}

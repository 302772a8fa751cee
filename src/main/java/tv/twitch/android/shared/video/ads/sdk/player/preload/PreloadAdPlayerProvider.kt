/*
 * Hands out up to two lazily created MP4 players to ad ids and reports their playback events
 * through one action stream. getPlayer binds an ad id to the first unbound player, creating it on
 * first use, and pushes PlayerAssigned. resetPlayer unbinds the ad, resets the player if it was
 * created, and pushes PlayerReleased with the number of ads still bound. Each player's listener
 * feeds handleListenerActions, which tags the callback with One or Two and pushes a matching
 * Event. The state machine tracks which player is active and turns events into
 * PreloadPlayerProviderAction values, splitting buffering and readiness by whether they come from
 * the active player.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.util.isInitialized

class PreloadAdPlayerProvider @Inject constructor(
    private val playerFactory: PlayerFactory,
    private val playerConfigurationFactory: PlayerConfiguration.Factory,
) : RxPresenter<PreloadAdPlayerProvider.State, BaseViewDelegate>() {

    /**
     * Each player gets its own listener so that observeListeners can tag every callback with the
     * player it came from.
     */
    private val listener1 = PreloadAdPlayerListener()
    private val listener2 = PreloadAdPlayerListener()

    /**
     * Created only when value is first read, in getPlayer or when PlaybackStarted reads the
     * duration; the isInitialized checks in resetPlayer and cleanupPlayers avoid building a player
     * just to reset or release it.
     */
    private val twitchPlayer1 = lazy {
        playerFactory.createPlayer(playerConfigurationFactory.create(ContentFormat.MP4), listener1, javaClass.simpleName).also { it.setShouldLoadInBackground(true) }
    }
    /**
     * Twin of twitchPlayer1 with its own listener; getPlayer binds it only while twitchPlayer1 is
     * already bound to another ad.
     */
    private val twitchPlayer2 = lazy {
        playerFactory.createPlayer(playerConfigurationFactory.create(ContentFormat.MP4), listener2, javaClass.simpleName).also { it.setShouldLoadInBackground(true) }
    }

    /**
     * Maps each ad id to the Lazy holder rather than the player, so the membership checks in
     * getPlayer and the match in resetPlayer compare holders without creating a player. getPlayer
     * adds an entry only when a holder is unbound, so there are at most two entries.
     */
    private val adIdAndPlayerPairs = mutableMapOf<String, Lazy<TwitchPlayer>>()

    /**
     * The action handler does nothing, so actions reach callers only through observeActions.
     */
    private val stateMachine = StateMachine<State, Event, PreloadPlayerProviderAction>(
        initialState = State.Inactive,
        actionHandler = { },
        processor = { state, event ->
            when (state) {
                is State.Inactive -> {
                    // Any assignment moves Inactive to Active(One), whichever player the event
                    // names; every other event is ignored while nothing is bound.
                    when (event) {
                        is Event.PlayerAssigned -> {
                            noAction(State.Active(PreloadAdPlayer.One))
                        }
                        else -> noAction(state)
                    }
                }
                is State.Active -> {
                    val activePlayer = state.preloadAdPlayer
                    val eventPlayer = event.preloadAdPlayer
                    // Every Event carries its player, so each event is split by whether it comes
                    // from the currently active player.
                    val eventIsForActivePlayer = eventPlayer == activePlayer

                    when (eventIsForActivePlayer) {
                        true -> {
                            when (event) {
                                is Event.PlayerAssigned -> {
                                    // Assigning the already active player again leaves the state
                                    // unchanged.
                                    noAction(state)
                                }
                                is Event.PlayerReleased -> {
                                    // Only a release of the active player reaches
                                    // handleReleaseEvent; a release of the other player falls to
                                    // the else branch below and keeps the state.
                                    handleReleaseEvent(event.remainingPlayer, state.preloadAdPlayer, eventIsForActivePlayer)
                                }
                                is Event.PlaybackStarted -> {
                                    state + PreloadPlayerProviderAction.PlaybackStarted(event.durationInMilliseconds)
                                }
                                is Event.PlaybackFinished -> {
                                    state + PreloadPlayerProviderAction.PlaybackFinished
                                }
                                is Event.BufferStarted -> {
                                    state + PreloadPlayerProviderAction.ActivePlayerBufferStarted
                                }
                                is Event.BufferCompleted -> {
                                    state + PreloadPlayerProviderAction.ActivePlayerBufferCompleted
                                }
                                is Event.PlaybackError -> {
                                    state + PreloadPlayerProviderAction.PlaybackError(event.exception)
                                }
                                is Event.PlayerReady -> {
                                    // Readiness of the active player is not reported; only the
                                    // other player's readiness becomes PreloadPlayerReady.
                                    noAction(state)
                                }
                            }
                        }
                        false -> {
                            // Events from the player that is not currently active, e.g. the one preloading the next ad
                            when (event) {
                                is Event.BufferStarted -> {
                                    state + PreloadPlayerProviderAction.InactivePlayerBufferStarted
                                }
                                is Event.BufferCompleted -> {
                                    state + PreloadPlayerProviderAction.InactivePlayerBufferCompleted
                                }
                                is Event.PlaybackError -> {
                                    // Errors produce the same action from either player, so the
                                    // action does not say which player failed.
                                    state + PreloadPlayerProviderAction.PlaybackError(event.exception)
                                }
                                is Event.PlayerReady -> {
                                    state + PreloadPlayerProviderAction.PreloadPlayerReady
                                }
                                else -> noAction(state)
                            }
                        }
                    }
                }
            }
        }
    )

    init {
        // Registration comes first so the state machine is in place before listener callbacks can
        // push events into it.
        registerStateMachine(stateMachine)

        observeListeners()
    }

    // Once the active player is released, the other player becomes active if any player is still assigned
    private fun handleReleaseEvent(
        numberOfRemainingPlayers: Int,
        activePreloadPlayer: PreloadAdPlayer,
        eventIsForActivePlayer: Boolean
    ): StateAndAction<State, PreloadPlayerProviderAction> {
        // Example: with ad a on One, ad b on Two and state Active(One), resetting a pushes
        // PlayerReleased(One, 1) and gives Active(Two); resetting b then pushes
        // PlayerReleased(Two, 0) and gives Inactive. Zero remaining returns Inactive whatever the
        // other arguments are.
        return when (numberOfRemainingPlayers) {
            0 -> {
                noAction(State.Inactive)
            }
            else -> {
                // When the flag is true the other player becomes active; when it is false the
                // given player stays active.
                when (activePreloadPlayer) {
                    is PreloadAdPlayer.One -> when (eventIsForActivePlayer) {
                        true -> noAction(State.Active(PreloadAdPlayer.Two))
                        else -> noAction(State.Active(PreloadAdPlayer.One))
                    }
                    else -> when (eventIsForActivePlayer) {
                        true -> noAction(State.Active(PreloadAdPlayer.One))
                        else -> noAction(State.Active(PreloadAdPlayer.Two))
                    }
                }
            }
        }
    }

    private fun observeListeners() {
        // The tag is fixed per stream: One for listener1 and Two for listener2.
        listener1.observeListenerActions().directSubscribe {
            handleListenerActions(it, PreloadAdPlayer.One)
        }
        listener2.observeListenerActions().directSubscribe {
            handleListenerActions(it, PreloadAdPlayer.Two)
        }
    }

    private fun handleListenerActions(action: PreloadAdPlayerListener.ListenerAction, preloadAdPlayer: PreloadAdPlayer) {
        when (action) {
            is PreloadAdPlayerListener.ListenerAction.PlaybackStarted -> {
                // The safe cast picks the duration source: One reads twitchPlayer1, and any other
                // tag falls through the elvis to twitchPlayer2. Reading value here creates that
                // player if it does not exist yet.
                stateMachine.pushEvent(Event.PlaybackStarted(preloadAdPlayer, durationInMilliseconds = (preloadAdPlayer as? PreloadAdPlayer.One)?.run { twitchPlayer1.value.duration } ?: twitchPlayer2.value.duration))
            }
            is PreloadAdPlayerListener.ListenerAction.PlaybackFinished -> {
                stateMachine.pushEvent(Event.PlaybackFinished(preloadAdPlayer))
            }
            is PreloadAdPlayerListener.ListenerAction.BufferStarted -> {
                stateMachine.pushEvent(Event.BufferStarted(preloadAdPlayer))
            }
            is PreloadAdPlayerListener.ListenerAction.BufferCompleted -> {
                stateMachine.pushEvent(Event.BufferCompleted(preloadAdPlayer))
            }
            is PreloadAdPlayerListener.ListenerAction.PlaybackError -> {
                stateMachine.pushEvent(Event.PlaybackError(preloadAdPlayer, action.exception))
            }
            is PreloadAdPlayerListener.ListenerAction.PlayerReady -> {
                stateMachine.pushEvent(Event.PlayerReady(preloadAdPlayer))
            }
        }
    }

    /**
     * Emits every action the state machine produces, including those caused by the non-active
     * player.
     */
    fun observeActions(): Flowable<PreloadPlayerProviderAction> {
        return stateMachine.observeActions()
    }

    fun getPlayer(adId: String): TwitchPlayer {
        // A repeat call for an already bound ad id returns the same player without pushing another
        // event.
        var adPlayer = adIdAndPlayerPairs[adId]?.value

        if (adPlayer == null) {
            // These compare Lazy holders, so checking availability never creates a player.
            val isPreloadAdPlayer1Available = twitchPlayer1 !in adIdAndPlayerPairs.values
            val isPreloadAdPlayer2Available = twitchPlayer2 !in adIdAndPlayerPairs.values

            when {
                // One is always tried first, so Two is handed out only while One is bound to
                // another ad.
                isPreloadAdPlayer1Available -> {
                    adIdAndPlayerPairs[adId] = twitchPlayer1
                    stateMachine.pushEvent(Event.PlayerAssigned(PreloadAdPlayer.One))
                    adPlayer = twitchPlayer1.value
                }
                isPreloadAdPlayer2Available -> {
                    adIdAndPlayerPairs[adId] = twitchPlayer2
                    stateMachine.pushEvent(Event.PlayerAssigned(PreloadAdPlayer.Two))
                    adPlayer = twitchPlayer2.value
                }
                else -> {
                    // With both players bound, a third ad id throws IllegalStateException and
                    // leaves the map unchanged.
                    error("no player is available for ad")
                }
            }
        }

        return adPlayer
    }

    fun resetPlayer(adId: String) {
        val adPlayer = adIdAndPlayerPairs[adId]
        // The entry is removed before the size is read, so remainingPlayer counts only the ads
        // still bound after this one.
        adIdAndPlayerPairs.remove(adId)

        // An unknown ad id yields null, matches neither branch and pushes no event.
        when (adPlayer) {
            twitchPlayer1 -> {
                // Resets only a player that was already created; one never created is left alone.
                twitchPlayer1.isInitialized { it.resetPlayer() }
                stateMachine.pushEvent(Event.PlayerReleased(PreloadAdPlayer.One, remainingPlayer = adIdAndPlayerPairs.size))
            }
            twitchPlayer2 -> {
                twitchPlayer2.isInitialized { it.resetPlayer() }
                stateMachine.pushEvent(Event.PlayerReleased(PreloadAdPlayer.Two, remainingPlayer = adIdAndPlayerPairs.size))
            }
        }
    }

    fun cleanupPlayers() {
        // Releases through the factory only the players that were created; the ad id map is left
        // as it is.
        twitchPlayer1.isInitialized { playerFactory.releasePlayer(it, javaClass.simpleName) }
        twitchPlayer2.isInitialized { playerFactory.releasePlayer(it, javaClass.simpleName) }
    }

    override fun onDestroy() {
        // Players are released before the superclass teardown runs.
        cleanupPlayers()
        super.onDestroy()
    }

    /**
     * Tags which of the two players an event or a state refers to.
     */
    sealed class PreloadAdPlayer {
        object One : PreloadAdPlayer()

        object Two : PreloadAdPlayer()
    }

    sealed class State : PresenterState {
        object Inactive : State()

        /**
         * Names the player whose buffering and playback events are reported as the active
         * player's.
         */
        data class Active(val preloadAdPlayer: PreloadAdPlayer) : State()
    }

    sealed class Event : StateUpdateEvent {
        abstract val preloadAdPlayer: PreloadAdPlayer

        data class PlayerAssigned(override val preloadAdPlayer: PreloadAdPlayer) : Event()

        data class PlaybackStarted(override val preloadAdPlayer: PreloadAdPlayer, val durationInMilliseconds: Int) : Event()

        data class PlaybackError(
            override val preloadAdPlayer: PreloadAdPlayer,
            val exception: Exception
        ) : Event()

        data class PlaybackFinished(override val preloadAdPlayer: PreloadAdPlayer) : Event()

        data class PlayerReady(override val preloadAdPlayer: PreloadAdPlayer) : Event()

        data class BufferStarted(override val preloadAdPlayer: PreloadAdPlayer) : Event()

        data class BufferCompleted(override val preloadAdPlayer: PreloadAdPlayer) : Event()

        /**
         * remainingPlayer is the number of ad ids still bound after the release, as computed in
         * resetPlayer.
         */
        data class PlayerReleased(override val preloadAdPlayer: PreloadAdPlayer, val remainingPlayer: Int) : Event()
    }
}

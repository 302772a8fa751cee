/*
 * Drives auto-play in a scrolling list by moving one lazily built player and view delegate into
 * whichever holder becomes active. attachActivatableObjectFlowable chains three switchMap stages
 * (presenter active state, auto-play setting, debounced active item), so turning either of the
 * first two off stops playback. For each chosen holder the player view is reparented, the subclass
 * configures playback, and player states drive the holder's auto-play state until the next item
 * disposes that subscription.
 */
package tv.twitch.android.shared.ui.cards.autoplay

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe
import tv.twitch.android.util.toOptional

abstract class AutoPlayCoordinator<P : PlayerPresenter, VH : AutoPlayViewHolder>(
    viewFactory: AutoPlayViewDelegateFactory,
    private val playerPresenterProvider: Provider<P>,
    internal val autoPlayConfiguration: AutoPlayConfiguration,
) : BasePresenter() {

    private val playerViewDelegate: DefaultPlayerViewDelegate by lazy {
        viewFactory.createAutoPlayViewDelegate()
    }

    /**
     * Built on first use, it is registered for this coordinator's lifecycle events, given the
     * shared view delegate and set up once by the subclass.
     */
    protected val playerPresenter: P by lazy {
        playerPresenterProvider.get().apply {
            this@AutoPlayCoordinator.registerInternalObjectForLifecycleEvents(this)
            attachViewDelegate(this@AutoPlayCoordinator.playerViewDelegate)
            setupPlayer(this)
        }
    }

    /**
     * Disposed when the view detaches, ending the whole auto-play chain.
     */
    private var mainAutoPlayDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)
    /**
     * Holds only the current holder's player-state subscription and is disposed on going inactive.
     */
    private var playerDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    fun attachActivatableObjectFlowable(activeObjectFlowable: Flowable<Optional<ActivatableObject>>) {
        mainAutoPlayDisposable = onActiveObserver()
            .switchMap { isActive ->
                ifOrStopPlayer(isActive) {
                    autoPlayConfiguration.isAutoPlayEnabledObserver()
                }
            }
            .switchMap { isAutoPlayEnabled ->
                ifOrStopPlayer(isAutoPlayEnabled) {
                    observeActivatedScrollItem(activeObjectFlowable)
                }
            }
            .subscribe { holder ->
                maybeReattachPlayerViewDelegate()
                playerViewDelegate.removeFromParentAndAddTo(holder.videoContainer)

                configurePlayerForActiveView(playerPresenter, holder)
                updateViewHolderOnPlayerStateChange(holder)
            }
    }

    internal fun observeActivatedScrollItem(flowable: Flowable<Optional<ActivatableObject>>): Flowable<VH> {
        return flowable
            .distinctUntilChanged()
            // Stop the current player before switching so that only one video plays at a time
            .map { optionalActivatableObject ->
                stopActivePlayer()
                // Each change stops the player first. The item becomes empty when absent,
                // auto-play is off or it is not a VH, and flatMapMaybe drops it. The 300 ms
                // debounce then picks a holder only once the choice stays put.
                return@map Optional.of(
                    optionalActivatableObject.get()
                        ?.takeIf { it.isAutoPlayEnabled() }
                        as? VH
                    )
            }
            .flatMapMaybe { it.toMaybe() }
            .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }

    private fun updateViewHolderOnPlayerStateChange(holder: VH) {
        playerDisposable = playerPresenter.playerStateObserver()
            .map { playerState ->
                when (playerState) {
                    PlayerPresenterState.Loading -> AutoPlayState.LOADING
                    PlayerPresenterState.Playing,
                    PlayerPresenterState.FirstPlay,
                    -> AutoPlayState.PLAYING
                    is PlayerPresenterState.Finished,
                    PlayerPresenterState.Paused,
                    PlayerPresenterState.Unloaded,
                    PlayerPresenterState.Stopped,
                    is PlayerPresenterState.Error,
                    -> AutoPlayState.IDLE
                }
            }
            .distinctUntilChanged()
            .doFinally {
                // Runs when the subscription ends or is disposed, so leaving a holder pauses
                // playback and resets it to IDLE.
                playerPresenter.pause()
                holder.updateAutoPlayState(AutoPlayState.IDLE)
            }.subscribe { state ->
                holder.updateAutoPlayState(state)
            }
    }

    private fun stopActivePlayer() {
        // Disposing here triggers the doFinally above.
        if (playerDisposable?.isDisposed != true) {
            playerDisposable?.dispose()
        }
    }

    private fun maybeReattachPlayerViewDelegate() {
        // Reattaches only when the delegate has no playbackView.
        if (playerViewDelegate.playbackView == null) {
            playerPresenter.attachViewDelegate(playerViewDelegate)
        }
    }

    /**
     * Passes the next stage through when isTrue; otherwise it stops playback and emits nothing,
     * leaving switchMap idle until true arrives.
     */
    private fun <T> ifOrStopPlayer(isTrue: Boolean, flowable: () -> Flowable<T>): Flowable<T> {
        return if (isTrue) {
            flowable()
        } else {
            stopActivePlayer()
            Flowable.empty()
        }
    }

    abstract fun configurePlayerForActiveView(playerPresenter: P, holder: VH)
    abstract fun setupPlayer(playerPresenter: P)

    companion object
}

/*
 * Binds a TwitchPlayer to a feed item's view and routes the player's behaviour through the
 * presenter. It ensures a playback view is attached, then stores four subscriptions on the
 * presenter: toggle actions, explicit-signals dialog visibility, video size changes and playback
 * state. DisposeStreamDisposables later disposes these four. Clip items also accumulate watch time
 * on each videoTimeFlowable tick; other items hide the progress bar instead.
 */
package tv.twitch.android.feature.discovery.feed.item

import android.view.TextureView
import java.util.concurrent.TimeUnit
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarUpdateEvent
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsEvent
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.core.PlaybackView
import tv.twitch.android.shared.player.core.TexturePlaybackView
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.NullableUtils

internal class StreamPlayerBinder(
    private val view: FeedContentItemViewDelegate,
    private val presenter: FeedContentItemPresenter,
    private val feedItem: FeedItem.ContentItem,
) : Function1<TwitchPlayer, Unit> {

    override fun invoke(player: TwitchPlayer) {
        view.playerViewDelegate.playerDisplayType = PlayerDisplayType.ForceCrop

        var playbackView: PlaybackView? = view.playerViewDelegate.playbackView
        // Reuse the delegate's playback view if it has one; otherwise create a texture-backed view
        // and store it on the delegate so later bindings reuse it.
        if (playbackView == null) {
            playbackView = TexturePlaybackView(TextureView(view.context))
            view.playerViewDelegate.playbackView = playbackView
        }
        player.attachPlaybackView(playbackView)

        presenter.playerPlayPauseEventDisposable = presenter.stateMachine.observeActions()
            .ofType(FeedContentItemPresenter.Action.TogglePlayback::class.java)
            .subscribe {
                // Any state other than PLAYING, including PREPARING or PAUSED, is answered with
                // start.
                if (player.state == TwitchPlayer.PlaybackState.PLAYING) {
                    player.pause()
                } else {
                    player.start()
                }
            }

        // Pause while the explicit-signals dialog is shown and start again once it hides, whatever
        // the playback state was before the dialog opened.
        presenter.explicitSignalsDialogDisposable =
            presenter.explicitSignalsEventProvider.dataObserver()
            .ofType(DiscoveryFeedExplicitSignalsEvent.DialogVisibilityChange::class.java)
            .subscribe { event ->
                if (event.isVisible) {
                    player.pause()
                } else {
                    player.start()
                }
            }

        // Resize the view to the new video dimensions and also report them to the state machine.
        presenter.playerVideoSizeChangedDisposable = player.playerEventObserver().ofType(PlayerEvent.VideoSizeChanged::class.java).subscribe {
            view.playerViewDelegate.updatePlayerAspectRatio(it.width, it.height)
            presenter.stateMachine.pushEvent(
                FeedContentItemPresenterUpdateEvent.VideoSizeChanged(
                    it.width,
                    it.height
                )
            )
        }

        if (feedItem is FeedItem.ContentItem.ClipItem) {
            // Each tick shifts the current position into previous and reads the player's position
            // again, so the change between ticks is added to the running watch time.
            presenter.videoTimeDisposable = presenter.videoTimeFlowable.subscribe {
                presenter.previousClipPositionMillis = presenter.currentClipPositionMillis
                presenter.currentClipPositionMillis = player.currentPosition.toLong()

                // When both positions exist, the change is accumulated; a position that went
                // backwards is taken as a loop, e.g. a 30 s clip with previous 29500 and current
                // 400 adds 400 + (30000 - 29500) = 900 ms.
                if (NullableUtils.ifNotNull(
                        presenter.previousClipPositionMillis,
                        presenter.currentClipPositionMillis
                    ) { previousPos, currentPos ->
                        if (currentPos >= previousPos) {
                            // Forward progress, e.g. previous 1000 ms and current 1500 ms, adds
                            // 500 ms.
                            presenter.cumulativeClipWatchTime += currentPos - previousPos
                        } else {
                            // account for player looping back to start
                            presenter.cumulativeClipWatchTime += currentPos + (TimeUnit.SECONDS.toMillis(
                                feedItem.clipModel.duration
                            ) - previousPos)
                        }
                    } == null) {
                    // A null result from the helper resets the total to the current position, or
                    // to 0 if that is null.
                    presenter.cumulativeClipWatchTime = presenter.currentClipPositionMillis ?: 0L
                }
            }
        } else {
            // Non-clip items show no progress bar and need no clip position tracking.
            presenter.discoveryFeedProgressBarUpdater.updateProgressBar(
                DiscoveryFeedProgressBarUpdateEvent.Hidden
            )
            presenter.videoTimeDisposable?.dispose()
        }

        // Every state emission is reported as a tracker end status; only PLAYING and PAUSED also
        // send a PlaybackEvent carrying the adapter position.
        presenter.playbackStateDisposable = player.playbackStateObserver().subscribe { state ->
            presenter.stateMachine.pushEvent(
                FeedContentItemPresenterUpdateEvent.PlayerStatusUpdate(
                    when (state) {
                        TwitchPlayer.PlaybackState.PLAYING -> DiscoveryFeedTracker.EndStatusValues.Playing
                        TwitchPlayer.PlaybackState.PREPARING -> DiscoveryFeedTracker.EndStatusValues.Loading
                        TwitchPlayer.PlaybackState.PAUSED -> DiscoveryFeedTracker.EndStatusValues.Paused
                        TwitchPlayer.PlaybackState.ERROR -> DiscoveryFeedTracker.EndStatusValues.Error
                        // STOPPED is tracked as Paused but, unlike PAUSED, sends no PlaybackEvent
                        // below.
                        TwitchPlayer.PlaybackState.STOPPED -> DiscoveryFeedTracker.EndStatusValues.Paused
                        TwitchPlayer.PlaybackState.IDLE -> DiscoveryFeedTracker.EndStatusValues.Unloaded
                        TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE -> DiscoveryFeedTracker.EndStatusValues.Unknown
                        null -> DiscoveryFeedTracker.EndStatusValues.Unknown
                    }
                )
            )

            when (state) {
                TwitchPlayer.PlaybackState.PLAYING -> presenter.stateMachine.pushEvent(
                    FeedContentItemPresenterUpdateEvent.PlaybackEvent(
                        true,
                        presenter.adapterPosition
                    )
                )
                TwitchPlayer.PlaybackState.PAUSED -> presenter.stateMachine.pushEvent(
                    FeedContentItemPresenterUpdateEvent.PlaybackEvent(
                        false,
                        presenter.adapterPosition
                    )
                )
                else -> {
                    // No-op
                }
            }
        }
    }
}

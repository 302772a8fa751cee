/*
 * Shows the ad overlay's text and channel name while an ad plays. Ad playback states from
 * AdMetadataInputProvider and channel models from the channel provider are both turned into
 * UpdateEvents and pushed into one StateUpdater, which keeps the latest channel in every State.
 * Each state, together with view or configuration changes, is turned into an
 * AdMetadataViewDelegate.ViewState and rendered. An ad can only become active once a channel is
 * known.
 */
package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.provider.experiments.helpers.TurboUpsellExperiment
import tv.twitch.android.shared.ads.AdMetadataInputProvider
import tv.twitch.android.shared.ads.AdMetadataState
import tv.twitch.android.shared.ads.models.AdMetadataFormat
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.util.NullableUtils

class AdMetadataPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adMetadataInputProvider: AdMetadataInputProvider,
    private val turboUpsellExperiment: TurboUpsellExperiment,
    @Named private val channelModelProvider: DataProvider<ChannelModel>
) : RxPresenter<AdMetadataPresenter.State, AdMetadataViewDelegate>() {

    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Inactive()) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (updateEvent) {
                is UpdateEvent.AdPlaying -> {
                    // If no channel has arrived yet, the ad event is dropped and the state stays
                    // Inactive. A later ChannelUpdated only stores the channel without activating,
                    // so the overlay appears only at the next distinct AdPlaying event.
                    val channelModelValue = currentState.channelModel
                    val adMetadataFormat = updateEvent.adMetadataFormat
                    NullableUtils.ifNotNull(
                        channelModelValue, adMetadataFormat
                    ) { channel, adDisplayFormat ->
                        State.AdActive(channel, updateEvent.isPlayerMinimized, adDisplayFormat)
                    } ?: currentState
                }
                is UpdateEvent.AdHidden -> State.Inactive(currentState.channelModel)
                is UpdateEvent.ChannelUpdated -> currentState.copyState(updateEvent.channel)
            }
        }
    }

    init {
        // Registered before the subscriptions below, which push their events into this updater.
        registerStateUpdater(stateUpdater)
        directSubscribe(viewStateAndConfigurationChangeObserver(), onNext = { (delegate, state) ->
            delegate.render(createViewState(state))
        })
        observeDisplayEvents()
        listenToChannelModelUpdates()
    }

    /**
     * Filters out repeated ad states. Only the first of several consecutive NoAdPlaying states
     * passes, whatever its isEndOfLastAd value. Consecutive AdPlaying states pass only when the
     * minimized flag or the format changes.
     */
    private fun observeDisplayEvents() {
        // Consecutive no-ad states, or ad states with the same format and minimized flag, count as duplicates
        val stateObserver = adMetadataInputProvider.stateObserver()
            .distinctUntilChanged { t1: AdMetadataState, t2: AdMetadataState ->
                (t1 is AdMetadataState.NoAdPlaying && t2 is AdMetadataState.NoAdPlaying) ||
                    (t1 is AdMetadataState.AdPlaying && t2 is AdMetadataState.AdPlaying &&
                        t1.isPlayerMinimized == t2.isPlayerMinimized &&
                        t1.adMetadataFormat == t2.adMetadataFormat)
            }
        // A NoAdPlaying state whose isEndOfLastAd is false pushes nothing, so the current state,
        // active or not, is kept.
        directSubscribe(stateObserver) { state ->
            if (state is AdMetadataState.AdPlaying) {
                stateUpdater.pushStateUpdate(
                    UpdateEvent.AdPlaying(
                        state.isPlayerMinimized,
                        state.adMetadataFormat
                    )
                )
            } else if (state is AdMetadataState.NoAdPlaying && state.isEndOfLastAd) {
                stateUpdater.pushStateUpdate(UpdateEvent.AdHidden)
            }
        }
    }

    private fun listenToChannelModelUpdates() {
        directSubscribe(channelModelProvider.dataObserver()) {
            // Every emitted channel replaces the stored one in either state variant.
            stateUpdater.pushStateUpdate(UpdateEvent.ChannelUpdated(it))
        }
    }

    /**
     * Inactive renders string id 0, an empty name and false, the empty placeholder for the view.
     */
    private fun createViewState(state: State) =
        when (state) {
            is State.Inactive -> AdMetadataViewDelegate.ViewState(0, "", false)
            is State.AdActive -> {
                val adMetadataFormat = state.adMetadataFormat
                if (adMetadataFormat is AdMetadataFormat.StandardAd) {
                    val overlayText =
                        getAdOverlayText(adMetadataFormat.playerAdTrackingSnapshot)
                    // The third field is true only when the player is not minimized and the turbo
                    // upsell during ads experiment is off. A minimized player gets the text and
                    // name, but with false.
                    AdMetadataViewDelegate.ViewState(
                        overlayText,
                        state.channelModel.internationalDisplayName(activity),
                        !state.isPlayerMinimized && !turboUpsellExperiment.isTurboUpsellDuringAdsExperimentEnabled()
                    )
                } else {
                    // Only StandardAd carries the tracking snapshot used for the text; an active
                    // state with any other format throws here during rendering.
                    throw NoWhenBranchMatchedException()
                }
            }
        }

    /**
     * Maps break position and content mode to an overlay string resource. VOD and VODCAST share
     * one string per position, and every other mode counts as live.
     */
    private fun getAdOverlayText(snapshot: IPlayerAdTrackingSnapshot): Int {
        return when (snapshot.position) {
            AdBreakPosition.Preroll -> {
                when (snapshot.contentMode) {
                    ContentMode.VOD,
                    ContentMode.VODCAST ->
                        R.string.ad_overlay_revshare_preroll_vod_annotated
                    else -> R.string.ad_overlay_revshare_preroll_annotated
                }
            }
            AdBreakPosition.Midroll -> {
                when (snapshot.contentMode) {
                    ContentMode.VOD,
                    ContentMode.VODCAST ->
                        R.string.ad_overlay_revshare_midroll_vod_annotated
                    else -> {
                        // A viewer-level midroll on live content reuses the preroll text. For
                        // example, Midroll with LIVE and isViewerLevelMidroll true gives
                        // ad_overlay_revshare_preroll_annotated.
                        if (snapshot.isViewerLevelMidroll) {
                            R.string.ad_overlay_revshare_preroll_annotated
                        } else {
                            R.string.ad_overlay_revshare_midroll_annotated
                        }
                    }
                }
            }
            AdBreakPosition.Postroll -> {
                when (snapshot.contentMode) {
                    ContentMode.VOD,
                    ContentMode.VODCAST ->
                        R.string.ad_overlay_vod_postroll_annotated
                    else -> R.string.ad_overlay_live_postroll_annotated
                }
            }
        }
    }

    sealed class State : PresenterState {

        abstract val channelModel: ChannelModel?

        fun copyState(channelModel: ChannelModel): State {
            // Keeps the variant and its other fields and replaces only the channel, so a channel
            // update never changes whether an ad is shown.
            return when (this) {
                is Inactive -> copy(channelModel = channelModel)
                is AdActive -> copy(channelModel = channelModel)
            }
        }

        /**
         * The channel is non-null here because this state is built only after the channel check in
         * processStateUpdate.
         */
        data class AdActive(
            override val channelModel: ChannelModel,
            val isPlayerMinimized: Boolean,
            val adMetadataFormat: AdMetadataFormat
        ) : State()

        /**
         * The channel is null until the first channel model arrives. AdHidden carries the current
         * channel over.
         */
        data class Inactive(
            override val channelModel: ChannelModel? = null
        ) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class AdPlaying(
            val isPlayerMinimized: Boolean,
            val adMetadataFormat: AdMetadataFormat
        ) : UpdateEvent()

        data class ChannelUpdated(val channel: ChannelModel) : UpdateEvent()
        /**
         * Pushed only for a NoAdPlaying state marked as the end of the last ad. It returns to
         * Inactive and keeps the channel.
         */
        object AdHidden : UpdateEvent()
    }
}

/*
 * Publishes WatchPartyCoordinatorState both as presenter state and through the DataProvider
 * interface. The chain built in init follows the current stream's channel id. For each id, it asks
 * the metadata fetcher once at the start and again on every pub-sub state message, then maps the
 * result to an active or inactive state.
 */
package tv.twitch.android.feature.theatre.watchparty

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.theatre.metadata.WatchPartyMetadataFetcher
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.watchparty.WatchPartyPubSubHelper
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState

/**
 * Whether the live channel being watched runs a watch party, and its metadata: asked when the
 * channel loads and again at each watch party state change its pub-sub topic reports. A failed
 * look-up counts as no watch party.
 */
class WatchPartyCoordinatorPresenter @Inject constructor(
    streamModelProvider: DataProvider<StreamModel>,
    private val watchPartyMetadataFetcher: WatchPartyMetadataFetcher,
    private val watchPartyPubSubClient: WatchPartyPubSubHelper
) : RxPresenter<WatchPartyCoordinatorState, BaseViewDelegate>(), DataProvider<WatchPartyCoordinatorState> {

    init {
        // The metadata fetcher follows this presenter's lifecycle.
        registerInternalObjectForLifecycleEvents(watchPartyMetadataFetcher)
        // Starts inactive, so a state exists before any look-up completes.
        pushState(WatchPartyCoordinatorState(watchPartyActive = false, watchPartyMetadata = null))
        // distinctUntilChanged skips stream updates for the same channel. switchMap drops the old
        // channel's topic when the channel changes, and switchMapSingle drops an unfinished
        // look-up when a newer message arrives. For channels A then B, A's messages stop being
        // handled once B arrives.
        streamModelProvider.dataObserver()
            .map { it.channelId }
            .distinctUntilChanged()
            .switchMap { channelId ->
                watchPartyPubSubClient.subscribeToWatchPartyState(channelId)
                    .map { Unit }
                    .startWith(Unit)
                    .switchMapSingle {
                        // A failed look-up becomes NotActive, so one error does not end the chain.
                        watchPartyMetadataFetcher.getMetadataForChannel(channelId)
                            .onErrorReturnItem(WatchPartyMetadataFetcher.MetadataResult.NotActive)
                    }
            }
            .directSubscribe { result ->
                pushState(
                    when (result) {
                        is WatchPartyMetadataFetcher.MetadataResult.Active ->
                            WatchPartyCoordinatorState(watchPartyActive = true, watchPartyMetadata = result.watchPartyMetadataModel)
                        WatchPartyMetadataFetcher.MetadataResult.NotActive ->
                            WatchPartyCoordinatorState(watchPartyActive = false, watchPartyMetadata = null)
                    }
                )
            }
    }

    /**
     * The DataProvider's data is the presenter's own state stream.
     */
    override fun dataObserver(): Flowable<WatchPartyCoordinatorState> = stateObserver()
}

/*
 * Fetches multi-view metadata for a channel and republishes it through a BehaviorSubject, so late
 * subscribers to channelMultiViewMetadataObservable still get the latest value. Each refresh
 * clears the held subscriptions before starting a new request. A failed request is logged and
 * turned into ChannelMultiViewMetadata.Unsupported rather than an error.
 */
package tv.twitch.android.feature.theatre.metadata

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.models.ChannelSquadMetadata
import tv.twitch.android.models.multiview.ChannelMultiViewMetadata
import tv.twitch.android.shared.theatre.network.MultiStreamApi
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.safeSubscribe

class MultiStreamLaunchPresenter @Inject constructor(
    private val multiStreamApi: MultiStreamApi
) : BasePresenter() {

    private var channelMultiViewMetadataDisposable: Disposable? by AutoDisposeProperty()
    private val channelMultiViewMetadataSubject = BehaviorSubject.create<ChannelMultiViewMetadata>()
    /**
     * This is exposed as a plain Observable so callers can read values but not push them.
     */
    val channelMultiViewMetadataObservable: Observable<ChannelMultiViewMetadata> =
        channelMultiViewMetadataSubject

    private var channelSquadMetadataDisposable: Disposable? by AutoDisposeProperty()
    private var channelSquadUpdateDisposable: Disposable? by AutoDisposeProperty()
    private val channelSquadMetadataSubject = BehaviorSubject.create<ChannelSquadMetadata>()
    private val channelSquadMetadataObservable: Observable<ChannelSquadMetadata> =
        channelSquadMetadataSubject

    fun refresh(channelId: Int) {
        // Drop any in-flight requests before starting a new fetch
        channelSquadMetadataDisposable = null
        channelSquadUpdateDisposable = null
        channelMultiViewMetadataDisposable = null

        // A failure emits Unsupported through onNext instead of erroring the subject. The subject
        // therefore stays open, and a later refresh can still deliver real metadata to the same
        // subscribers.
        channelMultiViewMetadataDisposable = multiStreamApi
            .fetchChannelMultiViewMetadata(channelId)
            .safeSubscribe(onNext = { channelMultiViewMetadata ->
                channelMultiViewMetadataSubject.onNext(channelMultiViewMetadata)
            }, onError = {
                Logger.e(LogTag.MULTI_STREAM_LAUNCH, "Fetching MultiView Metadata failed", it)
                channelMultiViewMetadataSubject.onNext(ChannelMultiViewMetadata.Unsupported)
            })
    }
}

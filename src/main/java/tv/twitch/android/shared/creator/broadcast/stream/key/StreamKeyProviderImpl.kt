/*
 * Fetches the broadcaster's stream key and publishes the result through a shared StateObserver,
 * which observeStreamKeyResponse exposes as a Flowable. As a singleton it keeps the latest stream
 * key context, starting from null, so a call to updateStreamKeyContext affects later fetches.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key

import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.broadcast.debug.BroadcastingDebugSharedPreferences
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyApi
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyContext
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

@Singleton
class StreamKeyProviderImpl @Inject constructor(
    private val streamKeyApi: StreamKeyApi,
    private val streamKeyRepository: StateObserver<StreamKeyResponse>,
    private val creatorDebugPreferences: BroadcastingDebugSharedPreferences,
    private val buildConfigUtil: BuildConfigUtil
) : StreamKeyProvider {

    private var currentStreamKeyContext: StreamKeyContext = StreamKeyContext(null)

    override fun updateStreamKey(): Completable {
        // The context, debug flag and eligibility state are read when updateStreamKey is called,
        // not on subscription. On failure, observers get the default eligibility error while the
        // returned Completable still errors. On success, the response is dropped after being
        // pushed.
        return streamKeyApi.fetchStreamKey(
            buildConfigUtil.isDebugConfigEnabled(),
            creatorDebugPreferences.debugBroadcastEligibilityState,
            currentStreamKeyContext
        ).doOnSuccess { streamKeyRepository.pushState(it) }
            .doOnError { streamKeyRepository.pushState(StreamKeyResponse.defaultEligibilityError()) }
            .flatMapCompletable { Completable.complete() }
    }

    override fun updateStreamKeyContext(context: String?) {
        currentStreamKeyContext = StreamKeyContext(context)
    }

    override fun observeStreamKeyResponse(): Flowable<StreamKeyResponse> {
        return streamKeyRepository.stateObserver()
    }
}

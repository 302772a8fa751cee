package tv.twitch.android.shared.bits.cheermote

import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.api.pub.bits.GlobalCheerConfigResponse

/**
 * Fetches a channel's cheermotes (with the global display config that their images need) and keeps
 * the last helper of each channel, so that chat can build cheer spans without waiting.
 */
@Singleton
class CheermotesProvider @Inject constructor(
    private val bitsApi: BitsApi
) {
    private val helpers = ConcurrentHashMap<Int, CheermotesHelper>()

    fun getCachedCheermotesHelper(channelId: Int): CheermotesHelper? = helpers[channelId]

    /**
     * Emits the channel's cheermotes once: the cached helper when there is one, else a fetch. A
     * failed fetch is emitted as an Error response.
     */
    fun subscribeForChannelId(channelId: Int): Observable<CheermotesResponse> {
        helpers[channelId]?.let {
            return Observable.just(CheermotesResponse.Success(channelId, it))
        }
        return bitsApi.getGlobalCheerConfig()
            .flatMap { response ->
                when (response) {
                    is GlobalCheerConfigResponse.Success ->
                        bitsApi.getCheerInfo(channelId, response.globalCheerConfig.displayConfig)
                    is GlobalCheerConfigResponse.Error -> Single.error(response.throwable)
                }
            }
            .map<CheermotesResponse> { cheerInfo ->
                val helper = CheermotesHelper(channelId, cheerInfo.cheermotes)
                helpers[channelId] = helper
                CheermotesResponse.Success(channelId, helper)
            }
            .onErrorReturn { CheermotesResponse.Error(channelId, it) }
            .toObservable()
    }
}

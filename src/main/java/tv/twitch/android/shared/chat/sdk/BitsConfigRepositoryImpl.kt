/*
 * Converts a channel's RxJava cheermote stream into a coroutine Flow of BitsConfig for the chat
 * library. Each cheermote keeps only its prefix, which becomes its name.
 */
package tv.twitch.android.shared.chat.sdk

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesResponse
import tv.twitch.chat.library.repo.bits.BitsConfig
import tv.twitch.chat.library.repo.bits.BitsConfigRepository

class BitsConfigRepositoryImpl @Inject constructor(
    private val cheermotesProvider: CheermotesProvider
) : BitsConfigRepository {
    /**
     * channelId.toInt() runs when this method is called, so a non-numeric id throws
     * NumberFormatException before any Flow is returned.
     */
    override fun observeBitsConfigForChannel(channelId: String): Flow<BitsConfig> =
        cheermotesProvider
            .subscribeForChannelId(channelId.toInt())
            .flatMap {
                // An Error yields Observable.never(): nothing is emitted and the inner stream
                // never completes, so later responses still flow through. toSet drops cheermotes
                // that share a prefix.
                when (it) {
                    is CheermotesResponse.Success ->
                        Observable.just(
                            BitsConfig(
                                it.cheermotesHelper.cheermotes.map { cheermote -> cheermote.toSdk() }.toSet()
                            )
                        )
                    is CheermotesResponse.Error -> Observable.never()
                }
            }
            .toFlowable(BackpressureStrategy.BUFFER)
            .asFlow()

    private fun Cheermote.toSdk() =
        BitsConfig.Cheermote(
            name = this.prefix
        )
}

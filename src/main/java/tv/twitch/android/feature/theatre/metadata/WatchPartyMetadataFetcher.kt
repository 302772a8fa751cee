/*
 * Turns the watch-party API response for a channel into a MetadataResult. getMetadataForChannel
 * requests the model, passes it through watchPartyModelToMetadataResult in a flatMap, and applies
 * async(). A party counts as active only when its session state reports online. In that case both
 * the stream model and the session must be present, or the Single fails. Every other response
 * yields NotActive.
 */
package tv.twitch.android.feature.theatre.metadata

import androidx.annotation.VisibleForTesting
import io.reactivex.Single
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.watchparties.UserWatchPartyModel
import tv.twitch.android.shared.watch.party.pub.UserWatchPartyApi
import tv.twitch.android.util.async
import tv.twitch.android.watchparty.model.WatchPartyMetadataModel
import javax.inject.Inject

/**
 * Fetches information on whether the current stream being watched has a WatchParty.
 */
class WatchPartyMetadataFetcher @Inject constructor(
    private val userWatchPartyApi: UserWatchPartyApi
) : BasePresenter() {
    /**
     * Either no live party, or a live party together with the metadata needed to display it.
     */
    sealed class MetadataResult {
        object NotActive : MetadataResult()
        data class Active(val watchPartyMetadataModel: WatchPartyMetadataModel) : MetadataResult()
    }

    /**
     * Fetch metadata for the given channelId
     */
    fun getMetadataForChannel(channelId: Int): Single<MetadataResult> =
        userWatchPartyApi.getUserWatchParty(channelId)
            .flatMap { watchPartyModelToMetadataResult(it) }
            .async()

    @VisibleForTesting
    internal fun watchPartyModelToMetadataResult(
        apiModel: UserWatchPartyModel
    ): Single<out MetadataResult> {
        val watchParty = apiModel.watchParty
        // A null watchParty, session or state makes the comparison null == true, which is false,
        // so the result is NotActive.
        val isActive = watchParty?.session?.state?.isOnline() == true

        if (isActive) {
            // An online session with no streamModel is treated as an error, not as NotActive. The
            // error travels through the flatMap to subscribers.
            val stickyMetadataModel = apiModel.toStickyMetadataModel()
                ?: return Single.error(IllegalStateException("Unable to generate WatchPartyMetadataModel from API response"))

            return Single.just(MetadataResult.Active(stickyMetadataModel))
        }

        return Single.just(MetadataResult.NotActive)
    }

    private fun UserWatchPartyModel.toStickyMetadataModel(): WatchPartyMetadataModel? {
        val channelModel = streamModel ?: return null
        val watchPartyModel = watchParty?.session ?: return null

        return WatchPartyMetadataModel(
            channelModel,
            watchPartyModel,
            channelModel.channelDisplayName.orEmpty()
        )
    }
}

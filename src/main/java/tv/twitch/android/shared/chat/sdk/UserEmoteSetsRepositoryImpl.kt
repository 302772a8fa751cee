package tv.twitch.android.shared.chat.sdk

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.emotes.pub.EmoteApi
import tv.twitch.chat.library.model.Emote
import tv.twitch.chat.library.model.EmoteSet as SdkEmoteSet
import tv.twitch.chat.library.repo.emotes.UserEmoteSetsRepository

/**
 * The signed-in user's emote sets, from the emote API (the chat library is one per app, the emote
 * fetcher one per chat), for the chat library to recognise emotes in the user's own messages. The
 * frequently-used set repeats emotes of the others and is left out; a failed request gives none.
 */
class UserEmoteSetsRepositoryImpl @Inject constructor(
    private val emoteApi: EmoteApi
) : UserEmoteSetsRepository {
    override fun observeEmoteSets(userId: Int?): Flow<List<SdkEmoteSet>> =
        emoteApi.getEmoteSetsForUser().onErrorReturnItem(emptyList()).toFlowable()
            .map { sets -> sets.filter { it !is EmoteSet.FrequentlyUsedEmoteSet }.map { it.toSdk() } }
            .asFlow()

    private fun EmoteSet.toSdk() = SdkEmoteSet(
        id = setId,
        emotes = emotes.map { Emote(it.id, Emote.Token.Exact(it.token), emptyList()) },
        ownerDisplayName = (this as? EmoteSet.OwnerEmoteSet)?.emoteOwner?.displayName.orEmpty()
    )
}

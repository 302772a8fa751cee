/*
 * Maps a GraphQL creator-info fragment into the app's creator model by copying identity fields
 * directly and deriving a live or offline stream status from whether the fragment carries a
 * stream.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.StreamStatus
import tv.twitch.gql.fragment.StoryCreatorInfoFragment

class CreatorBriefCreatorInfoParser @Inject constructor() {

    fun parseCreatorInfo(briefCreator: StoryCreatorInfoFragment): CreatorBriefCreatorInfoModel =
        CreatorBriefCreatorInfoModel(
            id = briefCreator.id,
            displayName = briefCreator.displayName,
            profileImageUrl = briefCreator.profileImageURL,
            creatorColorHex = briefCreator.primaryColorHex,
            streamStatus = parseStreamStatus(briefCreator)
        )

    private fun parseStreamStatus(fragment: StoryCreatorInfoFragment): StreamStatus {
        // A non-null stream always wins, even if lastBroadcast is also set. A missing viewer count
        // becomes 0, and the category name stays null when no game is attached.
        fragment.stream?.let {
            return StreamStatus.Live(
                categoryName = it.game?.name,
                viewCount = it.viewersCount ?: 0
            )
        }

        return StreamStatus.Offline(
            lastBroadcastTime = fragment.lastBroadcast?.startedAt
        )
    }
}

/*
 * Maps the server's list of provided backgrounds to server background models, pairing each asset
 * key with its URL, and returns an empty list when the list is absent.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.gql.GetTwitchBackgroundsQuery

class CreatorBriefsBackgroundParser @Inject constructor() {

    fun parseServerBriefsBackgroundsData(data: GetTwitchBackgroundsQuery.Data): List<StoriesBackground.StoriesServerBackground> {
        return data.listTwitchProvidedBackgrounds?.map { background ->
            StoriesBackground.StoriesServerBackground(background.assetkey, background.assetURL)
        } ?: emptyList()
    }
}

/*
 * Converts the create-story mutation result into a creation result. It returns Success with the
 * story id only when isSuccessful is exactly true, and otherwise returns Error carrying the id and
 * the raw error string.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreationResult
import tv.twitch.gql.CreateStoryMutation

class CreatorBriefsCreateBriefResponseParser @Inject constructor() {

    fun parseCreateBriefResult(data: CreateStoryMutation.Data): CreatorBriefCreationResult {
        data.createStory?.run {
            if (isSuccessful == true) {
                return CreatorBriefCreationResult.Success(id)
            } else {
                return CreatorBriefCreationResult.Error(id, error?.rawValue)
            }
        }
        // Reached only when createStory is null, so both arguments here are null.
        return CreatorBriefCreationResult.Error(data.createStory?.id, data.createStory?.error?.rawValue)
    }
}

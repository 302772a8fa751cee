/*
 * Builds the view and creation eligibility sets from the stories-access query. Each side's list
 * goes through the overload that matches its GraphQL enum type. Unknown values are dropped and
 * duplicates collapse into the set. A missing access object or list yields an empty set.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsAccessEligibilities
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsAccessEligibilities.CreatorBriefsEligibility
import tv.twitch.gql.StoriesAccessForUserQuery
import tv.twitch.gql.type.StoriesCreationEligibility
import tv.twitch.gql.type.StoriesViewEligibility

class CreatorBriefsEligibilityParser @Inject constructor() {

    fun parseEligibility(data: StoriesAccessForUserQuery.Data): CreatorBriefsAccessEligibilities {
        return CreatorBriefsAccessEligibilities(
            viewEligibilities = data.storiesViewAccess?.eligibilities
                ?.mapNotNull { toCreatorBriefsEligibility(it) }?.toSet() ?: emptySet(),
            creationEligibilities = data.storiesCreationAccess?.eligibilities
                ?.mapNotNull { toCreatorBriefsEligibility(it) }?.toSet() ?: emptySet(),
        )
    }

    private fun toCreatorBriefsEligibility(eligibility: StoriesViewEligibility) =
        when (eligibility) {
            StoriesViewEligibility.BASIC -> CreatorBriefsEligibility.BASIC
            // UNKNOWN__ stands for enum values this client does not recognise; returning null lets
            // mapNotNull skip them.
            StoriesViewEligibility.UNKNOWN__ -> null
        }

    private fun toCreatorBriefsEligibility(eligibility: StoriesCreationEligibility) =
        when (eligibility) {
            StoriesCreationEligibility.BASIC -> CreatorBriefsEligibility.BASIC
            // The creation enum has SUB_ONLY and VIDEO in addition to BASIC, while the exhaustive
            // view mapping above has only BASIC.
            StoriesCreationEligibility.SUB_ONLY -> CreatorBriefsEligibility.SUB_ONLY
            StoriesCreationEligibility.VIDEO -> CreatorBriefsEligibility.VIDEO
            StoriesCreationEligibility.UNKNOWN__ -> null
        }
}

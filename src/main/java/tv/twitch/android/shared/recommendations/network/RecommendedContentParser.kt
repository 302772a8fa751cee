/*
 * Turns a personal-sections GraphQL response into the app's PersonalSection models, mapping each
 * section's type, localized fallback title and channel items. Absent data never throws: null lists
 * become empty lists and missing user fields become empty strings, so only a channel's stream
 * content can be null.
 */
package tv.twitch.android.shared.recommendations.network

import javax.inject.Inject
import tv.twitch.android.shared.recommendations.pub.model.PersonalSection
import tv.twitch.android.shared.recommendations.pub.model.SuggestedChannel
import tv.twitch.android.shared.recommendations.pub.model.SuggestedChannelContent
import tv.twitch.gql.PersonalSectionsQuery
import tv.twitch.gql.type.PersonalSectionType
import tv.twitch.android.shared.recommendations.pub.model.PersonalSectionType as TwitchPersonalSectionType

class RecommendedContentParser @Inject constructor() {
    fun parsePersonalSections(data: PersonalSectionsQuery.Data): List<PersonalSection> {
        return data.personalSections?.map { personalSection ->
            PersonalSection(
                sectionType = when (personalSection.type) {
                    // The when is used as an expression over the generated enum, so an enum with a
                    // new value fails to compile until that value is mapped; every type except
                    // RECS_FOLLOWED_SECTION collapses to UNKNOWN.
                    PersonalSectionType.RECS_FOLLOWED_SECTION -> TwitchPersonalSectionType.RECOMMENDED_FOLLOWING_SECTION
                    PersonalSectionType.ALPHABETICAL_FOLLOWED_SECTION -> TwitchPersonalSectionType.UNKNOWN
                    PersonalSectionType.FOLLOWED_SECTION -> TwitchPersonalSectionType.UNKNOWN
                    PersonalSectionType.POPULAR_SECTION -> TwitchPersonalSectionType.UNKNOWN
                    PersonalSectionType.RECOMMENDED_SECTION -> TwitchPersonalSectionType.UNKNOWN
                    PersonalSectionType.SIMILAR_SECTION -> TwitchPersonalSectionType.UNKNOWN
                    PersonalSectionType.SOCIALPROOF_SECTION -> TwitchPersonalSectionType.UNKNOWN
                    PersonalSectionType.UNKNOWN__ -> TwitchPersonalSectionType.UNKNOWN
                },
                title = personalSection.title.localizedFallback,
                items = personalSection.items?.map { item ->
                    val channel = item.onPersonalSectionChannel
                    // An item that is not a PersonalSectionChannel leaves channel null, giving a
                    // SuggestedChannel with empty user strings and null content.
                    val content = channel?.content
                    val user = channel?.user
                    // Content is built only when the channel's content is a stream, and a null
                    // viewer count becomes 0, so a stream with no count reports viewCount 0.
                    SuggestedChannel(
                        userId = user?.id ?: "",
                        userLogin = user?.login ?: "",
                        userDisplayName = user?.displayName ?: "",
                        userProfileImageUrl = user?.profileImageURL ?: "",
                        content = content?.onStream?.let { stream ->
                            SuggestedChannelContent(
                                streamId = stream.id,
                                viewCount = stream.viewersCount ?: 0,
                                // TODO show correct game id
                                gameId = stream.game?.displayName ?: "",
                                gameDisplayName = stream.game?.displayName ?: ""
                            )
                        }
                    )
                } ?: listOf()
            )
        } ?: listOf()
    }
}

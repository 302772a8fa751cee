/*
 * Fetches the recommended followed channels with one GraphQL personal-sections query and passes
 * the response to RecommendedContentParser, so callers receive parsed PersonalSection models
 * through an RxJava Single. A new query with an android platform context is built on each call.
 */
package tv.twitch.android.shared.recommendations.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.recommendations.pub.RecommendedContentApi
import tv.twitch.android.shared.recommendations.pub.model.PersonalSection
import tv.twitch.gql.PersonalSectionsQuery
import tv.twitch.gql.type.PersonalSectionInput
import tv.twitch.gql.type.PersonalSectionType
import tv.twitch.gql.type.RecommendationsContext

/**
 * API implementation which implements the query for fetching recommended followed channels.
 */
class RecommendedContentApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val recommendedContentParser: RecommendedContentParser
): RecommendedContentApi {

    /**
     * Requests only RECS_FOLLOWED_SECTION, the one section type the parser maps to something other
     * than UNKNOWN; retryWithBackoff is passed as true.
     */
    override fun getRecommendedFollowedChannels(): Single<List<PersonalSection>> =
        graphQlService.singleForQuery(
            PersonalSectionsQuery(
                PersonalSectionInput(
                    recommendationContext = Optional.present(
                        RecommendationsContext(
                            platform = Optional.present("android"))
                    ),
                    sectionInputs = listOf(PersonalSectionType.RECS_FOLLOWED_SECTION)
                )
            ), { it: PersonalSectionsQuery.Data ->
                recommendedContentParser.parsePersonalSections(it)
            }, retryWithBackoff = true
        )

    companion object
}

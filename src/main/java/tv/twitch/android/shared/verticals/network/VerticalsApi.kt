/*
 * Builds GraphQL queries for vertical directory pages and turns their results into
 * VerticalDirectoryResponseModel values through VerticalsParser. Each request carries the vertical
 * id, a recommendations context holding the device country code, the suggested-card count and two
 * experiment flags. The parser also receives a nav-tag callback that maps each content node type
 * and its flags to a tracking NavTag. The esports entry points fix the vertical id and pass
 * getNavTagForEsports as that callback, so esports requests use the same two query paths as any
 * other vertical.
 */
package tv.twitch.android.shared.verticals.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.Esports
import tv.twitch.android.models.EsportsSubDirectory
import tv.twitch.android.models.NavTag
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.verticals.pub.ContentNodeType
import tv.twitch.android.shared.verticals.pub.IVerticalsApi
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import tv.twitch.gql.VerticalDirectoryQuery
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.VerticalSubDirectoryContentContext

/**
 * Holds no mutable state of its own, so each call builds a fresh query from the current experiment
 * and locale values.
 */
class VerticalsApi @Inject constructor(
    private val verticalsParser: VerticalsParser,
    private val graphQlService: GraphQlService,
    private val localeUtil: LocaleUtil,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val guestStarExperiment: GuestStarExperiment
) : IVerticalsApi {

    override fun getEsportsDirectory(): Single<VerticalDirectoryResponseModel> {
        return getVerticalDirectory(ESPORTS_VERTICAL_ID, this::getNavTagForEsports)
    }

    /**
     * Loads the esports sub-directory for one category, using the esports nav-tag mapping.
     */
    override fun getEsportsSubdirectory(categoryId: String): Single<VerticalDirectoryResponseModel> {
        return getVerticalSubDirectory(ESPORTS_VERTICAL_ID, categoryId, this::getNavTagForEsports)
    }

    override fun getVerticalDirectory(
        verticalId: String,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag
    ): Single<VerticalDirectoryResponseModel> {
        // The experiment flags and the country code are read here on every call, so a change in
        // either applies to the next request.
        return graphQlService.singleForQuery(
            VerticalDirectoryQuery(
                verticalId,
                getRecommendationsContext(),
                1,
                SUGGESTED_CARD_COUNT,
                freeformTagsExperiment.isFreeformTagsEnabled(),
                guestStarExperiment.isGuestStarDiscoveryCardEnabled()
            )
        ) { data: VerticalDirectoryQuery.Data ->
            verticalsParser.parseVerticalDirectory(
                data,
                navTagProvider
            )
        }
    }

    /**
     * Works like getVerticalDirectory, but adds a content context that lists only categoryId. It
     * also hands categoryId to the parser for building the sub-directory result.
     */
    private fun getVerticalSubDirectory(
        verticalId: String,
        categoryId: String,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag
    ): Single<VerticalDirectoryResponseModel> {
        return graphQlService.singleForQuery(
            VerticalSubDirectoryQuery(
                verticalId,
                Optional.Present(VerticalSubDirectoryContentContext(Optional.Present(listOf(categoryId)))),
                getRecommendationsContext(),
                1,
                SUGGESTED_CARD_COUNT,
                freeformTagsExperiment.isFreeformTagsEnabled(),
                guestStarExperiment.isGuestStarDiscoveryCardEnabled()
            )
        ) { data: VerticalSubDirectoryQuery.Data ->
            verticalsParser.parseVerticalSubDirectory(data,
                categoryId,
                navTagProvider
            )
        }
    }

    private fun getRecommendationsContext(): RecommendationsContext {
        // Arguments are positional. Only two slots are Present: the device country code and the
        // literal "android". Every other slot is Absent, so it is left out of the request.
        // Shifting any argument would bind these values to a different field.
        return RecommendationsContext(
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Present(localeUtil.getCountryCode()),
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Present("android"),
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent,
            Optional.Absent
        )
    }


    companion object {
        /**
         * Sent as the suggested card count in both the directory and the sub-directory queries.
         */
        private const val SUGGESTED_CARD_COUNT = 50
        /**
         * Fixed vertical id shared by both esports entry points.
         */
        private const val ESPORTS_VERTICAL_ID: String = "8f3299c1-ff8d-4cfd-b6a2-3bc10d7bc68d"
    }

    /**
     * Picks a tracking tag from the content type, whether the shelf is game-specific, and whether
     * it sits in a sub-directory. Sub-directory tags are re-rooted under EsportsSubDirectory. For
     * example, Vod with isGameSpecific false and isSubDirectory true gives TopLiveReplays rooted
     * at EsportsSubDirectory.
     */
    internal fun getNavTagForEsports(type: ContentNodeType, isGameSpecific: Boolean, isSubDirectory: Boolean): NavTag = when (type) {
        ContentNodeType.Stream -> {
            val tag = if (isGameSpecific) {
                Esports.GameSpecificLiveMatches
            } else {
                Esports.TopLiveLiveMatches
            }
            if (isSubDirectory) tag.withRoot(EsportsSubDirectory) else tag
        }
        ContentNodeType.Vod -> {
            val tag = if (isGameSpecific) {
                Esports.GameSpecificReplays
            } else {
                Esports.TopLiveReplays
            }
            if (isSubDirectory) tag.withRoot(EsportsSubDirectory) else tag
        }
        // Game shelves ignore both flags and are never re-rooted.
        ContentNodeType.Game -> Esports.TopLiveGameShelf
        ContentNodeType.Profile -> {
            val tag = Esports.GameSpecificProPlayers
            if (isSubDirectory) tag.withRoot(EsportsSubDirectory) else tag
        }

        // Tag content has no esports tag, so asking for one fails with IllegalArgumentException.
        ContentNodeType.Tag -> throw IllegalArgumentException("Unsupported type $type in Esports")
    }
}

/*
 * Builds GraphQL queries and mutations for the discovery tab feed and for recommendation feedback
 * (listing, adding, undoing and deleting it), runs each through the shared GraphQlService as an
 * RxJava Single, and logs success or failure. Discovery tab requests combine the caller's paging
 * arguments with the current API language and two experiment flags that are read at call time.
 * Responses from the two queries go to injected parsers. Each feedback mutation maps app-side
 * enums to generated GraphQL enums through two private mappers and returns the feedback id from
 * the response, or null when the response lacks it. The class keeps no state of its own beyond its
 * injected collaborators.
 */
package tv.twitch.android.shared.viewer.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.api.pub.DynamicContentQueryResponse
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.shared.viewer.pub.RecommendationFeedbackResponse
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.gql.AddRecommendationFeedbackMutation
import tv.twitch.gql.DeleteRecommendationFeedbackMutation
import tv.twitch.gql.DiscoveryTabQuery
import tv.twitch.gql.UndoRecommendationFeedbackMutation
import tv.twitch.gql.UserRecommendationFeedbackQuery
import tv.twitch.gql.type.AddRecommendationFeedbackInput
import tv.twitch.gql.type.DeleteRecommendationFeedbackInput
import tv.twitch.gql.type.RecommendationFeedbackCategory
import tv.twitch.gql.type.UndoRecommendationFeedbackInput
import tv.twitch.gql.type.RecommendationFeedbackType as RecommendationFeedbackTypeGQL

/**
 * Scoped as a singleton by the injector, so every caller shares one instance and its
 * collaborators.
 */
@Singleton
class DiscoverApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val locale: LocaleUtil,
    private val dynamicContentQueryResponseParser: DynamicContentQueryResponseParser,
    private val recommendationFeedbackResponseParser: RecommendationFeedbackResponseParser,
    private val freeformTagExperiment: FreeformTagsExperiment,
    private val guestStarExperiment: GuestStarExperiment
) : IDiscoverApi {
    override fun getDiscoveryTabContent(
        requestId: String,
        limit: Int,
        cursor: String?,
        formatVODChapterShelfEnabled: Boolean
    ): Single<DynamicContentQueryResponse> {
        // The language and both flags are read on every call, so a changed locale or experiment
        // value takes effect from the next request.
        val currentLanguageApiKey = locale.getApiLanguageCodeFromLocale()
        val freeFormTagEnabled = freeformTagExperiment.isFreeformTagsEnabled()
        val guestStarDiscoveryCardEnabled = guestStarExperiment.isGuestStarDiscoveryCardEnabled()
        // A null cursor makes shelfCursor absent and includeFeaturedStreams true, so featured
        // streams come only with a first page. A non-blank cursor is sent as is and turns featured
        // streams off. includeClipIsFeatured is built from a non-null Boolean, so it is always
        // present, even when false.
        val discoveryTabQuery = DiscoveryTabQuery(
            requestId = requestId,
            language = currentLanguageApiKey,
            langWeightedCCU = true,
            includesFreeformTags = freeFormTagEnabled,
            includeGuestStarSessionDetails = guestStarDiscoveryCardEnabled,
            includeClipIsFeatured = Optional.presentIfNotNull(formatVODChapterShelfEnabled),
            shelfCursor = Optional.presentIfNotNull(cursor),
            includeFeaturedStreams = cursor.isNullOrBlank(),
            shelfItemsCount = limit
        )

        // The parser also gets requestId, so the parsed response can be tied back to the request
        // that produced it.
        return graphQlService.singleForQuery(discoveryTabQuery) { response ->
            dynamicContentQueryResponseParser.parseDynamicContentQueryResponse(
                response,
                requestId
            )
        }.doOnSuccess { Logger.d(LogTag.DISCOVERY_API, "Success on ::getDiscoveryTabContent") }
            .doOnError { Logger.e(LogTag.DISCOVERY_API, "Error on ::getDiscoveryTabContent") }
    }

    override fun getRecommendationFeedbackForUser(
        itemType: String,
        limit: Int,
        cursor: String?
    ): Single<RecommendationFeedbackResponse> {
        // Arguments are positional: item type, cursor, then page size. A null cursor is sent as
        // absent, which asks for the first page.
        val feedbackQuery = UserRecommendationFeedbackQuery(itemType, Optional.presentIfNotNull(cursor), limit)
        return graphQlService.singleForQuery(
            feedbackQuery,
            recommendationFeedbackResponseParser::parseRecommendationFeedbackResponse
        ).doOnSuccess { Logger.d(LogTag.DISCOVERY_API, "Success on ::getRecommendationFeedbackForUser") }
            .doOnError { Logger.e(LogTag.DISCOVERY_API, "Error on ::getRecommendationFeedbackForUser") }
    }

    override fun addRecommendationFeedback(
        category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory,
        itemType: RecommendationFeedbackType,
        itemId: String,
        rawData: String?,
        requestId: String,
        note: String?
    ): Single<String?> {
        // Both conversions go through exhaustive when expressions, so the input holds only values
        // from the generated GraphQL enums.
        val categoryGQL = getCategoryData(category)
        val idGQL = getItemTypeData(itemType)
        // The nullable note and rawData become empty strings, because these input fields take
        // non-null strings here. The note is sent in sourceItemPage and rawData in
        // sourceItemTrackingID.
        val addRecommendationFeedbackInput = AddRecommendationFeedbackInput(
            category = categoryGQL,
            itemID = itemId,
            itemType = idGQL,
            sourceItemPage = note ?: "",
            sourceItemRequestID = requestId,
            sourceItemTrackingID = rawData ?: ""
        )
        val addRecommendationFeedbackMutation = AddRecommendationFeedbackMutation(addRecommendationFeedbackInput)
        // Emits null, not an error, when either nested field is missing from the response. Only a
        // failure of the request itself reaches doOnError.
        return graphQlService.singleForMutation(addRecommendationFeedbackMutation) { response ->
            response.addRecommendationFeedback?.recommendationFeedback?.id
        }.doOnSuccess { Logger.d(LogTag.DISCOVERY_API, "Success on ::addRecommendationFeedback") }
            .doOnError { Logger.e(LogTag.DISCOVERY_API, "Error on ::addRecommendationFeedback") }
    }

    override fun undoRecommendationFeedback(
        feedbackId: String,
        rawData: String?,
        requestId: String,
        idempotencyKey: String?
    ): Single<String?> {

        // When the caller passes no key, each call makes a new random UUID, so two calls without a
        // key never send the same value. The key is sent in sourceItemPage.
        val randomIdempotencyKey = idempotencyKey ?: UUID.randomUUID().toString()
        val input = UndoRecommendationFeedbackInput(
            feedbackID = feedbackId,
            sourceItemPage = randomIdempotencyKey,
            sourceItemRequestID = requestId,
            sourceItemTrackingID = rawData ?: ""
        )
        val undoRecommendationFeedbackMutation = UndoRecommendationFeedbackMutation(input)
        // Emits the feedback id the server returns, or null if the undo payload is missing.
        return graphQlService.singleForMutation(undoRecommendationFeedbackMutation) { response ->
            response.undoRecommendationFeedback?.feedbackID
        }.doOnSuccess { Logger.d(LogTag.DISCOVERY_API, "Success on ::undoRecommendationFeedback") }
            .doOnError { Logger.e(LogTag.DISCOVERY_API, "Error on ::undoRecommendationFeedback") }
    }

    override fun deleteRecommendationFeedback(feedbackId: String): Single<String?> {
        // This request always reports the same fixed page label as its source.
        val input = DeleteRecommendationFeedbackInput(
            feedbackID = feedbackId,
            sourceItemPage = "rec_feedback_settings"
        )
        return graphQlService.singleForMutation(
            DeleteRecommendationFeedbackMutation(input)
        ) { response ->
            response.deleteRecommendationFeedback?.feedbackID
        }.doOnSuccess { Logger.d(LogTag.DISCOVERY_API, "Success on ::deleteRecommendationFeedback") }
            .doOnError { Logger.e(LogTag.DISCOVERY_API, "Error on ::deleteRecommendationFeedback") }
    }

    /**
     * Adding a constant to the app-side enum breaks compilation here until it gets a mapping.
     * UNKNOWN maps to the generated UNKNOWN__ constant, for example.
     */
    private fun getCategoryData(category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory): RecommendationFeedbackCategory {
        return when (category) {
            ItemRemovedTrackingInfo.RecommendationFeedbackCategory.UNSPECIFIED -> RecommendationFeedbackCategory.UNSPECIFIED
            ItemRemovedTrackingInfo.RecommendationFeedbackCategory.NOT_INTERESTED -> RecommendationFeedbackCategory.NOT_INTERESTED
            ItemRemovedTrackingInfo.RecommendationFeedbackCategory.OFFENSIVE -> RecommendationFeedbackCategory.OFFENSIVE
            ItemRemovedTrackingInfo.RecommendationFeedbackCategory.ALREADY_WATCHED -> RecommendationFeedbackCategory.ALREADY_WATCHED
            ItemRemovedTrackingInfo.RecommendationFeedbackCategory.OTHER -> RecommendationFeedbackCategory.OTHER
            ItemRemovedTrackingInfo.RecommendationFeedbackCategory.UNKNOWN -> RecommendationFeedbackCategory.UNKNOWN__
        }
    }

    /**
     * Same scheme as getCategoryData: each app-side item type maps to its GraphQL twin, and
     * UNKNOWN maps to the generated UNKNOWN__ constant.
     */
    private fun getItemTypeData(type: RecommendationFeedbackType): RecommendationFeedbackTypeGQL {
        return when (type) {
            RecommendationFeedbackType.UNSPECIFIED -> RecommendationFeedbackTypeGQL.UNSPECIFIED
            RecommendationFeedbackType.CHANNEL -> RecommendationFeedbackTypeGQL.CHANNEL
            RecommendationFeedbackType.CATEGORY -> RecommendationFeedbackTypeGQL.CATEGORY
            RecommendationFeedbackType.SHELF -> RecommendationFeedbackTypeGQL.SHELF
            RecommendationFeedbackType.VOD -> RecommendationFeedbackTypeGQL.VOD
            RecommendationFeedbackType.UNKNOWN -> RecommendationFeedbackTypeGQL.UNKNOWN__
        }
    }

    companion object
}

/*
 * Wraps the briefs GraphQL operations behind RxJava Singles: reading previews, pages and batches
 * of briefs, creating and deleting briefs, reading and changing story settings, checking
 * eligibility, and uploading assets. Most reads pass their parsed result through further flatMap
 * steps that add reaction data from the reactions API and, for a creator's own briefs, view counts
 * from a separate batch query. Every brief query and batch input carries the currently enabled
 * story capabilities, recomputed on each call. Asset upload takes two calls in order: first
 * fetchAssetUploadUrlAndRequestBody gets a signed URL and reads the file, then uploadAsset PUTs
 * those bytes to that URL.
 */
package tv.twitch.android.shared.creator.briefs.network

import com.apollographql.apollo3.api.Optional as ApolloOptional
import io.reactivex.Single
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreationResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreview
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreviewsPage
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsAccessEligibilities
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.android.shared.creator.briefs.data.models.CreatorStoriesSettings
import tv.twitch.android.shared.creator.briefs.data.models.StoryPermissionSetting
import tv.twitch.android.shared.creator.briefs.network.parsers.BatchStoriesByIdParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsAssetUploadParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsBackgroundParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsCreateBriefResponseParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsEligibilityParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsFollowedCreatorBriefsParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsLoggedInCreatorBriefsParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorBriefsPreviewsResponseParser
import tv.twitch.android.shared.creator.briefs.network.parsers.CreatorStoriesSettingsParser
import tv.twitch.android.shared.creator.briefs.network.parsers.StoryChannelPermissionEligibilityParser
import tv.twitch.android.shared.creator.briefs.network.parsers.ViewsForStoryParser
import tv.twitch.android.shared.creator.briefs.pub.models.AssetUrlResponseAndRequestBody
import tv.twitch.android.shared.creator.briefs.pub.models.CreatorBriefsAssetUrlResponse
import tv.twitch.android.shared.creator.briefs.pub.models.StoryChannelPermissionEligibilityResponse
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.capabilities.StoriesCapabilitiesProvider
import tv.twitch.android.shared.stories.capabilities.StoriesCapability
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.util.Optional
import tv.twitch.gql.BatchStoriesByIdQuery
import tv.twitch.gql.BriefPreviewsWithOrderQuery
import tv.twitch.gql.BriefsForCreatorQuery
import tv.twitch.gql.BriefsForViewersQuery
import tv.twitch.gql.CanMentionChannelInStoryQuery
import tv.twitch.gql.CanShareChannelClipInStoryQuery
import tv.twitch.gql.ChannelBriefPreviewQuery
import tv.twitch.gql.CreateStoryMutation
import tv.twitch.gql.DeleteBriefMutation
import tv.twitch.gql.GetStoryAssetUploadUrlMutation
import tv.twitch.gql.GetTwitchBackgroundsQuery
import tv.twitch.gql.LoggedInUserBriefPreviewQuery
import tv.twitch.gql.SetBriefClipSharingSettingMutation
import tv.twitch.gql.SetStoryMentionSettingMutation
import tv.twitch.gql.StoriesAccessForUserQuery
import tv.twitch.gql.StorySettingsQuery
import tv.twitch.gql.UpdateBriefSummaryMutation
import tv.twitch.gql.ViewsForStoryQuery
import tv.twitch.gql.type.BatchStoriesByIdInput
import tv.twitch.gql.type.CreateStoryInput
import tv.twitch.gql.type.GetStoryAssetUploadURLInput
import tv.twitch.gql.type.SetStoryClipSettingInput
import tv.twitch.gql.type.SetStoryMentionSettingInput
import tv.twitch.gql.type.StoryAnchorType
import tv.twitch.gql.type.StoryAnchorTypeInput
import tv.twitch.gql.type.StoryAssetUploadType
import tv.twitch.gql.type.StoryContentInput
import tv.twitch.gql.type.StoryFeatureCapability

/**
 * Each injected parser handles the response of one group of operations, so a change to a query's
 * response shape only touches its matching parser.
 */
class CreatorBriefsApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val assetResponseParser: CreatorBriefsAssetUploadParser,
    private val channelPermissionEligibilityParser: StoryChannelPermissionEligibilityParser,
    private val createBriefResponseParser: CreatorBriefsCreateBriefResponseParser,
    private val creatorBriefsEligibilityParser: CreatorBriefsEligibilityParser,
    private val followedCreatorBriefsParser: CreatorBriefsFollowedCreatorBriefsParser,
    private val loggedInCreatorBriefsParser: CreatorBriefsLoggedInCreatorBriefsParser,
    private val previewsResponseParser: CreatorBriefsPreviewsResponseParser,
    private val settingsResponseParser: CreatorStoriesSettingsParser,
    private val batchStoriesByIdParser: BatchStoriesByIdParser,
    private val assetUploadService: BriefsAssetUploadService,
    private val twitchAccountManager: TwitchAccountManager,
    private val reactionsApi: CreatorBriefsReactionsApi,
    private val backgroundParser: CreatorBriefsBackgroundParser,
    private val viewCountParser: ViewsForStoryParser,
    private val capabilitiesPreferences: StoriesCapabilitiesProvider,
) {
    /**
     * Any failure, network or parsing, becomes an empty Optional, so callers see "no brief"
     * instead of an error; unlike the channel preview below, this Single does not fail.
     */
    fun fetchLoggedInUserBriefPreview(): Single<Optional<CreatorBrief>> {
        return gqlService.singleForQuery(
            LoggedInUserBriefPreviewQuery(getCapabilities()),
            previewsResponseParser::parseLoggedInUserBriefPreview,
            true,
            false,
            false,
            false,
        ).onErrorReturn { Optional.empty() }
    }

    /**
     * Asks for network-first data, and errors pass through to the subscriber unchanged.
     */
    fun fetchChannelBriefPreview(channelId: String): Single<Optional<CreatorBriefPreview>> {
        return gqlService.singleForQuery(
            query = ChannelBriefPreviewQuery(channelId, getCapabilities()),
            transformer = previewsResponseParser::parseChannelBriefPreview,
            networkFirst = true,
        )
    }

    /**
     * The query takes limit before offset, so the argument order differs from this method's
     * parameters; the parsed page then gets the viewer's own reactions added before it is emitted.
     */
    fun fetchFollowedCreatorBriefsPreviews(
        offset: Int = 0,
        limit: Int = 20,
    ): Single<CreatorBriefPreviewsPage> {
        return gqlService.singleForQuery(
            query = BriefPreviewsWithOrderQuery(limit, offset, getCapabilities()),
            transformer = previewsResponseParser::parsePreviewsResponse,
        ).flatMap { reactionsApi.addReactions(it) }
    }

    /**
     * Aggregate reaction counts are always added; then, if the channel belongs to the logged-in
     * user, view counts are filled in, and otherwise the viewer's own reactions are added.
     * channelId must be a numeric string: toInt runs inside flatMap, so a non-numeric ID makes the
     * returned Single fail with NumberFormatException.
     */
    fun fetchFollowedCreatorBriefs(
        channelId: String,
        limit: Int = 20,
        cursor: String? = null,
    ): Single<CreatorBriefsPage> {
        return gqlService.singleForQuery(
            query = BriefsForViewersQuery(
                channelId,
                ApolloOptional.present(limit),
                ApolloOptional.presentIfNotNull(cursor),
                getCapabilities(),
            ),
            transformer = followedCreatorBriefsParser::parseFollowedCreatorBriefs,
        ).flatMap { briefs ->
            reactionsApi.addAggregateReactionCounts(briefs).flatMap { briefsWithAggregated ->
                if (twitchAccountManager.isLoggedInUserId(channelId.toInt())) {
                    // A creator viewing their own channel gets view counts here, not their own
                    // reactions.
                    updateViewCounts(briefsWithAggregated)
                } else {
                    reactionsApi.addReactions(briefsWithAggregated)
                }
            }
        }
    }

    /**
     * Returns the logged-in creator's own briefs, so both aggregate reaction counts and view
     * counts are added, in that order.
     */
    fun fetchLoggedInCreatorBriefs(
        limit: Int = 20,
        cursor: String? = null,
        forceRefresh: Boolean = false,
    ): Single<CreatorBriefsPage> {
        // The cursor is dropped when forceRefresh is set
        val maybeNullCursor = if (forceRefresh) null else cursor

        // With forceRefresh the request both starts from the first page and goes network-first;
        // without it, cached data may be used and the given cursor is kept.
        return gqlService.singleForQuery(
            query = BriefsForCreatorQuery(
                ApolloOptional.present(limit),
                ApolloOptional.presentIfNotNull(maybeNullCursor),
                getCapabilities(),
            ),
            networkFirst = forceRefresh,
            transformer = loggedInCreatorBriefsParser::parseLoggedInCreatorBriefs,
        ).flatMap { reactionsApi.addAggregateReactionCounts(it) }.flatMap { updateViewCounts(it) }
    }

    /**
     * Each pair is a creator ID and a brief ID, mapped to one batch input with the STORY anchor
     * type and the current capabilities.
     */
    fun fetchBriefsById(
        ids: List<Pair<String, String>>, // <CreatorId, BriefId>
        includeCurrentViewerReactions: Boolean,
        includeViewCounts: Boolean,
    ): Single<List<CreatorBrief>> {
        val batchInput = ids.map { (creatorId, briefId) ->
            BatchStoriesByIdInput(
                id = briefId,
                channelID = creatorId,
                anchorType = StoryAnchorType.STORY,
                capabilities = getCapabilities(),
            )
        }

        return gqlService.singleForQuery(
            query = BatchStoriesByIdQuery(batchInput),
            transformer = batchStoriesByIdParser::parseStories,
        ).flatMap {
            // Viewer reactions are optional, but aggregate reaction counts in the next step are
            // added in every case.
            if (includeCurrentViewerReactions) {
                reactionsApi.addReactions(it)
            } else {
                Single.just(it)
            }
        }.flatMap { briefs ->
            reactionsApi.addAggregateReactionCounts(briefs).flatMap { briefsWithAggregated ->
                if (includeViewCounts) {
                    // View counts cost one more network-first query, so they are only fetched when
                    // asked for.
                    updateViewCounts(briefsWithAggregated)
                } else {
                    Single.just(briefsWithAggregated)
                }
            }
        }
    }

    /**
     * Resolves to false when the mutation payload is null, so only an explicit success result
     * gives true.
     */
    fun updateBriefSummary(channelId: String, lastSeenStoryCreatedAt: String): Single<Boolean> {
        return gqlService.singleForMutation(
            mutation = UpdateBriefSummaryMutation(channelId, lastSeenStoryCreatedAt),
            transformer = { it.updateStorySummary?.isSuccessful ?: false },
        )
    }

    /**
     * Builds one CreateStoryMutation from the composition; the extension converters turn the
     * audience, text, interactive items and base layer into their GraphQL input types.
     */
    fun createBrief(
        interactiveItems: List<InteractiveItem>,
        compositionType: CreatorBriefCompositionType,
        layer: InteractiveBaseLayer?,
        text: String?,
        targetAudience: CreatorBriefTargetAudience,
        requestId: String,
        audioId: String?,
    ): Single<CreatorBriefCreationResult> {
        // A null text becomes an empty caption rather than an absent one; a null audioId leaves
        // flattenedAssetID out of the request, while requestId is always sent.
        return gqlService.singleForMutation(
            mutation = CreateStoryMutation(
                input = CreateStoryInput(
                    segmentType = targetAudience.toTargetAudienceInput(),
                    anchorType = StoryAnchorTypeInput.STORY,
                    content = ApolloOptional.present(
                        StoryContentInput(
                            caption = (text ?: "").toTextTokensInput(),
                            interactiveLayers = interactiveItems.toInteractiveLayerInputs(),
                            baseLayer = compositionType.toBaseLayerInput(layer),
                            flattenedAssetID = ApolloOptional.presentIfNotNull(audioId),
                        ),
                    ),
                    requestID = ApolloOptional.present(requestId),
                ),
            ),
            transformer = createBriefResponseParser::parseCreateBriefResult,
        )
    }

    /**
     * As with the summary update, a missing payload reads as false rather than as an error.
     */
    fun deleteBrief(briefId: String): Single<Boolean> {
        return gqlService.singleForMutation(
            mutation = DeleteBriefMutation(briefId),
            transformer = { it.deleteStory?.isSuccessful ?: false },
        )
    }

    /**
     * Settings are read network-first, so a change made by the mutations below shows up on the
     * next read.
     */
    fun getStoriesSettings(): Single<CreatorStoriesSettings> {
        return gqlService.singleForQuery(
            StorySettingsQuery(),
            transformer = settingsResponseParser::parseStorySettingsQueryResponse,
            networkFirst = true,
        )
    }

    /**
     * Sends the chosen permission and emits the setting as parsed from the mutation response, so
     * callers get what the server stored.
     */
    fun updateBriefClipSharingSetting(permission: StoryPermissionSetting): Single<StoryPermissionSetting> {
        return gqlService.singleForMutation(
            SetBriefClipSharingSettingMutation(SetStoryClipSettingInput(permission.toClipPermission())),
            settingsResponseParser::parseSetStoryClipSharingSettingResponse,
        )
    }

    /**
     * Same pattern as the clip setting, but converted with toMentionPermission and parsed by the
     * mention-setting parser.
     */
    fun updateStoryMentionsSetting(permission: StoryPermissionSetting): Single<StoryPermissionSetting> {
        return gqlService.singleForMutation(
            SetStoryMentionSettingMutation(SetStoryMentionSettingInput(permission.toMentionPermission())),
            settingsResponseParser::parseSetStoryMentionSharingSettingResponse,
        )
    }

    /**
     * The default user ID is read from the account manager each time the method is called without
     * an argument.
     */
    fun fetchUserEligibility(userId: String = twitchAccountManager.userId.toString()): Single<CreatorBriefsAccessEligibilities> {
        return gqlService.singleForQuery(
            query = StoriesAccessForUserQuery(userId),
            transformer = creatorBriefsEligibilityParser::parseEligibility,
            networkFirst = true,
        )
    }

    fun fetchShareChannelClipPermissionEligibility(channelId: String): Single<StoryChannelPermissionEligibilityResponse> {
        return gqlService.singleForQuery(
            query = CanShareChannelClipInStoryQuery(channelId),
            transformer = channelPermissionEligibilityParser::parseShareChannelClipPermissionEligibilityResponse,
        )
    }

    /**
     * Unlike the clip variant above, failures here become an Error response carrying the
     * throwable's message, or an empty string if it has none.
     */
    fun fetchMentionChannelPermissionEligibility(channelId: String): Single<StoryChannelPermissionEligibilityResponse> {
        return gqlService.singleForQuery(
            query = CanMentionChannelInStoryQuery(channelId),
            transformer = channelPermissionEligibilityParser::parseMentionChannelPermissionEligibilityResponse,
        ).onErrorReturn {
            StoryChannelPermissionEligibilityResponse.Error(it.message.orEmpty())
        }
    }

    /**
     * Expects the value emitted by fetchAssetUploadUrlAndRequestBody; the bytes are PUT straight
     * to the signed URL that the upload-URL mutation returned.
     */
    fun uploadAsset(assetUrlResponseAndRequestBody: AssetUrlResponseAndRequestBody): Single<ResponseBody> {
        return assetUploadService.uploadBriefAsset(
            signedUrl = assetUrlResponseAndRequestBody.imageUploadUrlResponse.uploadURL,
            requestBody = assetUrlResponseAndRequestBody.requestBody,
        )
    }

    fun fetchAssetUploadUrlAndRequestBody(
        file: File,
        assetUploadType: StoryAssetUploadType,
    ): Single<AssetUrlResponseAndRequestBody> {
        // Neither Single runs here; zipWith below subscribes to both and waits until each has
        // emitted.
        val assetUrl = fetchAssetUploadUrl(file.name, assetUploadType)
        val assetRequest = readFileIntoRequestBody(file)

        // If either the URL mutation or the file read fails, the zipped Single fails with that
        // error.
        return assetUrl.zipWith(assetRequest) { url, body ->
            when (url) {
                is CreatorBriefsAssetUrlResponse.Success -> {
                    AssetUrlResponseAndRequestBody(url, body)
                }
                is CreatorBriefsAssetUrlResponse.Error -> {
                    // Throwing inside the zip function turns an Error response into a failed
                    // Single whose message is the error's name.
                    throw Throwable(url.error.name)
                }
            }
        }
    }

    /**
     * Only the file's name and the asset type are sent; the file's contents go up later through
     * uploadAsset.
     */
    private fun fetchAssetUploadUrl(
        fileName: String,
        assetType: StoryAssetUploadType,
    ): Single<CreatorBriefsAssetUrlResponse> {
        return gqlService.singleForMutation(
            mutation = GetStoryAssetUploadUrlMutation(
                input = GetStoryAssetUploadURLInput(
                    fileName,
                    ApolloOptional.present(assetType),
                ),
            ),
            transformer = assetResponseParser::parseCreatorBriefAssetUploadUrl,
        )
    }

    /**
     * The whole file is loaded into memory before the upload, sized by available(); readFully
     * throws EOFException, an IOException, if fewer bytes arrive, and use closes the stream on
     * both paths.
     */
    private fun readFileIntoRequestBody(file: File): Single<RequestBody> =
        Single.create<RequestBody> { emitter ->
            try {
                // Read in the bytes of the file and store them in a byte array
                val bytes = DataInputStream(file.inputStream()).use { stream ->
                    ByteArray(stream.available()).also { stream.readFully(it) }
                }

                // Create a request body with the extracted byte array and the content type
                emitter.onSuccess(bytes.toRequestBody(contentType = imageContentType(file).toMediaTypeOrNull()))
            } catch (e: IOException) {
                // tryOnError does not rethrow when the subscriber has already disposed, so a late
                // IOException is dropped instead of crashing.
                emitter.tryOnError(e)
            }
        }

    /**
     * The content type comes from the file extension alone, for example "frame.png" gives
     * "image/png".
     */
    private fun imageContentType(file: File) = "image/${file.extension}"

    /**
     * Fetches the server-provided backgrounds and maps them through the background parser.
     */
    fun getServerBriefsBackgrounds(): Single<List<StoriesBackground.StoriesServerBackground>> {
        return gqlService.singleForQuery(
            GetTwitchBackgroundsQuery(),
            transformer = backgroundParser::parseServerBriefsBackgroundsData,
        )
    }

    // Sets the view count of each brief, looked up by brief ID; missing counts become 0.
    private fun updateViewCounts(briefs: List<CreatorBrief>): Single<List<CreatorBrief>> {
        // Pairs are creator ID then brief ID, the order fetchViewCounts destructures.
        val idPairs = briefs.map { it.creator.id to it.id }
        return fetchViewCounts(idPairs).map { creatorIdToViewsMap ->
            briefs.forEach {
                // The map is looked up by brief ID, and the brief objects are changed in place, so
                // the emitted list is the same list that came in.
                it.views = creatorIdToViewsMap[it.id] ?: 0
            }
            briefs
        }
    }

    /**
     * Page variant of the method above: it updates the page's brief list in place and emits the
     * same page object.
     */
    private fun updateViewCounts(briefs: CreatorBriefsPage): Single<CreatorBriefsPage> {
        val idPairs = briefs.briefsList.map { it.creator.id to it.id }
        return fetchViewCounts(idPairs).map { creatorIdToViewsMap ->
            briefs.briefsList.forEach {
                // As in the list variant, a brief without an entry in the map gets 0 views.
                it.views = creatorIdToViewsMap[it.id] ?: 0
            }
            briefs
        }
    }

    /**
     * Builds the same batch input shape as fetchBriefsById and always asks network-first, so
     * counts are not served from cache.
     */
    private fun fetchViewCounts(idPairs: List<Pair<String, String>>) =
        gqlService.singleForQuery(
            query = ViewsForStoryQuery(
                idPairs.map { (creatorId, briefId) ->
                    BatchStoriesByIdInput(
                        id = briefId,
                        channelID = creatorId,
                        anchorType = StoryAnchorType.STORY,
                        capabilities = getCapabilities(),
                    )
                },
            ),
            transformer = viewCountParser::parseViews,
            networkFirst = true,
        )

    /**
     * Reads the enabled capabilities from the provider on every call, so a change in that provider
     * affects the next request.
     */
    private fun getCapabilities() = capabilitiesPreferences.getEnabledCapabilities().toApiModel().toApolloOptional()
    /**
     * The when covers every StoriesCapability value; a new value will not compile until it is
     * mapped to a StoryFeatureCapability here.
     */
    private fun List<StoriesCapability>.toApiModel() = this.map {
        when (it) {
            StoriesCapability.MentionSticker -> StoryFeatureCapability.MENTION_STICKER
            StoriesCapability.PortraitClip -> StoryFeatureCapability.PORTRAIT_CLIP
            StoriesCapability.Video -> StoryFeatureCapability.VIDEO
        }
    }

    /**
     * Always wrapped as present, so an empty capability list is still sent as an explicit empty
     * list.
     */
    private fun List<StoryFeatureCapability>.toApolloOptional() = ApolloOptional.present(this)

    companion object {
    }

    interface BriefsAssetUploadService {
        @PUT
        fun uploadBriefAsset(
            @Url signedUrl: String,
            @Body requestBody: RequestBody,
        ): Single<ResponseBody>
    }
}

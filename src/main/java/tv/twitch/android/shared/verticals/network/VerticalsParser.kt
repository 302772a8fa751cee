/*
 * Turns vertical directory GraphQL responses into the app's directory models. Each entry point
 * walks its shelf groups, each group walks its shelves, and each shelf walks its edges into typed
 * content nodes that carry impression tracking info. A running row counter is threaded through
 * this walk, so each kept shelf gets a row position that is unique across the whole response, and
 * each item gets its edge index within its shelf. Unknown shelf types, unsupported node kinds and
 * shelves or groups left empty come back as null and are skipped by the callers' mapNotNull.
 * Injected core parsers build the game, stream, VOD, tag and guest star models, and the blur
 * helper supplies the stream tracking flag.
 */
package tv.twitch.android.shared.verticals.network

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.core.apollo.schema.GuestStarDetailsModelParser
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.esports.EsportsTrackingSection
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.verticals.pub.ContentContext
import tv.twitch.android.shared.verticals.pub.ContentNodeType
import tv.twitch.android.shared.verticals.pub.ShelfContentMetadata
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import tv.twitch.android.shared.verticals.pub.VerticalShelf
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.pub.VerticalShelfGroup
import tv.twitch.android.shared.viewer.network.ShelfTitleParser
import tv.twitch.gql.VerticalDirectoryQuery
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.VerticalShelfFragment
import tv.twitch.gql.fragment.VerticalShelfGroupFragment
import tv.twitch.gql.type.VerticalShelfType

/**
 * The class holds no mutable fields; the row counters are locals created on each call, so one
 * instance can parse any number of responses one after another.
 */
class VerticalsParser @Inject constructor(
    private val streamModelParser: CoreStreamModelParser,
    private val gameModelParser: CoreGameModelParser,
    private val vodModelParser: CoreVodModelParser,
    private val tagModelParser: CoreTagModelParser,
    private val shelfTitleParser: ShelfTitleParser,
    private val guestStarDetailsModelParser: GuestStarDetailsModelParser,
    private val previewBlurHelper: IPreviewBlurHelper,
) {

    /**
     * Returns null when the response has no sub-directory. Groups whose fragment is null are
     * skipped. Categories shelves are removed from every group. categoryId is the only context id
     * used for the group header decision. The directory's own content contexts are parsed, and
     * those that are neither a game nor a tag are dropped.
     */
    fun parseVerticalSubDirectory(
        data: VerticalSubDirectoryQuery.Data,
        categoryId: String,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag,
    ): VerticalDirectoryResponseModel.SubDirectory? {
        // The lambda captures this counter, and mapNotNull visits groups in order, so each group
        // starts where the previous kept shelves ended. For example, groups with 2 and 3 kept
        // shelves start at 0 and 2, and a third group starts at 5.
        var position = 0
        return data.verticalSubDirectory?.let { directory ->
            VerticalDirectoryResponseModel.SubDirectory(
                id = directory.id,
                shelfGroups = directory.shelfGroups?.mapNotNull { shelfGroup ->
                    parseShelfGroup(
                        fragment = shelfGroup?.verticalShelfGroupFragment ?: return@mapNotNull null,
                        excludeShelfTypes = setOf(ShelfType.Categories),
                        excludeShelfGroupContextIds = setOf(categoryId),
                        startRowPosition = position,
                        isSubDirectory = true,
                        navTagProvider = navTagProvider,
                    ).also { shelfGroup ->
                        if (shelfGroup != null) {
                            // Only non-null groups advance the counter. A null group has no
                            // shelves, so skipping it loses no rows.
                            position += shelfGroup.shelves.size
                        }
                    }
                }.orEmpty(),
                title = shelfTitleParser.parseTitleTokens(directory.title.shelfTitleFragment),
                subtitle = shelfTitleParser.parseTitleTokens(directory.subtitle.shelfTitleFragment),
                trackingId = directory.trackingID,
                contentContextList = directory.contentContext?.mapNotNull { contentContext ->
                    contentContext?.let { parseSubDirectoryContextContext(it) }
                }.orEmpty()
            )
        }
    }

    /**
     * The top-level variant excludes no shelf types or context ids, so every group shows its
     * header. It reads the group fragment without a null check. The result has no content context
     * list.
     */
    fun parseVerticalDirectory(
        data: VerticalDirectoryQuery.Data,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag,
    ): VerticalDirectoryResponseModel.TopLevelDirectory? {
        // The row counter works as in parseVerticalSubDirectory: it accumulates kept shelves
        // across groups, in order.
        var position = 0
        return data.verticalDirectory?.let { directory ->
            VerticalDirectoryResponseModel.TopLevelDirectory(
                id = directory.id,
                shelfGroups = directory.shelfGroups?.mapNotNull { shelfGroup ->
                    parseShelfGroup(
                        fragment = shelfGroup.verticalShelfGroupFragment,
                        excludeShelfTypes = emptySet(),
                        excludeShelfGroupContextIds = emptySet(),
                        startRowPosition = position,
                        isSubDirectory = false,
                        navTagProvider = navTagProvider,
                    ).also { shelfGroup ->
                        if (shelfGroup != null) {
                            position += shelfGroup.shelves.size
                        }
                    }
                }.orEmpty(),
                title = shelfTitleParser.parseTitleTokens(directory.title.shelfTitleFragment),
                subtitle = shelfTitleParser.parseTitleTokens(directory.subtitle.shelfTitleFragment),
                trackingId = directory.trackingID
            )
        }
    }

    /**
     * Builds one group from its fragment. It returns null when no shelf survives parsing, and that
     * includes a missing shelves list. Titles and subtitles stay null when the fragment lacks
     * them.
     */
    private fun parseShelfGroup(
        fragment: VerticalShelfGroupFragment,
        excludeShelfTypes: Set<ShelfType>,
        excludeShelfGroupContextIds: Set<String>,
        startRowPosition: Int,
        isSubDirectory: Boolean,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag,
    ): VerticalShelfGroup? {
        // rowOffset counts only kept shelves, so a dropped shelf leaves no gap. For example, with
        // a start of 4, shelves [LIVE_MATCHES, UNKNOWN__, REPLAYS] get rows 4 and 5. At the end,
        // rowOffset equals shelves.size, which matches what the caller adds to its counter.
        var rowOffset = 0
        val contentContexts = fragment.contentContext?.mapNotNull { contentContext ->
            contentContext?.let { parseShelfGroupContentContext(it) }
        }.orEmpty()
        val title = fragment.title?.shelfTitleFragment?.let { shelfTitleParser.parseTitleTokens(it) }
        val subtitle = fragment.subtitle?.shelfTitleFragment?.let { shelfTitleParser.parseTitleTokens(it) }
        val shelves = fragment.shelves?.mapNotNull { shelf ->
            parseShelves(
                shelf = shelf,
                excludeShelfTypes = excludeShelfTypes,
                rowPosition = startRowPosition + rowOffset,
                isSubDirectory = isSubDirectory,
                navTagProvider = navTagProvider
            ).also { verticalShelf ->
                if (verticalShelf != null) {
                    rowOffset++
                }
            }
        }.orEmpty()
        // An empty shelf list removes the whole group, even if the fragment had a title or
        // contexts.
        if (shelves.isEmpty()) {
            return null
        } else {
            // The group is shown only when none of its contexts matches an excluded id
            val shouldExcludeShelfGroup =
                contentContexts.none { contentContext -> contentContext.id in excludeShelfGroupContextIds }
            // none() on an empty context list is true, so a group without contexts always gets its
            // header. With categoryId "X", a group that has any context whose id is "X" gets
            // false.
            return VerticalShelfGroup(
                id = fragment.id,
                contentContextList = contentContexts,
                shelves = shelves,
                title = title,
                subtitle = subtitle,
                trackingId = fragment.trackingID,
                displayShelfGroupHeader = shouldExcludeShelfGroup
            )
        }
    }

    /**
     * Returns null, so the caller drops the shelf, in three cases: the type is unknown, the type
     * is in excludeShelfTypes, or no content node survives.
     */
    private fun parseShelves(
        shelf: VerticalShelfGroupFragment.Shelf,
        excludeShelfTypes: Set<ShelfType>,
        rowPosition: Int,
        isSubDirectory: Boolean,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag,
    ): VerticalShelf? {
        val shelfFragment = shelf.verticalShelfFragment
        // convertShelfType maps UNKNOWN__ to null, and takeIf turns an excluded type into null as
        // well; both end parsing here.
        val shelfType = convertShelfType(shelfFragment.type)?.takeIf { it !in excludeShelfTypes } ?: return null
        // Contexts that are neither a game nor a tag, or that the core parsers reject, are
        // dropped.
        val contentContexts = shelfFragment.contentContext?.mapNotNull { parseShelfContentContext(it) }.orEmpty()
        // One category context anywhere in the shelf is enough to switch its items to the
        // GameSpecific tracking section; otherwise they use TopLive.
        val isCategoryShelf = contentContexts.any { contentContext -> contentContext is ContentContext.CategoryContext }
        val trackingSection = if (isCategoryShelf) EsportsTrackingSection.GameSpecific else EsportsTrackingSection.TopLive

        // Only the first two arguments are named, so the rest must stay in the exact parameter
        // order of parseForContentType. Swapping rowPosition or the two booleans would still
        // compile but would pass the wrong values.
        val content = parseForContentType(
            content = shelfFragment.content,
            type = shelfType,
            isCategoryShelf,
            rowPosition,
            trackingSection.trackingStr,
            isSubDirectory,
            contentContexts,
            navTagProvider
        ) ?: return null

        // Categories shelves lose their parsed title and subtitle, but unlocalizedShelfTitle keeps
        // the fallback text because it skips that check.
        return VerticalShelf(
            id = shelfFragment.id,
            contentContextList = contentContexts,
            content = content,
            title = shelfFragment.title?.shelfTitleFragment
                ?.let { shelfTitleParser.parseTitleTokens(it) }
                ?.takeIf { shelfType != ShelfType.Categories },
            unlocalizedShelfTitle = shelfFragment.title?.shelfTitleFragment?.fallbackLocalizedTitle,
            subtitle = shelfFragment.subtitle?.shelfTitleFragment
                ?.let { shelfTitleParser.parseTitleTokens(it) }
                ?.takeIf { shelfType != ShelfType.Categories },
            trackingId = shelfFragment.trackingID,
            shelfType = shelfType,
        )
    }

    /**
     * Returns null when edges is null, when edges is empty, or when every edge is dropped. Callers
     * treat all three cases as "no shelf".
     */
    private fun parseForContentType(
        content: VerticalShelfFragment.Content,
        type: ShelfType,
        isCategoryShelf: Boolean,
        rowPosition: Int,
        trackingSection: String,
        isSubDirectory: Boolean,
        contentContexts: List<ContentContext>,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag
    ): VerticalShelfContent? {
        // When edges is null, let is skipped and the whole expression evaluates to null. Inside
        // the lambda, return exits the function because let is inline.
        return content.edges?.let { edges ->
            if (edges.isEmpty()) {
                return null
            }
            // The cursor comes from the last edge even when that edge's node is dropped below, so
            // paging continues from the true end of the page.
            return VerticalShelfContent(
                hasNextPage = content.pageInfo.hasNextPage,
                cursor = edges.last().cursor,
                contentList = edges.mapIndexedNotNull { index, edge ->
                    val node = edge.node
                    val onVideo = node?.onVideo
                    val onStream = node?.onStream
                    val onGame = node?.onGame
                    val onTag = node?.onTag
                    val trackingId = edge.trackingID
                    // Only the first non-null fragment counts, checked in this order: video,
                    // stream, game, tag. A node of any other kind, or a null node, is dropped.
                    when {
                        onVideo != null -> {
                            createReplayContentNode(
                                video = onVideo,
                                index = index,
                                trackingSection = trackingSection,
                                rowPosition = rowPosition,
                                trackingId = trackingId,
                                navTag = navTagProvider(
                                    ContentNodeType.Vod,
                                    isCategoryShelf,
                                    isSubDirectory
                                )
                            )
                        }
                        onStream != null -> {
                            // A stream becomes a live stream node in Streams and Collection
                            // shelves and a profile node in Profiles shelves. In Replays or
                            // Categories shelves, the stream is dropped.
                            when (type) {
                                ShelfType.Streams,
                                ShelfType.Collection -> {
                                    createStreamContentNode(
                                        stream = onStream,
                                        index = index,
                                        trackingSection = trackingSection,
                                        rowPosition = rowPosition,
                                        trackingId = trackingId,
                                        navTag = navTagProvider(
                                            ContentNodeType.Stream,
                                            isCategoryShelf,
                                            isSubDirectory
                                        )
                                    )
                                }
                                ShelfType.Profiles -> {
                                    createProfileContentNode(
                                        stream = onStream,
                                        index = index,
                                        trackingSection = trackingSection,
                                        rowPosition = rowPosition,
                                        trackingId = trackingId,
                                        navTag = navTagProvider(
                                            ContentNodeType.Profile,
                                            isCategoryShelf,
                                            isSubDirectory
                                        )
                                    )
                                }
                                else -> null
                            }
                        }
                        // Game edges also need edge metadata. Without it,
                        // createCategoryContentNode returns null and the edge is skipped.
                        onGame != null -> {
                            createCategoryContentNode(
                                game = onGame,
                                index = index,
                                trackingSection = trackingSection,
                                rowPosition = rowPosition,
                                trackingId = trackingId,
                                metadata = createShelfContentMetadata(edge.metadata),
                                navTag = navTagProvider(
                                    ContentNodeType.Game,
                                    isCategoryShelf,
                                    isSubDirectory
                                )
                            )
                        }
                        onTag != null -> {
                            createTagContentNode(
                                tag = onTag,
                                index = index,
                                trackingSection = trackingSection,
                                rowPosition = rowPosition,
                                trackingId = trackingId,
                                navTag = navTagProvider(
                                    ContentNodeType.Tag,
                                    isCategoryShelf,
                                    isSubDirectory
                                ),
                                contentContexts = contentContexts
                            )
                        }
                        else -> null
                    }
                },
                shelfType = type,
            ).takeIf { it.contentList.isNotEmpty() }
        }
    }

    /**
     * Returns null if the tag fails to parse or if the shelf has no category context. A tag node
     * always pairs the tag with a game.
     */
    private fun createTagContentNode(
        tag: VerticalShelfFragment.OnTag,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        navTag: NavTag,
        contentContexts: List<ContentContext>,
    ): VerticalShelfContentNode.Tag? {
        // The return inside this inline let leaves createTagContentNode with null. Only the first
        // CategoryContext in list order is used; later ones are ignored.
        return tagModelParser.parseTagModel(tag.tagModelFragment)?.let { parsedTag ->
            // A tag node needs the game of the shelf's first category context
            val categoryGame = contentContexts.asSequence()
                .mapNotNull { contentContext -> contentContext as? ContentContext.CategoryContext }
                .firstOrNull()?.gameModel ?: return null

            val trackingInfo = createItemImpressionTrackingInfoForTag(
                tag = parsedTag,
                model = categoryGame,
                index = index,
                trackingSection = trackingSection,
                rowPosition = rowPosition,
                trackingId = trackingId,
                navTag = navTag
            )
            VerticalShelfContentNode.Tag(parsedTag, categoryGame, trackingInfo)
        }
    }

    /**
     * A VOD that the core parser rejects yields null, and the edge is dropped. The shelf row goes
     * to the tracking builder as itemIndex and the edge tracking id as shelfId.
     */
    private fun createReplayContentNode(
        video: VerticalShelfFragment.OnVideo,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        navTag: NavTag
    ): VerticalShelfContentNode.Replay? {
        return vodModelParser.parseVodModel(video.vodModelFragment)?.let { model ->
            VerticalShelfContentNode.Replay(
                model,
                createItemImpressionTrackingInfoForReplay(
                    model = model,
                    index = index,
                    trackingSection = trackingSection,
                    navTag = navTag,
                    itemIndex = rowPosition,
                    shelfId = trackingId
                )
            )
        }
    }

    /**
     * The guest star lookup is null-safe along the broadcaster chain, so a stream without a
     * session still yields a node with null guest star details. Those details, when present, also
     * feed the tracking info.
     */
    private fun createStreamContentNode(
        stream: VerticalShelfFragment.OnStream,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        navTag: NavTag
    ): VerticalShelfContentNode.LiveStream? {
        return streamModelParser.parseStreamModel(stream.streamModelWithFreeformTagsFragment.streamModelFragment)?.let { model ->
            val streamWithGuestStarInfo = StreamModelWithGuestStarInfoModel(
                streamModel = model,
                guestStarDetailsModel = guestStarDetailsModelParser.parseGuestStarDetailsModel(
                    stream.broadcaster?.guestStarSessionDetailsFragment?.channel?.guestStarSessionCall
                )
            )
            // Read back from the wrapper so the node and its tracking info share the same parsed
            // guest star details.
            val guestStarDetailsModel = streamWithGuestStarInfo.guestStarDetailsModel
            VerticalShelfContentNode.LiveStream(
                streamWithGuestStarInfo,
                createItemImpressionTrackingInfoForStream(
                    model = model,
                    index = index,
                    trackingSection = trackingSection,
                    navTag = navTag,
                    itemIndex = rowPosition,
                    shelfId = trackingId,
                    streamGuestStarTrackingModel = guestStarDetailsModel?.trackingInfo
                )
            )
        }
    }

    /**
     * Parses like createStreamContentNode, but the node keeps the plain StreamModel. Guest star
     * details are used only for tracking.
     */
    private fun createProfileContentNode(
        stream: VerticalShelfFragment.OnStream,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        navTag: NavTag
    ): VerticalShelfContentNode.Profile? {
        // The wrapper is built only to pull out its guestStarDetailsModel; the wrapper itself is
        // then discarded.
        return streamModelParser.parseStreamModel(stream.streamModelWithFreeformTagsFragment.streamModelFragment)?.let { model ->
            val guestStarDetailsModel = StreamModelWithGuestStarInfoModel(
                streamModel = model,
                guestStarDetailsModel = guestStarDetailsModelParser.parseGuestStarDetailsModel(
                    stream.broadcaster?.guestStarSessionDetailsFragment?.channel?.guestStarSessionCall
                )
            ).guestStarDetailsModel
            VerticalShelfContentNode.Profile(
                model,
                createItemImpressionTrackingInfoForStream(
                    model = model,
                    index = index,
                    trackingSection = trackingSection,
                    navTag = navTag,
                    itemIndex = rowPosition,
                    shelfId = trackingId,
                    streamGuestStarTrackingModel = guestStarDetailsModel?.trackingInfo
                )
            )
        }
    }

    /**
     * The metadata check comes first, so a game without metadata is never sent to the game parser.
     * Either missing metadata or a failed parse gives null.
     */
    private fun createCategoryContentNode(
        game: VerticalShelfFragment.OnGame,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        metadata: ShelfContentMetadata?,
        navTag: NavTag
    ): VerticalShelfContentNode.Category? {
        return if (metadata != null) {
            gameModelParser.parseGameModel(game.gameModelFragment)?.let { model ->
                VerticalShelfContentNode.Category(
                    model,
                    metadata,
                    createItemImpressionTrackingInfoForGame(
                        model = model,
                        index = index,
                        trackingSection = trackingSection,
                        rowPosition = rowPosition,
                        trackingId = trackingId,
                        navTag = navTag
                    )
                )
            }
        } else {
            null
        }
    }

    /**
     * Null metadata gives null. The metadata title is always parsed, while the subtitle is
     * optional and stays null when absent.
     */
    private fun createShelfContentMetadata(metadata: VerticalShelfFragment.Metadata?): ShelfContentMetadata? {
        return metadata?.let { data ->
            ShelfContentMetadata(
                isLive = data.hasLive,
                title = shelfTitleParser.parseTitleTokens(data.title.shelfTitleFragment),
                subtitle = data.subtitle?.shelfTitleFragment
                    ?.let { shelfTitleParser.parseTitleTokens(it) },
            )
        }
    }

    /**
     * If both fragments are present, the game wins. A context with neither gives null, and the
     * caller's mapNotNull drops it.
     */
    private fun parseShelfContentContext(vericalShelfContentContext: VerticalShelfFragment.ContentContext): ContentContext? {
        val game = vericalShelfContentContext.onGame
        val tag = vericalShelfContentContext.onTag
        return when {
            game != null -> createCategoryContext(game.gameModelFragment)
            tag != null -> createTagContext(tag.tagModelFragment)
            else -> null
        }
    }

    /**
     * Same game-before-tag rule as parseShelfContentContext, applied to group-level contexts.
     */
    private fun parseShelfGroupContentContext(verticalShelfContentContext: VerticalShelfGroupFragment.ContentContext): ContentContext? {
        val game = verticalShelfContentContext.onGame
        val tag = verticalShelfContentContext.onTag
        return when {
            game != null -> createCategoryContext(game.gameModelFragment)
            tag != null -> createTagContext(tag.tagModelFragment)
            else -> null
        }
    }

    /**
     * Same game-before-tag rule, applied to the sub-directory's own contexts.
     */
    private fun parseSubDirectoryContextContext(content: VerticalSubDirectoryQuery.ContentContext): ContentContext? {
        val game = content.onGame
        val tag = content.onTag
        return when {
            game != null -> createCategoryContext(game.gameModelFragment)
            tag != null -> createTagContext(tag.tagModelFragment)
            else -> null
        }
    }

    /**
     * The context exists only if the game parses; otherwise null, and it is dropped upstream.
     */
    private fun createCategoryContext(model: GameModelFragment): ContentContext.CategoryContext? {
        return gameModelParser.parseGameModel(model)?.let { data ->
            ContentContext.CategoryContext(data)
        }
    }

    /**
     * The context exists only if the tag parses; otherwise null.
     */
    private fun createTagContext(model: TagModelFragment): ContentContext.TagContext? {
        return tagModelParser.parseTagModel(model)?.let { data ->
            ContentContext.TagContext(data)
        }
    }

    /**
     * The when has no else branch, so it must list every VerticalShelfType constant; a new
     * constant needs a branch here before this compiles. UNKNOWN__ maps to null, which makes
     * parseShelves drop the shelf.
     */
    private fun convertShelfType(verticalShelfType: VerticalShelfType): ShelfType? {
        return when (verticalShelfType) {
            VerticalShelfType.CATEGORY_SELECTOR -> ShelfType.Categories
            // LIVE_MATCHES shelves become Streams, and their stream nodes become live stream nodes
            // rather than profiles.
            VerticalShelfType.LIVE_MATCHES -> ShelfType.Streams
            VerticalShelfType.LIVE_PROS -> ShelfType.Profiles
            VerticalShelfType.REPLAYS -> ShelfType.Replays
            VerticalShelfType.COLLECTION -> ShelfType.Collection
            VerticalShelfType.UNKNOWN__ -> null
        }
    }

    /**
     * When the game carries no tracking info, a fresh random UUID becomes the item id, so that id
     * changes on every parse. The game id is sent as a string, and the game name fills
     * categoryName.
     */
    private fun createItemImpressionTrackingInfoForGame(
        model: GameModel,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        navTag: NavTag
    ): ItemImpressionTrackingInfo {
        // itemPosition is the edge index within the shelf, and rowPosition is the shelf's row
        // across the whole directory.
        return ItemImpressionTrackingInfo(
            itemTrackingId = model.trackingInfo?.itemTrackingId ?: UUID.randomUUID().toString(),
            section = trackingSection,
            gameId = model.id.toString(),
            modelTrackingId = trackingId,
            channelId = model.trackingInfo?.channelId,
            itemPosition = index,
            rowPosition = rowPosition,
            contentType = ContentType.GAME,
            navTag = navTag,
            categoryName = model.name,
        )
    }

    /**
     * The tag item id is always a new random UUID, and channelId is always null. The game id and
     * name come from the shelf's category game, not from the tag. The tag is sent as a one-element
     * list.
     */
    private fun createItemImpressionTrackingInfoForTag(
        tag: CuratedTag,
        model: GameModel,
        index: Int,
        trackingSection: String,
        rowPosition: Int,
        trackingId: String,
        navTag: NavTag
    ): ItemImpressionTrackingInfo {
        return ItemImpressionTrackingInfo(
            itemTrackingId = UUID.randomUUID().toString(),
            section = trackingSection,
            gameId = model.id.toString(),
            modelTrackingId = trackingId,
            channelId = null,
            itemPosition = index,
            rowPosition = rowPosition,
            contentType = ContentType.TAG,
            navTag = navTag,
            categoryName = model.name,
            tags = listOf(tag),
        )
    }

    /**
     * itemIndex is the shelf row, and it fills rowPosition; shelfId is the edge tracking id. The
     * item id falls back to a random UUID when the stream has no tracking info. categoryName and
     * tags come from the stream itself.
     */
    private fun createItemImpressionTrackingInfoForStream(
        model: StreamModel,
        index: Int,
        trackingSection: String,
        navTag: NavTag,
        itemIndex: Int,
        shelfId: String,
        streamGuestStarTrackingModel: StreamGuestStarTrackingModel?
    ): ItemImpressionTrackingInfo {
        return ItemImpressionTrackingInfo(
            itemTrackingId = model.trackingInfo?.itemTrackingId ?: UUID.randomUUID().toString(),
            section = trackingSection,
            modelTrackingId = shelfId,
            channelId = model.trackingInfo?.channelId,
            itemPosition = index,
            rowPosition = itemIndex,
            contentType = ContentType.LIVE,
            navTag = navTag,
            categoryName = model.game,
            guestStarTrackingModel = streamGuestStarTrackingModel,
            tags = model.tags,
            isMatureContentBlurred = previewBlurHelper.shouldBlurForReason(model.blurReason)
        )
    }

    /**
     * The item id falls back to a random UUID when the VOD has no tracking id. channelId is null
     * when the VOD has no channel. itemIndex fills rowPosition, as in the stream builder.
     */
    private fun createItemImpressionTrackingInfoForReplay(
        model: VodModel,
        index: Int,
        trackingSection: String,
        navTag: NavTag,
        itemIndex: Int,
        shelfId: String
    ): ItemImpressionTrackingInfo {
        return ItemImpressionTrackingInfo(
            itemTrackingId = model.vodTrackingId ?: UUID.randomUUID().toString(),
            section = trackingSection,
            modelTrackingId = shelfId,
            vodId = model.id,
            channelId = model.channel?.id,
            itemPosition = index,
            rowPosition = itemIndex,
            contentType = ContentType.LIVE,
            navTag = navTag,
            categoryName = model.game,
            tags = model.tags
        )
    }
}

package tv.twitch.android.shared.tags.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.gql.TopTagsForGameQuery
import tv.twitch.gql.TopTagsQuery
import tv.twitch.gql.fragment.TagModelFragment

/**
 * Turns the tag queries' responses into curated tags, through the core tag parser.
 */
class TagModelParser @Inject constructor(
    private val coreTagModelParser: CoreTagModelParser
) {
    /**
     * A missing tag fails the request.
     */
    fun parseTagModel(tag: TagModelFragment?): CuratedTag =
        coreTagModelParser.parseTagModel(requireNotNull(tag) { "No tag in the response" })

    /**
     * Null entries in the list are skipped; a missing list gives no tags.
     */
    fun parseTagModels(data: TopTagsQuery.Data): List<CuratedTag> =
        data.topTags.orEmpty().filterNotNull().map { coreTagModelParser.parseTagModel(it.tagModelFragment) }

    fun parseTagModels(data: TopTagsForGameQuery.Data): List<CuratedTag> =
        data.game?.tags.orEmpty().map { coreTagModelParser.parseTagModel(it.tagModelFragment) }
}

/*
 * Maps GraphQL tag fragments to CuratedTag models, either one at a time or from a game's tag list,
 * translating the tag scope enum case by case.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.type.TagScope

class CoreTagModelParser @Inject constructor() {

    fun parseTagModel(tag: TagModelFragment): CuratedTag =
        CuratedTag(
            id = tag.id,
            name = tag.tagName,
            displayName = tag.localizedName,
            isAutomated = tag.isAutomated,
            isLanguage = tag.isLanguageTag,
            localizedDescription = tag.localizedDescription,
            tagScope = parseTagScope(tag.scope)
        )

    /**
     * A game without a tag list gives null.
     */
    fun parseTagModelsFromGameTags(gameTags: List<GameModelFragment.GameTag>?): List<CuratedTag>? =
        gameTags?.map { parseTagModel(it.tagModelFragment) }

    /**
     * The when has no else branch, so it must name every TagScope value, including UNKNOWN__, for
     * this to compile.
     */
    private fun parseTagScope(scope: TagScope): CuratedTag.TagScope = when (scope) {
        TagScope.ALL -> CuratedTag.TagScope.All
        TagScope.CATEGORY -> CuratedTag.TagScope.Category
        TagScope.UNKNOWN__ -> CuratedTag.TagScope.Unknown
    }
}

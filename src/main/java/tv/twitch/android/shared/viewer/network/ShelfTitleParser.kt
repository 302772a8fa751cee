/*
 * Converts a ShelfTitleFragment into display tokens. parseToken tries each token node's possible
 * types, and tokens that parse are kept in their original order. Category tokens go through the
 * injected game parser; text, user, date and integer tokens are built directly from the node's
 * fields.
 */
package tv.twitch.android.shared.viewer.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.models.DiscoveryShelfTitleToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.TokenLocation
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.type.LinkType

/**
 * Turns a shelf title's localized tokens into title tokens, in order; a token whose node is
 * missing, unknown or unparseable is skipped. A title with no usable token is its fallback
 * localized title as one plain text token.
 */
class ShelfTitleParser @Inject constructor(
    private val gameModelParser: CoreGameModelParser
) {
    fun parseTitleTokens(fragment: ShelfTitleFragment): List<DiscoveryShelfTitleToken> {
        val tokens = fragment.localizedTitleTokens.mapNotNull { token -> token.node?.let { parseToken(it) } }
        // ifEmpty covers both a title with no tokens and one whose tokens were all dropped.
        return tokens.ifEmpty {
            listOf(DiscoveryShelfTitleToken.TextToken(false, TokenLocation.NO_LINK, fragment.fallbackLocalizedTitle))
        }
    }

    private fun parseToken(node: ShelfTitleFragment.Node): DiscoveryShelfTitleToken? {
        // Types are tried in a fixed order, and the first one present decides; if a category can't
        // be parsed, the token is dropped without trying the other types.
        node.onGame?.let { game ->
            return gameModelParser.parseGameModel(game.gameModelFragment)?.let { DiscoveryShelfTitleToken.CategoryToken(it) }
        }
        node.onTextToken?.let { text ->
            return DiscoveryShelfTitleToken.TextToken(text.hasEmphasis, text.location.toTokenLocation(), text.text)
        }
        node.onUser?.let { user ->
            return user.id.toIntOrNull()?.let { DiscoveryShelfTitleToken.UserToken(it, user.login, user.nameForDisplay) }
        }
        node.onDateToken?.let { return DiscoveryShelfTitleToken.DateToken(it.time) }
        node.onIntegerToken?.let { return DiscoveryShelfTitleToken.IntegerToken(it.value) }
        return null
    }

    /**
     * This when has no else branch, so a link type added to the schema must get a branch here
     * before the code compiles.
     */
    private fun LinkType.toTokenLocation(): TokenLocation = when (this) {
        LinkType.NO_LINK -> TokenLocation.NO_LINK
        LinkType.CATEGORIES_DIRECTORY -> TokenLocation.CATEGORIES_DIRECTORY
        LinkType.STREAMS_DIRECTORY -> TokenLocation.STREAMS_DIRECTORY
        LinkType.RECAP -> TokenLocation.RECAP
        LinkType.UNKNOWN__ -> TokenLocation.UNKNOWN
    }
}

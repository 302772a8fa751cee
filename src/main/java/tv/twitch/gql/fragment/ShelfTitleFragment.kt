/*
 * Holds the typed result of a GraphQL fragment for a shelf title: a key, a fallback title, an
 * optional game context and a list of localized tokens. Each token wraps a nullable node whose
 * typed branch carries that token's content.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.LinkType

data class ShelfTitleFragment(
  val shelfTitleContext: ShelfTitleContext?,
  val key: String,
  val fallbackLocalizedTitle: String,
  val localizedTitleTokens: List<LocalizedTitleToken>
) : Executable.Data {
  data class ShelfTitleContext(
    val __typename: String,
    val onGame: OnGame?
  )

  data class OnGame(
    val name: String,
    val id: String
  )

  data class LocalizedTitleToken(
    val node: Node?
  )

  /**
   * Only the branch matching __typename is filled; the others stay null.
   */
  data class Node(
    val __typename: String,
    val onGame: OnGame1?,
    val onTextToken: OnTextToken?,
    val onUser: OnUser?,
    val onDateToken: OnDateToken?,
    val onIntegerToken: OnIntegerToken?
  )

  data class OnGame1(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )

  data class OnTextToken(
    val hasEmphasis: Boolean,
    val location: LinkType,
    val text: String
  )

  data class OnUser(
    val id: String,
    val login: String,
    val nameForDisplay: String
  )

  data class OnDateToken(
    val time: String
  )

  data class OnIntegerToken(
    val value: Int
  )
}

/*
 * GraphQL fragment result for a user's drop reward, with a required nested benefit whose game may
 * be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class InventoryUserDropReward(
  val isConnected: Boolean,
  val lastAwardedAt: String,
  val totalCount: Int,
  val benefit: Benefit,
) : Executable.Data {
  data class Benefit(
    val id: String,
    val name: String,
    val game: Game?,
    val imageAssetURL: String,
    val accountLinkURL: String,
  )

  /**
   * Game is reached only through Benefit.game.
   */
  data class Game(
    val id: String,
    val name: String,
  )
}

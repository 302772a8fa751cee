/*
 * Describes a drop campaign: identifying fields, URLs, start and end times, a status enum, and
 * three nested objects for the game, the owner and a self connection. The game list passes fixed
 * width and height arguments to boxArtURL, so the selection asks for box art at that one size.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DropCampaignStatus
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

public object DropCampaignModelFragmentSelections {
  /**
   * boxArtURL is requested with width 285 and height 380; Apollo's cache keys a field by its
   * arguments, so art fetched at another size is stored separately.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "boxArtURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 285
      ).build(),
      CompiledArgument.Builder(
        name = "height",
        value = 380
      ).build()
    )).build()
  )

  /**
   * Owner name only; owner is nullable in __root.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * isAccountConnected is required within self, and self is required in __root, so the flag is
   * always present on a campaign.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isAccountConnected",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * startAt and endAt are both required Time values, and status is a required DropCampaignStatus
   * enum. game and owner are the only nullable object fields.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "accountLinkURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "detailsURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = DropCampaignStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type.notNull()
    ).selections(__self).build()
  )
}

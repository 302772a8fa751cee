/*
 * Describes a channel's profile fields without stream data: id, follower total, text and image
 * fields, partner roles, the last broadcast start and the maturity setting. Four private lists
 * supply the nested object selections that __root attaches to their parent fields. Followers,
 * Roles and LastBroadcast are built inline with ObjectType.Builder instead of schema type
 * constants, so those types carry only their names.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BroadcastSettings
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

public object ChannelModelWithoutStreamModelFragmentSelections {
  /**
   * totalCount is nullable, so a follower count may be absent even when the followers object is
   * present.
   */
  private val __followers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type
    ).build()
  )

  private val __roles: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isPartner",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isAffiliate",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * startedAt is a required plain string rather than a Time value, so callers parse the timestamp
   * themselves.
   */
  private val __lastBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startedAt",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __broadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * id is aliased to channelId. profileImageURL asks for width 300, unlike the 50 used for
   * autohost channels, and each width is cached as a separate field entry. followers, roles and
   * lastBroadcast have nullable types, so any of those objects may be missing.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).alias("channelId").build(),
    CompiledField.Builder(
      name = "followers",
      type = ObjectType.Builder("Followers").build()
    ).selections(__followers).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 300
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "bannerImageURL",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "roles",
      type = ObjectType.Builder("Roles").build()
    ).selections(__roles).build(),
    CompiledField.Builder(
      name = "lastBroadcast",
      type = ObjectType.Builder("LastBroadcast").build()
    ).selections(__lastBroadcast).build(),
    CompiledField.Builder(
      name = "broadcastSettings",
      type = BroadcastSettings.type
    ).selections(__broadcastSettings).build()
  )
}

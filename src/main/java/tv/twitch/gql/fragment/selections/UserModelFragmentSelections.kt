/*
 * Selects core profile fields for a user. The id, login, display name, creation time and turbo
 * flag are non-null, several colour, text and image strings are nullable, and a nullable `roles`
 * object holds only `isStaff`. `__roles` is declared before `__root` so it is already initialized
 * when `__root` is built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UserRoles

public object UserModelFragmentSelections {
  private val __roles: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isStaff",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * `profileImageURL` is requested with a fixed `width` argument of 300, so every profile image
   * URL read through this fragment is for that width. Another size would need a second
   * `profileImageURL` field with its own argument and an alias, as the badge selection does for
   * `imageURL`. `bannerImageURL` takes no argument.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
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
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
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
      type = UserRoles.type
    ).selections(__roles).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasTurbo",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}

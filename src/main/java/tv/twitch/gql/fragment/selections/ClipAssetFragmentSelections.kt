/*
 * Selects one clip asset: its aspect ratio, id, type, creation time and optional creation state,
 * three thumbnail URLs at different heights, the curating user and an optional list of video
 * qualities. The curator and quality fields are described by the two private lists declared ahead
 * of __root, which nests them.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ClipAssetType
import tv.twitch.gql.type.ClipCreationState
import tv.twitch.gql.type.ClipVideoQuality
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object ClipAssetFragmentSelections {
  /**
   * profileImageURL is requested with a fixed width argument of 150, so the cache stores it under
   * that argument; a different width would be a separate entry.
   */
  private val __curator: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 150
      ).build()
    )).build()
  )

  /**
   * frameRate may be null, while quality and sourceURL are always returned for each entry.
   */
  private val __videoQualities: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "quality",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "frameRate",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "sourceURL",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * thumbnailURL is selected three times, at heights 45, 147 and 272. The aliases tiny, small and
   * medium give each call its own response key, since GraphQL rejects one key fetched with
   * differing arguments. videoQualities is a nullable list whose entries are non-null, so null and
   * an empty list are distinct cases.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "aspectRatio",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = ClipAssetType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "creationState",
      type = ClipCreationState.type
    ).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type.notNull()
    ).alias("tiny").arguments(listOf(
      CompiledArgument.Builder(
        name = "height",
        value = 45
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type.notNull()
    ).alias("small").arguments(listOf(
      CompiledArgument.Builder(
        name = "height",
        value = 147
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type.notNull()
    ).alias("medium").arguments(listOf(
      CompiledArgument.Builder(
        name = "height",
        value = 272
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "curator",
      type = User.type
    ).selections(__curator).build(),
    CompiledField.Builder(
      name = "videoQualities",
      type = ClipVideoQuality.type.notNull().list()
    ).selections(__videoQualities).build()
  )
}

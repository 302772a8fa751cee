/*
 * Describes, as an Apollo selection tree, the response shape of a query that looks up one clip by
 * slug and reads three things: its duration, its raw media details and its list of raw video
 * qualities. Each private list is the child selection set of one field, and the lists are built
 * bottom-up: `__rawMedia` and `__rawVideoQualities` feed `__clip`, which feeds the public
 * `__root`. Kotlin initializes object properties in declaration order, so each list has to stay
 * below the lists it uses.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ClipRawMedia
import tv.twitch.gql.type.ClipVideoQuality
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

object ClipRawStatusQuerySelections {
  /**
   * All seven raw media scalars are declared non-null, and so is rawMedia itself, so the clip is
   * the only nullable level on the path to them.
   */
  private val __rawMedia: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "spritesheetURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "videoURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "filmStripFrames",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "defaultClipInitialOffset",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "frameWidth",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "frameHeight",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * frameRate is the one nullable field in a quality entry, so readers must allow an entry that
   * has a source URL but no frame rate.
   */
  private val __rawVideoQualities: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "quality",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sourceURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "frameRate",
      type = GraphQLFloat.type
    ).build()
  )

  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "durationSeconds",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rawMedia",
      type = ClipRawMedia.type.notNull()
    ).selections(__rawMedia).build(),
    CompiledField.Builder(
      name = "rawVideoQualities",
      type = ClipVideoQuality.type.notNull().list()
    ).selections(__rawVideoQualities).build()
  )

  /**
   * slug takes its value from the operation variable input rather than from a literal, so each
   * request supplies it in its variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "slug",
        value = CompiledVariable("input")
      ).build()
    )).selections(__clip).build()
  )
}

/*
 * Lists the fields a creator home progress card fragment reads: a type string, required previous
 * and current float values, and an optional delta, start time, end time and error object. The
 * private error list is the error object's sub-selection and must stay declared above __root so
 * that it is already built when __root is initialized.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreatorHomeError
import tv.twitch.gql.type.CreatorHomeErrorCode
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time

public object ProgressCreatorHomeCardFragmentSelections {
  /**
   * Whenever an error object is returned, its code is required.
   */
  private val error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreatorHomeErrorCode.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "previousValue",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentValue",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "delta",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = CreatorHomeError.type
    ).selections(error).build()
  )
}

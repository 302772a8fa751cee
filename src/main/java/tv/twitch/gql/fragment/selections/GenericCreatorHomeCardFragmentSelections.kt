/*
 * Describes a generic creator home card with a non-null `type`, a nullable `display` string, and a
 * nullable `error` whose only field is a non-null `CreatorHomeErrorCode`.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreatorHomeErrorCode
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.CreatorHomeError

public object GenericCreatorHomeCardFragmentSelections {
  /**
   * Unlike the feature card, this error code is typed `CreatorHomeErrorCode`. The two card
   * selections therefore decode error codes into different enum types.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreatorHomeErrorCode.type.notNull()
    ).build()
  )

  /**
   * Only `type` is guaranteed. `display` and `error` may each be null, so a card can have neither,
   * either one, or both.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "display",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "error",
      type = CreatorHomeError.type
    ).selections(__error).build()
  )
}

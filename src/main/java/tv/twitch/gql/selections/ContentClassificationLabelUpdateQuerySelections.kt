/*
 * Holds the Apollo compiled selections for a query that looks up a user, then its stream, then the
 * stream's contentClassificationLabelPolicyProperties, and reads the last of these through a
 * fragment of the same name. Each list is the selection set of one field and is declared before
 * the list that nests it, because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ContentClassificationLabelPolicyPropertiesFragmentSelections
import tv.twitch.gql.type.ContentClassificationLabelPolicyProperties
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object ContentClassificationLabelUpdateQuerySelections {
  /**
   * Selects __typename with the fragment so its fields apply only to
   * ContentClassificationLabelPolicyProperties objects.
   */
  private val __contentClassificationLabelPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentClassificationLabelPolicyProperties",
      possibleTypes = listOf("ContentClassificationLabelPolicyProperties")
    ).selections(ContentClassificationLabelPolicyPropertiesFragmentSelections.__root).build()
  )

  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentClassificationLabelPolicyProperties",
      type = ContentClassificationLabelPolicyProperties.type
    ).selections(__contentClassificationLabelPolicyProperties).build()
  )

  /**
   * stream is nullable; when it is null, nothing below it is read.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * The user's id argument comes from the variable `channelId`, so a request supplies the value
   * under that name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}

/*
 * Describes, as one flat Apollo compiled selection list with no nested objects or conditions, the
 * fields a content classification label fragment reads.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time

object ContentClassificationLabelFragmentSelections {
  /**
   * Eight fields, six of them non-null. offsetSeconds (an Int) and lockedUntil (the Time scalar)
   * are declared nullable, so code reading this shape has to allow for either being null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(), 
    CompiledField.Builder(
      name = "localizedName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledField.Builder(
      name = "description",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledField.Builder(
      name = "isEnabled",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "offsetSeconds",
      type = GraphQLInt.type
    ).build(), 
    CompiledField.Builder(
      name = "isLocked",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "lockedUntil",
      type = Time.type
    ).build(), 
    CompiledField.Builder(
      name = "isSelectable",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build()
  )
}

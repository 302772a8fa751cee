/*
 * Defines a GraphQL query that looks up a game by name and reads the current user's follow of it.
 * The name is serialized as the $name variable, and the reply is decoded into a chain Game, Self,
 * Follow. Equality and hashing use only name, so two queries for the same name are equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.IsFollowingGameQuery_ResponseAdapter
import tv.twitch.gql.adapter.IsFollowingGameQuery_VariablesAdapter
import tv.twitch.gql.selections.IsFollowingGameQuerySelections

class IsFollowingGameQuery(
  val name: String,
) : Query<IsFollowingGameQuery.Data> {
  override fun id(): String = "8fe9b9e32308c2c381f154ec475b687c3903ddd44d0e3ab648e45b9059397996"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "IsFollowingGameQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The generated variables adapter writes name from this instance.
    IsFollowingGameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<IsFollowingGameQuery.Data> =
      IsFollowingGameQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(IsFollowingGameQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true
    if (other !is IsFollowingGameQuery)
      return false
    // name is the only property, so it alone decides equality.
    if (name != other.name)
      return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // With one property the result equals name.hashCode(), since 0 * 31 + h is h.
    result = result * 31 + name.hashCode()
    return result
  }

  override fun toString(): String {
    return "IsFollowingGameQuery(name=$name)"
  }

  /**
   * game, self and follow are all nullable, so a caller reads data.game?.self?.follow and gets
   * null if any level is missing.
   */
  data class Data(
    val game: Game?,
  ) : Query.Data

  data class Game(
    val self: Self?,
  )

  data class Self(
    val follow: Follow?,
  )

  /**
   * followedAt is non-null, so a Follow exists only when the response carries that field.
   */
  data class Follow(
    val followedAt: String,
  )

  companion object {
    /**
     * The escaped dollar signs keep $name as GraphQL text rather than a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query IsFollowingGameQuery(\$name: String!) { game(name: \$name) { self { follow { followedAt } } } }"
  }
}

/*
 * Describes a one-variable GraphQL query for the Apollo runtime that looks a user up by login and
 * reads self.follower.followedAt. The runtime sends the document or its id, writes user through
 * the variables adapter, and has the response adapter build Data. Every level of the result is
 * nullable, so a missing user, self or follower yields null at that level.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowedUserAtQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowedUserAtQuery_VariablesAdapter
import tv.twitch.gql.selections.FollowedUserAtQuerySelections

/**
 * Get when you followed a user
 * 
 * @param user The login of the user you're interested in.
 */
class FollowedUserAtQuery(
  val user: Optional<String?> = Optional.Absent,
) : Query<FollowedUserAtQuery.Data> {
  /**
   * Fixed operation id, kept matched to OPERATION_DOCUMENT, that the runtime may send instead of
   * the text.
   */
  override fun id(): String = "593a80df0e037ceb650d4bbb3d8d5bec881e313f641121c99727c6b2607cdab8"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "FollowedUserAtQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // user defaults to Absent, which the document allows because it declares $user as a nullable
    // String.
    FollowedUserAtQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      FollowedUserAtQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    val result = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    return result.selections(FollowedUserAtQuerySelections.__root).build()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FollowedUserAtQuery) return false

    // Equality and hashing depend on user alone, so queries for the same login are
    // interchangeable.
    if (user != other.user) return false

    return true
  }

  override fun hashCode(): Int = user.hashCode()

  override fun toString(): String = "FollowedUserAtQuery(user=$user)"

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val self: Self?,
  )

  data class Self(
    val follower: Follower?,
  )

  /**
   * followedAt is a plain string with no date parsing applied.
   */
  data class Follower(
    /**
     * When the follow was established.
     */
    val followedAt: String?,
  )

  companion object {
    /**
     * The document spreads no fragments, so it holds only the single query text.
     */
    val OPERATION_DOCUMENT: String = "query FollowedUserAtQuery(\$user: String) { user(login: \$user) { self { follower { followedAt } } } }"
  }
}

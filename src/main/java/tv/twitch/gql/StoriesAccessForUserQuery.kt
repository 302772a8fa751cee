/*
 * Wraps a GraphQL query that fetches, for one user ID, both the stories view eligibilities and the
 * stories creation eligibilities in a single request. serializeVariables writes userID through the
 * variables adapter. adapter() parses the reply into Data, and rootField describes the same two
 * selections to Apollo.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StoriesAccessForUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.StoriesAccessForUserQuery_VariablesAdapter
import tv.twitch.gql.selections.StoriesAccessForUserQuerySelections
import tv.twitch.gql.type.StoriesCreationEligibility
import tv.twitch.gql.type.StoriesViewEligibility

class StoriesAccessForUserQuery(
  val userID: String
) : Query<StoriesAccessForUserQuery.Data> {
  override fun id(): String = "7ad0990bf4b205505b5a02e043132c04f5d09a6454cd6306e601c2d6976a874f"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This name differs from the class name. It matches the operation name declared inside
   * OPERATION_DOCUMENT, StoriesAccessForUser.
   */
  override fun name(): String = "StoriesAccessForUser"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StoriesAccessForUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StoriesAccessForUserQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = StoriesAccessForUserQuerySelections.__root
  ).build()

  /**
   * Each access object and its eligibilities list may be null independently, so a missing list is
   * distinct from an empty one.
   */
  data class Data(
    val storiesViewAccess: StoriesViewAccess?,
    val storiesCreationAccess: StoriesCreationAccess?
  ) : Query.Data

  data class StoriesCreationAccess(
    val eligibilities: List<StoriesCreationEligibility>?
  )

  data class StoriesViewAccess(
    val eligibilities: List<StoriesViewEligibility>?
  )

  companion object {
    /**
     * The single userID variable is passed to both root fields, so one value drives both
     * eligibility lookups.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StoriesAccessForUser(\$userID: ID!) { storiesViewAccess(userID: \$userID) { eligibilities } storiesCreationAccess(userID: \$userID) { eligibilities } }"
  }
}

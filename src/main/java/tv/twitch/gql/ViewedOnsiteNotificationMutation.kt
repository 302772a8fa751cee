/*
 * Sends a GraphQL mutation with no variables that calls viewedNotifications and reads back the
 * user's notification summary lastSeenAt. Apollo takes the operation text, name and fixed id from
 * this object. It sends no variables and parses the response through the response adapter into
 * nested classes. Every level from viewedNotifications down to lastSeenAt is nullable, so callers
 * must handle a missing value at any depth.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ViewedOnsiteNotificationMutation_ResponseAdapter
import tv.twitch.gql.selections.ViewedOnsiteNotificationMutationSelections

class ViewedOnsiteNotificationMutation : Mutation<ViewedOnsiteNotificationMutation.Data> {
  /**
   * The class has no fields or variables, so all instances are interchangeable; equality only
   * checks the class, and hashCode uses the class's hash so equal instances get equal hashes.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class ==
      ViewedOnsiteNotificationMutation::class

  override fun hashCode(): Int = ViewedOnsiteNotificationMutation::class.hashCode()

  override fun id(): String = "ed0dc0066db5bd9021878f3512972c0553425949793eb59dd9c011bfac1804f6"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ViewedOnsiteNotificationMutation"

  override fun adapter(): Adapter<Data> = ViewedOnsiteNotificationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(ViewedOnsiteNotificationMutationSelections.__root).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation does not have any variables
  }

  data class Data(
    val viewedNotifications: ViewedNotifications?,
  ) : Mutation.Data

  data class ViewedNotifications(
    val user: User?,
  )

  data class User(
    val notifications: Notifications?,
  )

  data class Notifications(
    val summary: Summary?,
  )

  /**
   * lastSeenAt stays a nullable String, exactly as the JSON gives it, with no conversion to a time
   * type.
   */
  data class Summary(
    val lastSeenAt: String?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "mutation ViewedOnsiteNotificationMutation { viewedNotifications { user { notifications { summary { lastSeenAt } } } } }"

  }
}

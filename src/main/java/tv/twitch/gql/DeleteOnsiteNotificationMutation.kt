/*
 * Wraps the GraphQL mutation that deletes one onsite notification for the Apollo runtime.
 * serializeVariables writes input as $input, the document or its id is sent, and adapter() builds
 * Data, DeleteNotification and Notification from the reply. rootField gives the selection tree
 * that the normalized cache walks.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeleteOnsiteNotificationMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeleteOnsiteNotificationMutation_VariablesAdapter
import tv.twitch.gql.selections.DeleteOnsiteNotificationMutationSelections
import tv.twitch.gql.type.DeleteNotificationInput

data class DeleteOnsiteNotificationMutation(
  val input: DeleteNotificationInput
) : Mutation<DeleteOnsiteNotificationMutation.Data> {
  override fun id(): String = "c77e3528ca2b8b82934b75e9f0022a73fc7aee624e83e0c3916743d36ab87f95"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name in OPERATION_DOCUMENT, while the mutation field itself is
   * deleteNotification.
   */
  override fun name(): String = "DeleteOnsiteNotificationMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeleteOnsiteNotificationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses only notification.id under deleteNotification, the one field the document selects.
   */
  override fun adapter(): Adapter<Data> =
      DeleteOnsiteNotificationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
        .selections(selections = DeleteOnsiteNotificationMutationSelections.__root)
        .build()
  }

  /**
   * Null when the server returns no deleteNotification; otherwise notification is never null.
   */
  data class Data(
    val deleteNotification: DeleteNotification?
  ) : Mutation.Data

  data class DeleteNotification(
    val notification: Notification
  )

  data class Notification(
    val id: String
  )

  companion object {
    /**
     * The input variable is typed DeleteNotificationInput!, so input can never be sent as null.
     */
    val OPERATION_DOCUMENT: String =
        "mutation DeleteOnsiteNotificationMutation(\$input: DeleteNotificationInput!) { deleteNotification(input: \$input) { notification { id } } }"
  }
}

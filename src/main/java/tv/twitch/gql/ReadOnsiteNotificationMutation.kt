/*
 * Defines a GraphQL mutation that sends a ReadNotificationsInput and reads back a count from
 * readNotifications. Apollo writes the input through serializeVariables and sends the document or
 * its id. It then parses the reply into Data with adapter(). rootField() gives the selection tree
 * rooted at the schema Mutation type, and equality and hashing use input alone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ReadOnsiteNotificationMutation_ResponseAdapter
import tv.twitch.gql.adapter.ReadOnsiteNotificationMutation_VariablesAdapter
import tv.twitch.gql.selections.ReadOnsiteNotificationMutationSelections
import tv.twitch.gql.type.ReadNotificationsInput

public class ReadOnsiteNotificationMutation(
  public val input: ReadNotificationsInput,
) : Mutation<ReadOnsiteNotificationMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ReadOnsiteNotificationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The response adapter fills Data; readNotifications is declared nullable, so callers must
   * handle a null result.
   */
  public override fun adapter(): Adapter<Data> = Adapters.obj(ReadOnsiteNotificationMutation_ResponseAdapter.Data)

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(ReadOnsiteNotificationMutationSelections.__root).build()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReadOnsiteNotificationMutation) return false
    // Comparing only input keeps equals consistent with hashCode, which also hashes input alone.
    return input == other.input
  }

  public override fun hashCode(): Int = input.hashCode()

  public override fun toString(): String = "ReadOnsiteNotificationMutation(input=$input)"

  public data class Data(
    public val readNotifications: ReadNotifications?,
  ) : Mutation.Data

  /**
   * count is the only field the mutation selects, so it is the only value the reply provides.
   */
  public data class ReadNotifications(
    public val count: Int,
  )

  public companion object {
    public 
	const val OPERATION_ID: String =
        "750bc6884b0a0e9e173aff12b126d0347470cc428971529b19e5bf4415a71dc2"

    public 
	/**
	 * The operation name inside this text equals OPERATION_NAME, and no fragment definitions
	 * follow because the only selection is the scalar count.
	 */
	val OPERATION_DOCUMENT: String =
        "mutation ReadOnsiteNotificationMutation(${'$'}input: ReadNotificationsInput!) { readNotifications(input: ${'$'}input) { count } }"

    public 
	const val OPERATION_NAME: String = "ReadOnsiteNotificationMutation"
  }
}

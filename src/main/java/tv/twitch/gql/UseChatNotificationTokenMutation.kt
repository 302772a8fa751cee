/*
 * Describes a mutation that uses a chat notification token for a channel and reports only whether
 * it succeeded. The four constructor fields become the four GraphQL variables written by
 * serializeVariables. The document then packs them into one inline input object. The reply is
 * parsed through adapter() into Data with a nullable useChatNotificationToken.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UseChatNotificationTokenMutation_ResponseAdapter
import tv.twitch.gql.adapter.UseChatNotificationTokenMutation_VariablesAdapter
import tv.twitch.gql.selections.UseChatNotificationTokenMutationSelections
import tv.twitch.gql.type.AlertViewerCustomizationSelectionInput

data class UseChatNotificationTokenMutation(
  val channelLogin: String,
  val tokenID: String,
  val message: Optional<String?>,
  val selection: Optional<AlertViewerCustomizationSelectionInput?>
) : Mutation<UseChatNotificationTokenMutation.Data> {
  override fun id(): String = "78a683857f6c3b12b1c6038c4b658f0b4f60586d9a5a5f749e341bee87354b65"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UseChatNotificationToken"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UseChatNotificationTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data>
      = UseChatNotificationTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(UseChatNotificationTokenMutationSelections.__root).build()

  data class UseChatNotificationToken(
    val isSuccess: Boolean
  )

  data class Data(
    val useChatNotificationToken: UseChatNotificationToken?
  ) : Mutation.Data

  companion object {
    /**
     * includeStreak is fixed to false in the document text, so no constructor field can change it.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UseChatNotificationToken(${'$'}channelLogin: String!, ${'$'}tokenID: ID!, ${'$'}message: String, ${'$'}selection: AlertViewerCustomizationSelectionInput) { useChatNotificationToken(input: { channelLogin: ${'$'}channelLogin tokenID: ${'$'}tokenID message: ${'$'}message selection: ${'$'}selection includeStreak: false } ) { isSuccess } }"
  }
}

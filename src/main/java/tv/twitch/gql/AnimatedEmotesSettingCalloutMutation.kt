/*
 * Describes a GraphQL mutation that marks the animated-emotes setting callout as dismissed and
 * reads back the resulting flag. The constructor input is serialized through the variables
 * adapter, and the reply is parsed by the response adapter into Data. rootField attaches the
 * generated selections to the Mutation root type so the response fields can be matched against
 * them.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AnimatedEmotesSettingCalloutMutation_ResponseAdapter
import tv.twitch.gql.adapter.AnimatedEmotesSettingCalloutMutation_VariablesAdapter
import tv.twitch.gql.selections.AnimatedEmotesSettingCalloutMutationSelections
import tv.twitch.gql.type.SetEmoteAnimationsSettingCalloutDismissedInput

data class AnimatedEmotesSettingCalloutMutation(
  val input: SetEmoteAnimationsSettingCalloutDismissedInput
) : Mutation<AnimatedEmotesSettingCalloutMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AnimatedEmotesSettingCalloutMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = AnimatedEmotesSettingCalloutMutation_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  /**
   * The false argument selects the unbuffered object adapter, which reads the response fields
   * directly rather than collecting them first.
   */
  override fun adapter(): Adapter<Data> = AnimatedEmotesSettingCalloutMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(AnimatedEmotesSettingCalloutMutationSelections.__root).build()

  data class Data(
    val setEmoteAnimationsSettingCalloutDismissed: SetEmoteAnimationsSettingCalloutDismissed?
  ) : Mutation.Data

  /**
   * The returned flag is a nullable Boolean, so callers must handle null separately from false.
   */
  data class SetEmoteAnimationsSettingCalloutDismissed(
    val isEmoteAnimationsSettingCalloutDismissed: Boolean?
  )

  companion object {
    const val OPERATION_ID: String =
        "e95957507fbba7aaed6e4130ea5282d9d1d0924c384a51acc80c4a0dd6b68721"

    /**
     * The escaped dollar sign keeps $input as literal GraphQL text rather than a Kotlin string
     * template.
     */
    val OPERATION_DOCUMENT: String =
        "mutation AnimatedEmotesSettingCalloutMutation(\$input: SetEmoteAnimationsSettingCalloutDismissedInput!) { setEmoteAnimationsSettingCalloutDismissed(input: \$input) { isEmoteAnimationsSettingCalloutDismissed } }"
  }
}

/*
 * Describes a GraphQL mutation that sends an UpdateAutohostSettingsInput and reads back the user's
 * autohost settings through AutohostSettingsFragment. The Apollo runtime takes the operation text
 * from document() and writes the input into the request with serializeVariables. It then parses
 * the reply with adapter() into Data. The nullable chain from updateAutohostSettings to user to
 * autohostSettings mirrors the nesting of the selections. rootField describes the same selections,
 * rooted at the Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AutohostSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.AutohostSettingsMutation_VariablesAdapter
import tv.twitch.gql.fragment.AutohostSettingsFragment
import tv.twitch.gql.selections.AutohostSettingsMutationSelections
import tv.twitch.gql.type.UpdateAutohostSettingsInput

/**
 * As a data class, two mutations with equal input are equal and hash alike.
 */
data class AutohostSettingsMutation(
  val input: UpdateAutohostSettingsInput
) : Mutation<AutohostSettingsMutation.Data> {
  override fun id(): String = "9ee41c523f6fee0262092abba63a0198a21d2cc288c57a99e995d13ada8ee880"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AutohostSettingsMutation"

  /**
   * Passes this object to the variables adapter, so the input property is what fills $input in the
   * document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = AutohostSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = AutohostSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(AutohostSettingsMutationSelections.__root).build()

  data class Data(
    val updateAutohostSettings: UpdateAutohostSettings?
  ) : Mutation.Data

  data class UpdateAutohostSettings(
    val user: User?
  )

  data class User(
    val autohostSettings: AutohostSettings?
  )

  /**
   * __typename sits beside the fragment, and the fragment's fields stay inside
   * autohostSettingsFragment instead of being flattened here.
   */
  data class AutohostSettings(
    val __typename: String,
    val autohostSettingsFragment: AutohostSettingsFragment
  )

  companion object {
    /**
     * The getter rebuilds the string on each read. The fragment definition travels with the
     * operation because the operation spreads it.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation AutohostSettingsMutation(\$input: UpdateAutohostSettingsInput!) { " +
        "updateAutohostSettings(input: \$input) { user { autohostSettings { __typename " +
        "...AutohostSettingsFragment } } } }  " +
        "fragment AutohostSettingsFragment on AutohostSettings { enabled teamHost " +
        "deprioritizeVodcast strategy }"
  }
}

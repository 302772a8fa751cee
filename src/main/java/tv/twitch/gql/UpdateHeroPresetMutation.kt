/*
 * Describes the GraphQL mutation that sends an UpdateChannelHomePreferencesInput and reads back
 * the channel's resulting hero preset. The runtime takes the document, id and name from this class
 * and serializes the input through the variables adapter. It decodes the reply into a chain that
 * mirrors the selection set: Data, then UpdateChannelHomePreferences, Channel, Home and
 * Preferences.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UpdateHeroPresetMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateHeroPresetMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateHeroPresetMutationSelections
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.UpdateChannelHomePreferencesInput

public data class UpdateHeroPresetMutation(
  public val `input`: UpdateChannelHomePreferencesInput,
) : Mutation<UpdateHeroPresetMutation.Data> {
  public companion object {
    public val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdateHeroPreset(${'$'}input: UpdateChannelHomePreferencesInput!) { updateChannelHomePreferences(input: ${'$'}input) { channel { home { preferences { heroPreset } } } } }"
  }

  public override fun id(): String = "6d6996c62be2f4850a164274597a9d47a0ff48ad44e9e00c4494c4e2ab64a07a"

  public override fun document(): String = OPERATION_DOCUMENT

  /**
   * This matches the operation name inside OPERATION_DOCUMENT, not the Kotlin class name, which
   * carries an extra Mutation suffix.
   */
  public override fun name(): String = "UpdateHeroPreset"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      UpdateHeroPresetMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = Adapters.obj(UpdateHeroPresetMutation_ResponseAdapter.Data)

  /**
   * Pairs the root "data" field, typed as the schema's Mutation root, with the generated
   * selections so the runtime can walk the response shape.
   */
  public override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
          .selections(UpdateHeroPresetMutationSelections.__root)
          .build()

  public data class Data(
    public val updateChannelHomePreferences: UpdateChannelHomePreferences?,
  ) : Mutation.Data

  public data class UpdateChannelHomePreferences(
    public val channel: Channel?,
  )

  public data class Channel(
    public val home: Home?,
  )

  public data class Home(
    public val preferences: Preferences?,
  )

  /**
   * Every level above is nullable, so reaching heroPreset takes four null checks. heroPreset
   * itself is declared non-null.
   */
  public data class Preferences(
    public val heroPreset: HeroPreset,
  )
}

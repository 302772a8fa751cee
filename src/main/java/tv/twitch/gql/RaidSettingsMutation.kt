/*
 * Describes a GraphQL mutation that sends an UpdateRaidSettingsInput and reads back the user's
 * incoming raids policy as returned after the update. The Apollo runtime takes the document, name
 * and id from this class, writes input as the only variable and parses the reply into Data,
 * UpdateRaidSettings, User and RaidSettings. Each wrapper above RaidSettings is nullable, so the
 * policy can be read only when every level is present. Equality and hashing follow input alone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RaidSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.RaidSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.RaidSettingsMutationSelections
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.UpdateRaidSettingsInput

class RaidSettingsMutation(
  val input: UpdateRaidSettingsInput,
) : Mutation<RaidSettingsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Serializes input under the variable name input declared in OPERATION_DOCUMENT.
    RaidSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      RaidSettingsMutation_ResponseAdapter.Data.obj()
  

  /**
   * Same shape as a query root, but typed on the schema Mutation type so the selections are
   * resolved against mutation fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    RaidSettingsMutationSelections.__root
  ).build()

  override fun equals(other: Any?): Boolean = 
    if (this === other) true else other is RaidSettingsMutation && 
    input == other.input

  /**
   * Uses input's own hashCode, so two mutations with equal inputs share a hash and compare equal.
   */
  override fun hashCode(): Int = 
    input.hashCode()

  override fun toString(): String = 
    """RaidSettingsMutation(${ "input=$input"  })"""

  data class Data(
    val updateRaidSettings: UpdateRaidSettings?,
  ) : Mutation.Data

  data class UpdateRaidSettings(
    val user: User?,
  ) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is UpdateRaidSettings && 
        user == other.user

    override fun hashCode(): Int = 
      user.hashCode()

    override fun toString(): String = 
      """UpdateRaidSettings(${ "user=$user"  })"""
  }

  data class User(
    val raidSettings: RaidSettings?,
  ) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is User && 
        raidSettings == other.raidSettings

    override fun hashCode(): Int = 
      raidSettings.hashCode()

    override fun toString(): String = 
      """User(${ "raidSettings=$raidSettings"  })"""
  }

  /**
   * incomingRaidsPolicy is non-null, so a RaidSettings object always carries a policy even when
   * the levels around it may be null.
   */
  data class RaidSettings(
    val incomingRaidsPolicy: IncomingRaidsPolicy,
  ) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is RaidSettings && 
        incomingRaidsPolicy == other.incomingRaidsPolicy

    override fun hashCode(): Int = 
      incomingRaidsPolicy.hashCode()

    override fun toString(): String = 
      """RaidSettings(${ "incomingRaidsPolicy=$incomingRaidsPolicy"  })"""
  }

  companion object {
    private const val OPERATION_ID: String =
        "c7164fbd77222e8e36049f3fef9ba155248ad8ce378eac6c7cccad24a150473d"

    private const val VARIABLE_INPUT: String = "input"

    /**
     * The variable is typed UpdateRaidSettingsInput!, so a value must be sent; the reply selects
     * only incomingRaidsPolicy from the raid settings.
     */
    val OPERATION_DOCUMENT: String =
        """mutation RaidSettingsMutation(${'$'}${VARIABLE_INPUT}: UpdateRaidSettingsInput!) { updateRaidSettings(input: ${'$'}${VARIABLE_INPUT}) { user { raidSettings { incomingRaidsPolicy } } } }"""

    private const val OPERATION_NAME: String = "RaidSettingsMutation"
  }
}

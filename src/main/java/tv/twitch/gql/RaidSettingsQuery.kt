/*
 * Describes a GraphQL query with no variables that reads the incoming raids policy of the current
 * user. The Apollo runtime takes the document, name and id from this class and parses the reply
 * into Data, CurrentUser and RaidSettings through the response adapter. Nothing varies between
 * instances, so any two instances are interchangeable.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RaidSettingsQuery_ResponseAdapter
import tv.twitch.gql.selections.RaidSettingsQuerySelections
import tv.twitch.gql.type.IncomingRaidsPolicy

class RaidSettingsQuery : Query<RaidSettingsQuery.Data> {
  /**
   * With no fields to compare, any two instances of this exact class are equal, and hashCode uses
   * the class so equal instances share a hash; an instance of a subclass is not equal because the
   * classes differ.
   */
  override fun equals(other: Any?): Boolean = 
    other != null && other::class == this::class

  override fun hashCode(): Int = 
    this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> =
      RaidSettingsQuery_ResponseAdapter.Data.obj()
  

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    RaidSettingsQuerySelections.__root
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // This operation doesn't have any variable
  }

  /**
   * currentUser and raidSettings may each be null, while incomingRaidsPolicy is present whenever
   * RaidSettings is.
   */
  data class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data

  data class CurrentUser(
    val raidSettings: RaidSettings?,
  ) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is CurrentUser && 
        raidSettings == other.raidSettings

    override fun hashCode(): Int = 
      raidSettings.hashCode()

    override fun toString(): String = 
      """CurrentUser(${ "raidSettings=$raidSettings"  })"""
  }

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
        "6733cc84ff3317356724b097f2d522a90f759ee30e89dc0dc1417ac727efc310"

    /**
     * The text declares no variable list, which matches serializeVariables writing nothing.
     */
    val OPERATION_DOCUMENT: String =
        """query RaidSettingsQuery { currentUser { raidSettings { incomingRaidsPolicy } } }"""

    private const val OPERATION_NAME: String = "RaidSettingsQuery"
  }
}

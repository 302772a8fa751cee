/*
 * Describes a GraphQL query with no variables that reads the current user's autohost settings
 * through the same AutohostSettingsFragment that AutohostSettingsMutation returns. With no inputs,
 * serializeVariables writes nothing and all instances are interchangeable, which equals and
 * hashCode express. The response adapter turns the reply into Data, a nullable chain from
 * currentUser to autohostSettings.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AutohostSettingsQuery_ResponseAdapter
import tv.twitch.gql.fragment.AutohostSettingsFragment
import tv.twitch.gql.selections.AutohostSettingsQuerySelections

class AutohostSettingsQuery : Query<AutohostSettingsQuery.Data> {
  /**
   * Compares runtime classes only, so any two instances of exactly this class are equal, while an
   * instance of a subclass is not. hashCode below returns the same value for every instance to
   * stay consistent with this.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class.java ==
      AutohostSettingsQuery::class.java

  override fun hashCode(): Int = AutohostSettingsQuery::class.hashCode()

  override fun id(): String = "32dbed2fff8d6d2ae057b2adc83631a96aa4efbd27ffc2e87a47c544dce8e3ec"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AutohostSettingsQuery"

  override fun adapter(): Adapter<Data> = AutohostSettingsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(AutohostSettingsQuerySelections.__root).build()

  /**
   * Writes nothing because the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = Unit

  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val autohostSettings: AutohostSettings?
  )

  /**
   * Holds __typename together with the fragment data, in the same shape as the mutation's
   * AutohostSettings.
   */
  data class AutohostSettings(
    val __typename: String,
    val autohostSettingsFragment: AutohostSettingsFragment
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "query AutohostSettingsQuery { currentUser { autohostSettings { __typename " +
        "...AutohostSettingsFragment } } }  " +
        "fragment AutohostSettingsFragment on AutohostSettings { enabled teamHost " +
        "deprioritizeVodcast strategy }"
  }
}

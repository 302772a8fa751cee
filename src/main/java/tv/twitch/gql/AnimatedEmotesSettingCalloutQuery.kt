/*
 * Describes a GraphQL query with no variables that fetches the current user's id and whether the
 * animated-emotes setting callout was dismissed. Since there are no inputs, the class holds no
 * state and serializeVariables writes nothing. The response adapter maps the reply into the nested
 * Data, CurrentUser and ChatUISettings classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AnimatedEmotesSettingCalloutQuery_ResponseAdapter
import tv.twitch.gql.selections.AnimatedEmotesSettingCalloutQuerySelections

class AnimatedEmotesSettingCalloutQuery : Query<AnimatedEmotesSettingCalloutQuery.Data> {
  /**
   * With no fields to compare, equality is by class alone, so any two instances are equal, and
   * hashCode returns the class's hash to match.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class ==
      AnimatedEmotesSettingCalloutQuery::class

  override fun hashCode(): Int = AnimatedEmotesSettingCalloutQuery::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AnimatedEmotesSettingCalloutQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The query takes no variables.
  }

  override fun adapter(): Adapter<Data> = AnimatedEmotesSettingCalloutQuery_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(AnimatedEmotesSettingCalloutQuerySelections.__root).build()

  /**
   * currentUser and chatUISettings are both nullable, so reading the flag takes two null checks
   * before reaching the nullable Boolean itself.
   */
  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val id: String,
    val chatUISettings: ChatUISettings?
  )

  data class ChatUISettings(
    val isEmoteAnimationsSettingCalloutDismissed: Boolean?
  )

  companion object {
    const val OPERATION_ID: String =
        "0476cbe9d433d3e75c603bd4d9bd5c08a64535e823c0b592ba00f7d9f1075029"

    val OPERATION_DOCUMENT: String =
        "query AnimatedEmotesSettingCalloutQuery { currentUser { id chatUISettings { isEmoteAnimationsSettingCalloutDismissed } } }"
  }
}

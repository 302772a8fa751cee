/*
 * Defines a GraphQL query with no variables that reads whether the logged-in user's channel is set
 * to archive VODs. Apollo sends OPERATION_DOCUMENT and maps the reply through the response adapter
 * into Data, CurrentUser, Channel and VideoStreamSettings, where every level is nullable except
 * the final Boolean.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CurrentUserArchiveVodsSettingQuery_ResponseAdapter
import tv.twitch.gql.selections.CurrentUserArchiveVodsSettingQuerySelections

/**
 * Gets the logged-in user's setting regarding archiving VOD copies.
 */
class CurrentUserArchiveVodsSettingQuery() : Query<CurrentUserArchiveVodsSettingQuery.Data> {
  /**
   * Any two instances are equal because the query carries no state, so equality reduces to a type
   * check.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null) return false

    return other is CurrentUserArchiveVodsSettingQuery
  }

  /**
   * Hashes by class so that every instance shares one hash code, consistent with equals.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = "6fb6c26fa03bf68469e56d6b2ebc1405c1f56aa37cac713e2265e0ed0de75bb6"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CurrentUserArchiveVodsSetting"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This query takes no variables.
  }

  override fun adapter(): Adapter<Data> = CurrentUserArchiveVodsSettingQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(CurrentUserArchiveVodsSettingQuerySelections.__root).build()

  /**
   * A null at currentUser, channel or videoStreamSettings leaves shouldArchiveVODs unreachable, so
   * callers must walk the chain with safe calls.
   */
  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val channel: Channel?
  )

  data class Channel(
    val videoStreamSettings: VideoStreamSettings?
  )

  data class VideoStreamSettings(
    val shouldArchiveVODs: Boolean
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query CurrentUserArchiveVodsSetting { currentUser { channel { videoStreamSettings { shouldArchiveVODs } } } }"
  }
}

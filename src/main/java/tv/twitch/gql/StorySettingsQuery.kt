/*
 * Wraps a GraphQL query without variables that reads the story settings: the clip permission and
 * the mention permission. adapter() parses the reply into Data along the selections described by
 * rootField. Because nothing is sent besides the document, requests differ only in their class.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StorySettingsQuery_ResponseAdapter
import tv.twitch.gql.selections.StorySettingsQuerySelections
import tv.twitch.gql.type.StoryClipPermission
import tv.twitch.gql.type.StoryMentionPermission

class StorySettingsQuery : Query<StorySettingsQuery.Data> {
  // The query has no variables, so all instances are equal.
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * This matches equals. Every instance returns the class's hash, so equal instances land in the
   * same bucket of hashed collections.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = "ac896c10f8d7b004417153b0d97704f95bd21b3adf783e30bfe8a0a2385f00f3"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StorySettingsQuery"

  override fun adapter(): Adapter<Data> = StorySettingsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = StorySettingsQuerySelections.__root
  ).build()

  /**
   * The body is empty because OPERATION_DOCUMENT declares no variables to write.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  data class Data(
    val storySettings: StorySettings?
  ) : Query.Data

  /**
   * Both permissions are non-null, so only storySettings as a whole can be absent from a reply.
   */
  data class StorySettings(
    val clipPermission: StoryClipPermission,
    val mentionPermission: StoryMentionPermission
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query StorySettingsQuery { storySettings { clipPermission mentionPermission } }"
  }
}

/*
 * Defines a GraphQL query for the signed-in user's channel stream key, with an optional
 * StreamKeyContext as its only variable. The query object supplies the operation text, name and
 * id. It hands variable writing to CurrentUserBroadcastEligibilityQuery_VariablesAdapter and
 * response reading to CurrentUserBroadcastEligibilityQuery_ResponseAdapter. A response becomes a
 * chain Data → CurrentUser → Channel → VideoStreamSettings → StreamKey, where StreamKey holds
 * either the key value or an error. Every class compares and hashes by its fields, so equal
 * queries and equal results can be matched by value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CurrentUserBroadcastEligibilityQuery_ResponseAdapter
import tv.twitch.gql.adapter.CurrentUserBroadcastEligibilityQuery_VariablesAdapter
import tv.twitch.gql.selections.CurrentUserBroadcastEligibilityQuerySelections
import tv.twitch.gql.type.StreamKeyContext

/**
 * Optional.Absent and Optional.Present(null) are distinct values, so two queries that differ only
 * in that way compare unequal and hash differently.
 */
class CurrentUserBroadcastEligibilityQuery(
  val context: Optional<StreamKeyContext?> = Optional.Absent,
) : Query<CurrentUserBroadcastEligibilityQuery.Data> {
  /**
   * A fixed identifier for the operation that does not depend on the variables; it describes the
   * same operation as OPERATION_DOCUMENT, so the two must stay in step.
   */
  override fun id(): String = "cba58a3dd30d6a73c4b71b757e27178937a023faf255566ed8755a2d906f1285"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CurrentUserBroadcastEligibility"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Passes the whole query object, so the adapter reads context from it and writes it to the
    // JSON variables.
    CurrentUserBroadcastEligibilityQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter so it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = CurrentUserBroadcastEligibilityQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed as the schema's Query type; its selection tree
   * mirrors the nested classes below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Query.type).selections(CurrentUserBroadcastEligibilityQuerySelections.__root).build()

  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) {
      return true
    }
    if (other !is CurrentUserBroadcastEligibilityQuery) return false

    // Only context is compared, because the id, document and name are the same for every instance.
    if (this.context != other.context) return false
    return true
  }

  override fun hashCode(): kotlin.Int {
    // Built from context alone, matching equals, so equal queries land in the same hash bucket.
    var result = context.hashCode()
    return result
  }

  override fun toString(): kotlin.String {
    return "CurrentUserBroadcastEligibilityQuery(context=${context})"
  }

  /**
   * Every link from currentUser down to videoStreamSettings may be null, so callers must check
   * each step before reaching streamKey.
   */
  class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) return false

      if (this.currentUser != other.currentUser) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = currentUser?.hashCode() ?: 0
      return result
    }

    override fun toString(): kotlin.String {
      return "Data(currentUser=${currentUser})"
    }
  }

  class CurrentUser(
    val channel: Channel?,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is CurrentUser) return false

      if (this.channel != other.channel) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = channel?.hashCode() ?: 0
      return result
    }

    override fun toString(): kotlin.String {
      return "CurrentUser(channel=${channel})"
    }
  }

  class Channel(
    val videoStreamSettings: VideoStreamSettings?,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is Channel) return false

      if (this.videoStreamSettings != other.videoStreamSettings) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = videoStreamSettings?.hashCode() ?: 0
      return result
    }

    override fun toString(): kotlin.String {
      return "Channel(videoStreamSettings=${videoStreamSettings})"
    }
  }

  class VideoStreamSettings(
    val streamKey: StreamKey,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is VideoStreamSettings) return false

      if (this.streamKey != other.streamKey) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = streamKey.hashCode()
      return result
    }

    override fun toString(): kotlin.String {
      return "VideoStreamSettings(streamKey=${streamKey})"
    }
  }

  // Exactly one of onStreamKey / onStreamKeyError is set, depending on __typename.
  class StreamKey(
    val __typename: kotlin.String,
    val onStreamKey: OnStreamKey?,
    val onStreamKeyError: OnStreamKeyError?,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is StreamKey) return false

      // __typename is compared as well as both branches, so results with the same payload but
      // different type names differ.
      if (this.__typename != other.__typename) return false
      if (this.onStreamKey != other.onStreamKey) return false
      if (this.onStreamKeyError != other.onStreamKeyError) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      // Uses the usual 31-multiplier mix, with a null branch adding 0. For example, with typename
      // hash 2, onStreamKey null and an error hash of 5: (31*2+0)*31+5 = 1927.
      var result = __typename.hashCode()
      result = 31 * result + (onStreamKey?.hashCode() ?: 0)
      result = 31 * result + (onStreamKeyError?.hashCode() ?: 0)
      return result
    }

    override fun toString(): kotlin.String {
      return "StreamKey(__typename=${__typename}, onStreamKey=${onStreamKey}, onStreamKeyError=${onStreamKeyError})"
    }
  }

  /**
   * Filled from the StreamKeyError fragment; links is a List, so equality depends on both its
   * elements and their order.
   */
  class OnStreamKeyError(
    val code: kotlin.String,
    val links: kotlin.collections.List<kotlin.String>,
    val message: kotlin.String,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnStreamKeyError) return false

      if (this.code != other.code) return false
      if (this.links != other.links) return false
      if (this.message != other.message) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = code.hashCode()
      result = 31 * result + links.hashCode()
      result = 31 * result + message.hashCode()
      return result
    }

    override fun toString(): kotlin.String {
      return "OnStreamKeyError(code=${code}, links=${links}, message=${message})"
    }
  }

  /**
   * Filled from the StreamKey fragment; it holds only the key text.
   */
  class OnStreamKey(
    val `value`: kotlin.String,
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnStreamKey) return false

      if (this.`value` != other.`value`) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = `value`.hashCode()
      return result
    }

    override fun toString(): kotlin.String {
      return "OnStreamKey(value=${`value`})"
    }
  }

  companion object {
    /**
     * ${'$'} writes a literal dollar sign so Kotlin does not treat $context as string
     * interpolation. The variable is passed to videoStreamSettings, and __typename decides which
     * of the two inline fragments applies.
     */
    val OPERATION_DOCUMENT: kotlin.String
      = "query CurrentUserBroadcastEligibility(${'$'}context: StreamKeyContext) { currentUser { channel { videoStreamSettings(context: ${'$'}context) { streamKey { __typename ... on StreamKey { value } ... on StreamKeyError { code links message } } } } } }"
  }
}

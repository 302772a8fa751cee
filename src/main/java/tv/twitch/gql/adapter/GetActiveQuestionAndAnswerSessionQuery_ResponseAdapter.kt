/*
 * Converts the JSON response of the active question-and-answer session query to and from its
 * generated Kotlin models, with one adapter object per model. Data.fromJson starts the read and
 * passes nested objects to the User, Channel, ActiveQuestionAndAnswerSession and
 * ChannelQuestionAndAnswerSettings adapters through Adapters.nullable and Adapters.obj. The model
 * tree is built from the bottom up as each nested read returns. Each fromJson keeps its fields in
 * local variables while it loops over the names the reader offers, then builds its model once no
 * handled name comes back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GetActiveQuestionAndAnswerSessionQuery
import tv.twitch.gql.type.QuestionAndAnswerSessionStatus
import tv.twitch.gql.type.adapter.QuestionAndAnswerSessionStatus_ResponseAdapter

@Suppress("UNCHECKED_CAST")
public object GetActiveQuestionAndAnswerSessionQuery_ResponseAdapter {
  public object Channel : Adapter<GetActiveQuestionAndAnswerSessionQuery.Channel> {
    /**
     * Each name's position in this list is the number the when branches in fromJson match on, so
     * reordering the list without changing the branches would put values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "activeQuestionAndAnswerSession",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetActiveQuestionAndAnswerSessionQuery.Channel {
      var _activeQuestionAndAnswerSession: GetActiveQuestionAndAnswerSessionQuery.ActiveQuestionAndAnswerSession? = null

      // The loop keeps reading while selectName returns 0, and any other result ends it by
      // building the model. A repeated key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Adapters.nullable lets a JSON null leave the session as null, and Adapters.obj handles
          // the object braces around the nested adapter's reads and writes.
          0 -> _activeQuestionAndAnswerSession =
              Adapters.nullable(Adapters.obj(ActiveQuestionAndAnswerSession)).fromJson(reader,
              customScalarAdapters)
          else ->
            return GetActiveQuestionAndAnswerSessionQuery.Channel(
              activeQuestionAndAnswerSession = _activeQuestionAndAnswerSession
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetActiveQuestionAndAnswerSessionQuery.Channel,
    ) {
      // Only the field name is written here, because the enclosing braces come from the
      // Adapters.obj wrapper that calls this adapter.
      writer.name("activeQuestionAndAnswerSession")
      Adapters.nullable(Adapters.obj(ActiveQuestionAndAnswerSession)).toJson(writer,
          customScalarAdapters, value.activeQuestionAndAnswerSession)
    }
  }

  public object ChannelQuestionAndAnswerSettings :
      Adapter<GetActiveQuestionAndAnswerSessionQuery.ChannelQuestionAndAnswerSettings> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "isAvailable",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetActiveQuestionAndAnswerSessionQuery.ChannelQuestionAndAnswerSettings {
      var _isAvailable: Boolean? = null

      // isAvailable is non-null, so an object that ends without it makes the !! in the else branch
      // throw a NullPointerException instead of returning a model.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isAvailable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else ->
            return GetActiveQuestionAndAnswerSessionQuery.ChannelQuestionAndAnswerSettings(
              isAvailable = _isAvailable!!
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetActiveQuestionAndAnswerSessionQuery.ChannelQuestionAndAnswerSettings,
    ) {
      writer.name("isAvailable")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isAvailable)
    }
  }

  public object Data : Adapter<GetActiveQuestionAndAnswerSessionQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "channelQuestionAndAnswerSettings",
      "user",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetActiveQuestionAndAnswerSessionQuery.Data {
      var _channelQuestionAndAnswerSettings: GetActiveQuestionAndAnswerSessionQuery.ChannelQuestionAndAnswerSettings? = null
      var _user: GetActiveQuestionAndAnswerSessionQuery.User? = null

      while (true) {
        // Each branch assigns only its own variable, so the keys may come in either order. A
        // response holding only "user" still yields a Data whose settings are null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelQuestionAndAnswerSettings =
              Adapters.nullable(Adapters.obj(ChannelQuestionAndAnswerSettings)).fromJson(reader,
              customScalarAdapters)
          1 -> _user = Adapters.nullable(Adapters.obj(User)).fromJson(reader, customScalarAdapters)
          else ->
            return GetActiveQuestionAndAnswerSessionQuery.Data(
              channelQuestionAndAnswerSettings = _channelQuestionAndAnswerSettings,
              user = _user
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetActiveQuestionAndAnswerSessionQuery.Data,
    ) {
      writer.name("channelQuestionAndAnswerSettings")
      Adapters.nullable(Adapters.obj(ChannelQuestionAndAnswerSettings)).toJson(writer,
          customScalarAdapters, value.channelQuestionAndAnswerSettings)
      writer.name("user")
      Adapters.nullable(Adapters.obj(User)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object ActiveQuestionAndAnswerSession :
      Adapter<GetActiveQuestionAndAnswerSessionQuery.ActiveQuestionAndAnswerSession> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "prompt",
      "status",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetActiveQuestionAndAnswerSessionQuery.ActiveQuestionAndAnswerSession {
      var _id: String? = null
      var _prompt: String? = null
      var _status: QuestionAndAnswerSessionStatus? = null

      while (true) {
        // For example, a session carrying "id" and "prompt" but no "status" leaves _status null,
        // and the !! on it throws when the object ends, so all three fields must be present and
        // non-null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _prompt = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // The status enum is read through its own generated adapter rather than a built-in one.
          2 -> _status = QuestionAndAnswerSessionStatus_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          else ->
            return GetActiveQuestionAndAnswerSessionQuery.ActiveQuestionAndAnswerSession(
              id = _id!!,
              prompt = _prompt!!,
              status = _status!!
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetActiveQuestionAndAnswerSessionQuery.ActiveQuestionAndAnswerSession,
    ) {
      // Fields are written in the same id, prompt, status order as RESPONSE_NAMES, whatever order
      // they were read in.
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("prompt")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.prompt)
      writer.name("status")
      QuestionAndAnswerSessionStatus_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.status)
    }
  }

  /**
   * This adapter sits between Data and Channel on the read path: Data.fromJson reaches it through
   * its "user" branch, and its "channel" branch passes on to the Channel adapter, which reads the
   * active session.
   */
  public object User : Adapter<GetActiveQuestionAndAnswerSessionQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "channel",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetActiveQuestionAndAnswerSessionQuery.User {
      var _channel: GetActiveQuestionAndAnswerSessionQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Adapters.nullable(Adapters.obj(Channel)).fromJson(reader,
              customScalarAdapters)
          else ->
            return GetActiveQuestionAndAnswerSessionQuery.User(
              channel = _channel
            )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetActiveQuestionAndAnswerSessionQuery.User,
    ) {
      // A null channel is written as a JSON null under "channel" rather than the key being left
      // out.
      writer.name("channel")
      Adapters.nullable(Adapters.obj(Channel)).toJson(writer, customScalarAdapters,
          value.channel)
    }
  }
}

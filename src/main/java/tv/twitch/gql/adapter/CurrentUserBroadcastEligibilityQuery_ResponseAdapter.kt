/*
 * Translates the CurrentUserBroadcastEligibilityQuery response between JSON and models down the
 * path currentUser, channel, videoStreamSettings, streamKey. streamKey is polymorphic: its adapter
 * reads __typename first, then, for each of the types StreamKey and StreamKeyError that the
 * typename matches, rewinds the buffered object and parses it again with OnStreamKey or
 * OnStreamKeyError. A typename can match only one of the two, so at most one branch is filled, and
 * neither is filled for any other typename. Writing puts __typename and the fields of any non-null
 * branch into a single JSON object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.CurrentUserBroadcastEligibilityQuery

object CurrentUserBroadcastEligibilityQuery_ResponseAdapter {
  object Data : Adapter<CurrentUserBroadcastEligibilityQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.Data {
      var _currentUser: CurrentUserBroadcastEligibilityQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserBroadcastEligibilityQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<CurrentUserBroadcastEligibilityQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.CurrentUser {
      var _channel: CurrentUserBroadcastEligibilityQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserBroadcastEligibilityQuery.CurrentUser(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.CurrentUser,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CurrentUserBroadcastEligibilityQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("videoStreamSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.Channel {
      var _videoStreamSettings: CurrentUserBroadcastEligibilityQuery.VideoStreamSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike streamKey below, the settings object may be null or missing.
          0 -> _videoStreamSettings = VideoStreamSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserBroadcastEligibilityQuery.Channel(
        videoStreamSettings = _videoStreamSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.Channel,
    ) {
      writer.name("videoStreamSettings")
      VideoStreamSettings.obj().nullable().toJson(writer, customScalarAdapters, value.videoStreamSettings)
    }
  }

  object VideoStreamSettings : Adapter<CurrentUserBroadcastEligibilityQuery.VideoStreamSettings> {
    val RESPONSE_NAMES: List<String> = listOf("streamKey")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.VideoStreamSettings {
      var _streamKey: CurrentUserBroadcastEligibilityQuery.StreamKey? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the streamKey object in memory so StreamKey.fromJson can rewind it;
          // there is no nullable() here, so a JSON null streamKey is not turned into a null model.
          0 -> _streamKey = StreamKey.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // streamKey is required: a settings object without it throws at the !!.
      return CurrentUserBroadcastEligibilityQuery.VideoStreamSettings(
        streamKey = _streamKey!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.VideoStreamSettings,
    ) {
      writer.name("streamKey")
      // The same buffered obj(true) adapter as in reading wraps the branch fields in one object.
      StreamKey.obj(true).toJson(writer, customScalarAdapters, value.streamKey)
    }
  }

  object StreamKey : Adapter<CurrentUserBroadcastEligibilityQuery.StreamKey> {
    /**
     * Only __typename is read in the first pass; value, code, links and message are skipped here
     * and picked up by the branch adapters after a rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.StreamKey {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onStreamKey: CurrentUserBroadcastEligibilityQuery.OnStreamKey? = null
      // possibleTypes("StreamKey") holds only when ___typename is "StreamKey", so
      // {"__typename":"StreamKey","value":"k"} enters this branch.
      if (possibleTypes("StreamKey").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // rewind() restarts the buffered object so OnStreamKey sees every field from the
        // beginning; this depends on the obj(true) used for streamKey.
        reader.rewind()
        _onStreamKey = OnStreamKey.fromJson(reader, customScalarAdapters)
      }

      var _onStreamKeyError: CurrentUserBroadcastEligibilityQuery.OnStreamKeyError? = null
      // This check is independent of the first one; with __typename "StreamKeyError" only this
      // branch runs, and _onStreamKey stays null.
      if (possibleTypes("StreamKeyError").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // The reader is rewound again because the typename pass, and possibly the first branch,
        // already consumed the object.
        reader.rewind()
        _onStreamKeyError = OnStreamKeyError.fromJson(reader, customScalarAdapters)
      }

      // A missing __typename throws here even when a branch parsed; for a typename matching
      // neither type, both branches are null.
      return CurrentUserBroadcastEligibilityQuery.StreamKey(
        __typename = ___typename!!,
        onStreamKey = _onStreamKey,
        onStreamKeyError = _onStreamKeyError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.StreamKey,
    ) {
      // __typename is written first, followed by the fields of whichever branch is non-null, all
      // in the same object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The branch adapters write bare fields without braces, so they add to the object that
      // obj(true) opened rather than nesting inside it.
      if (value.onStreamKey != null) {
        OnStreamKey.toJson(writer, customScalarAdapters, value.onStreamKey)
      }

      if (value.onStreamKeyError != null) {
        OnStreamKeyError.toJson(writer, customScalarAdapters, value.onStreamKeyError)
      }
    }
  }

  object OnStreamKey : Adapter<CurrentUserBroadcastEligibilityQuery.OnStreamKey> {
    val RESPONSE_NAMES: List<String> = listOf("value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.OnStreamKey {
      var _value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An object typed StreamKey but lacking "value" throws here.
      return CurrentUserBroadcastEligibilityQuery.OnStreamKey(
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.OnStreamKey,
    ) {
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  object OnStreamKeyError : Adapter<CurrentUserBroadcastEligibilityQuery.OnStreamKeyError> {
    /**
     * Three names are matched by index 0 to 2, and all three are required below.
     */
    val RESPONSE_NAMES: List<String> = listOf("code", "links", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserBroadcastEligibilityQuery.OnStreamKeyError {
      var _code: String? = null
      var _links: List<String>? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          // links is read through list() as a JSON array of non-null strings.
          1 -> _links = StringAdapter.list().fromJson(reader, customScalarAdapters)
          2 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each of code, links and message must be present: {"code":"c","message":"m"} with no links
      // throws at _links!!.
      return CurrentUserBroadcastEligibilityQuery.OnStreamKeyError(
        code = _code!!,
        links = _links!!,
        message = _message!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserBroadcastEligibilityQuery.OnStreamKeyError,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("links")
      // An empty links list is written as [], not omitted.
      StringAdapter.list().toJson(writer, customScalarAdapters, value.links)

      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}

/*
 * Converts the create-shoutout mutation response between JSON and the generated model. Data reads
 * the top-level "createShoutout" object and passes it to CreateShoutout, which reads an optional
 * error and an optional cooldown end time. The time goes through whatever adapter
 * customScalarAdapters has for the Time scalar, typed as a String.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateShoutoutMutation
import tv.twitch.gql.type.CreateShoutoutError
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.CreateShoutoutError_ResponseAdapter

object CreateShoutoutMutation_ResponseAdapter {
  object Data : Adapter<CreateShoutoutMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("createShoutout")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateShoutoutMutation.Data {
      // Stays null when the key is missing or its value is JSON null.
      var _createShoutout: CreateShoutoutMutation.CreateShoutout? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createShoutout = CreateShoutout.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return CreateShoutoutMutation.Data(createShoutout = _createShoutout)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateShoutoutMutation.Data,
    ) {
      // The key is always written, with null when there is no createShoutout result.
      writer.name("createShoutout")
      CreateShoutout.obj().nullable().toJson(writer, customScalarAdapters, value.createShoutout)
    }
  }

  object CreateShoutout : Adapter<CreateShoutoutMutation.CreateShoutout> {
    /**
     * Names are matched by position: index 0 is error and index 1 is cooldownEndsAt, matching the
     * when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error", "cooldownEndsAt")

    override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateShoutoutMutation.CreateShoutout {
      var _error: CreateShoutoutError? = null
      var _cooldownEndsAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The error adapter is wrapped in nullable(), so a JSON null, like a missing key, leaves
          // error null.
          0 -> _error = CreateShoutoutError_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // The Time adapter is looked up from customScalarAdapters on each read, and its result
          // must be a String because the lookup is typed that way.
          1 -> _cooldownEndsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields may be null together; nothing here requires that either one be set.
      return CreateShoutoutMutation.CreateShoutout(
          error = _error,
          cooldownEndsAt = _cooldownEndsAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateShoutoutMutation.CreateShoutout,
    ) {
      writer.name("error")
      CreateShoutoutError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.error)

      writer.name("cooldownEndsAt")
      // Uses the same registered Time adapter as fromJson, writing JSON null when cooldownEndsAt
      // is null.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable()
          .toJson(writer, customScalarAdapters, value.cooldownEndsAt)
    }
  }
}

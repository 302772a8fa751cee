/*
 * Converts the recent-streams query response between JSON and its Kotlin model through three
 * nested adapters. Data holds an optional Channel, a Channel holds a required id and an optional
 * list of StreamSession entries, and each StreamSession holds two required Time strings. Reading
 * goes down from Data through obj() wrappers that open and close each nested JSON object, so each
 * adapter handles only its own members. Writing follows the same path, emitting every key in a
 * fixed order and writing null values as explicit JSON nulls.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryRecentStreamsQuery
import tv.twitch.gql.type.Time

object StreamSummaryRecentStreamsQuery_ResponseAdapter {
  object Data : Adapter<StreamSummaryRecentStreamsQuery.Data> {
    /**
     * selectName returns an index into this list, so each branch number in fromJson depends on
     * this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryRecentStreamsQuery.Data {
      var _channel: StreamSummaryRecentStreamsQuery.Channel? = null

      // Each pass reads one matched member, and a repeated key overwrites the earlier value. The
      // loop stops at the first selectName result that has no branch.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null channel leaves channel null, so Data itself has no required field.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamSummaryRecentStreamsQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryRecentStreamsQuery.Data) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<StreamSummaryRecentStreamsQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "streamSessions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryRecentStreamsQuery.Channel {
      var _id: String? = null
      var _streamSessions: List<StreamSummaryRecentStreamsQuery.StreamSession>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list may be null, but its entries go through obj() without nullable(), so a null
          // entry inside the array fails while reading.
          1 -> _streamSessions = StreamSession.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id must have been seen; if the key was absent, !! throws NullPointerException. A missing
      // streamSessions key just leaves the list null.
      return StreamSummaryRecentStreamsQuery.Channel(
        id = _id!!,
        streamSessions = _streamSessions
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryRecentStreamsQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("streamSessions")
      StreamSession.obj().list().nullable().toJson(writer, customScalarAdapters, value.streamSessions)
    }
  }

  object StreamSession : Adapter<StreamSummaryRecentStreamsQuery.StreamSession> {
    private val RESPONSE_NAMES: List<String> = listOf("startedAt", "endedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryRecentStreamsQuery.StreamSession {
      var _startedAt: String? = null
      var _endedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both times are kept as String and read through the adapter that customScalarAdapters
          // holds for Time, which is looked up again on every read.
          0 -> _startedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          1 -> _endedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both times are required, so a session missing either key throws NullPointerException here.
      return StreamSummaryRecentStreamsQuery.StreamSession(
        startedAt = _startedAt!!,
        endedAt = _endedAt!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryRecentStreamsQuery.StreamSession) {
      // Keys are written in the same order as RESPONSE_NAMES, each through the same Time adapter
      // used for reading.
      writer.name("startedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startedAt)
      writer.name("endedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.endedAt)
    }
  }
}

/*
 * Converts the JSON response of GetHypeTrainExecutionV2Query into its Kotlin model and back, with
 * one adapter object per nesting level. Data reads user, User reads channel, Channel reads id and
 * hypeTrain, and HypeTrain reads the optional execution and approaching objects. Execution and
 * Approaching each read __typename, rewind the buffered reader and pass the same JSON object to a
 * fragment adapter, so the fragment fields come from the object that supplied the typename. Each
 * toJson mirrors its fromJson and writes fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetHypeTrainExecutionV2Query
import tv.twitch.gql.fragment.HypeTrainApproaching
import tv.twitch.gql.fragment.HypeTrainApproachingImpl_ResponseAdapter
import tv.twitch.gql.fragment.HypeTrainExecutionV2
import tv.twitch.gql.fragment.HypeTrainExecutionV2Impl_ResponseAdapter

object GetHypeTrainExecutionV2Query_ResponseAdapter {
  object Data : Adapter<GetHypeTrainExecutionV2Query.Data> {
    /**
     * selectName returns the index of the matched name in this list, and that index picks the when
     * branch below. Reordering the list without changing the branches would store values in the
     * wrong variable.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query.Data {
      var _user: GetHypeTrainExecutionV2Query.User? = null

      // Reads fields until selectName gives any result other than a listed index. A field that
      // never appears leaves its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object, and nullable() turns a JSON null into a
          // Kotlin null. For example, {"user": null} yields Data(user = null).
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetHypeTrainExecutionV2Query.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetHypeTrainExecutionV2Query.Data,
    ) {
      writer.name("user")
      // A null user is written as JSON null rather than left out, so the output always has the
      // user key.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<GetHypeTrainExecutionV2Query.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query.User {
      var _channel: GetHypeTrainExecutionV2Query.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel is optional at this level, so a null or missing channel gives User(channel =
          // null).
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetHypeTrainExecutionV2Query.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetHypeTrainExecutionV2Query.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<GetHypeTrainExecutionV2Query.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id", "hypeTrain")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query.Channel {
      var _id: String? = null
      var _hypeTrain: GetHypeTrainExecutionV2Query.HypeTrain? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // hypeTrain is not wrapped in nullable(), so a JSON object is expected here rather than
          // null.
          1 -> _hypeTrain = HypeTrain.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, and !! throws a NullPointerException when either was missing.
      // For example, {"id":"5"} alone fails on hypeTrain.
      return GetHypeTrainExecutionV2Query.Channel(
        id = _id!!,
        hypeTrain = _hypeTrain!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetHypeTrainExecutionV2Query.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("hypeTrain")
      HypeTrain.obj().toJson(writer, customScalarAdapters, value.hypeTrain)
    }
  }

  object HypeTrain : Adapter<GetHypeTrainExecutionV2Query.HypeTrain> {
    val RESPONSE_NAMES: List<String> = listOf("execution", "approaching")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query.HypeTrain {
      var _execution: GetHypeTrainExecutionV2Query.Execution? = null
      var _approaching: GetHypeTrainExecutionV2Query.Approaching? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole execution object in memory so that Execution.fromJson can
          // rewind over it. Without buffering, the fragment adapter could not replay the fields.
          0 -> _execution = Execution.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // approaching is parsed the same way as execution and may independently be null.
          1 -> _approaching = Approaching.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetHypeTrainExecutionV2Query.HypeTrain(
        execution = _execution,
        approaching = _approaching
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetHypeTrainExecutionV2Query.HypeTrain,
    ) {
      writer.name("execution")
      Execution.obj(true).nullable().toJson(writer, customScalarAdapters, value.execution)

      writer.name("approaching")
      Approaching.obj(true).nullable().toJson(writer, customScalarAdapters, value.approaching)
    }
  }

  object Execution : Adapter<GetHypeTrainExecutionV2Query.Execution> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query.Execution {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Other fields in the object are passed over in this loop; they are read again after the
          // rewind below.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the buffered object, so the fragment adapter sees every field
      // again, including any that came before __typename.
      reader.rewind()
      // The fragment is parsed whatever the typename, and its result fills hypeTrainExecutionV2.
      val _hypeTrainExecutionV2 = HypeTrainExecutionV2Impl_ResponseAdapter.HypeTrainExecutionV2.fromJson(reader, customScalarAdapters)

      // __typename is required, and its absence throws here after the fragment has already been
      // read.
      return GetHypeTrainExecutionV2Query.Execution(
        __typename = ___typename!!,
        hypeTrainExecutionV2 = _hypeTrainExecutionV2
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetHypeTrainExecutionV2Query.Execution,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields are written into the same JSON object after __typename, without a nested
      // name, so the output stays flat like the response it came from.
      HypeTrainExecutionV2Impl_ResponseAdapter.HypeTrainExecutionV2.toJson(writer, customScalarAdapters, value.hypeTrainExecutionV2)
    }
  }

  object Approaching : Adapter<GetHypeTrainExecutionV2Query.Approaching> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHypeTrainExecutionV2Query.Approaching {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds the buffered approaching object so the HypeTrainApproaching fragment can read all
      // of its fields from the start.
      reader.rewind()
      val _hypeTrainApproaching = HypeTrainApproachingImpl_ResponseAdapter.HypeTrainApproaching.fromJson(reader, customScalarAdapters)

      return GetHypeTrainExecutionV2Query.Approaching(
        __typename = ___typename!!,
        hypeTrainApproaching = _hypeTrainApproaching
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetHypeTrainExecutionV2Query.Approaching,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // As in Execution, the fragment writes its fields directly into the object that already
      // holds __typename.
      HypeTrainApproachingImpl_ResponseAdapter.HypeTrainApproaching.toJson(writer, customScalarAdapters, value.hypeTrainApproaching)
    }
  }
}

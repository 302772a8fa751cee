/*
 * Converts the HypeTrainExecutionQuery response between JSON and models along the chain Data →
 * User → Channel → HypeTrain, where HypeTrain holds two optional branches, Execution and
 * Approaching. Data and User hold only nullable children, while Channel requires both id and
 * hypeTrain. Execution and Approaching each read __typename, rewind the reader and decode the
 * whole object again with a fragment adapter, so HypeTrain reads and writes them through obj(true)
 * to give that rewind a buffered copy. toJson walks the same chain, writing each field under its
 * name in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.HypeTrainExecutionQuery
import tv.twitch.gql.fragment.HypeTrainApproaching
import tv.twitch.gql.fragment.HypeTrainApproachingImpl_ResponseAdapter
import tv.twitch.gql.fragment.HypeTrainExecution
import tv.twitch.gql.fragment.HypeTrainExecutionImpl_ResponseAdapter

object HypeTrainExecutionQuery_ResponseAdapter {
  object Data : Adapter<HypeTrainExecutionQuery.Data> {
      /**
       * With one key, selectName returns 0 for user, and any other result ends the loop below.
       */
      private val RESPONSE_NAMES = listOf(
          "user"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Data {
          var user: HypeTrainExecutionQuery.User? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> user = User.obj().nullable().fromJson(reader,
                      customScalarAdapters)
                  else -> break
              }
          }
          // user stays null both when the key is absent and when its value is JSON null.
          return HypeTrainExecutionQuery.Data(user)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: HypeTrainExecutionQuery.Data
      ) {
          writer.name("user")
          User.obj().nullable().toJson(writer,
              customScalarAdapters, value.user)
      }
  }

  object User : Adapter<HypeTrainExecutionQuery.User> {
      private val RESPONSE_NAMES = listOf(
          "channel"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.User {
          var channel: HypeTrainExecutionQuery.Channel? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  // Nullable, so a JSON null channel yields User(null).
                  0 -> channel = Channel.obj().nullable().fromJson(reader,
                      customScalarAdapters)
                  else -> break
              }
          }
          return HypeTrainExecutionQuery.User(channel)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: HypeTrainExecutionQuery.User
      ) {
          writer.name("channel")
          Channel.obj().nullable().toJson(writer,
              customScalarAdapters, value.channel)
      }
  }

  object Channel : Adapter<HypeTrainExecutionQuery.Channel> {
      private val RESPONSE_NAMES = listOf(
          "id",
          "hypeTrain"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Channel {
          var id: String? = null
          var hypeTrain: HypeTrainExecutionQuery.HypeTrain? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  // hypeTrain is not wrapped in nullable, so unlike execution and approaching it
                  // cannot decode to null.
                  1 -> hypeTrain =
                      HypeTrain.obj().fromJson(reader,
                          customScalarAdapters)
                  else -> break
              }
          }
          // Both values are required: a channel object without hypeTrain throws at hypeTrain!!
          // even when id is present.
          return HypeTrainExecutionQuery.Channel(id!!, hypeTrain!!)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: HypeTrainExecutionQuery.Channel
      ) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("hypeTrain")
          HypeTrain.obj().toJson(writer,
              customScalarAdapters, value.hypeTrain)
      }
  }

  object HypeTrain : Adapter<HypeTrainExecutionQuery.HypeTrain> {
      private val RESPONSE_NAMES = listOf(
          "execution",
          "approaching"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.HypeTrain {
          var execution: HypeTrainExecutionQuery.Execution? = null
          var approaching: HypeTrainExecutionQuery.Approaching? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  // Buffered because Execution.fromJson rewinds to replay this object for its
                  // fragment; either branch may be null, so {"execution":null,"approaching":null}
                  // gives HypeTrain(null, null).
                  0 -> execution = Execution.obj(
                      true).nullable().fromJson(reader, customScalarAdapters)
                  1 -> approaching = Approaching.obj(
                      true).nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // Built positionally, so the arguments must follow the HypeTrain constructor: execution
          // first, then approaching.
          return HypeTrainExecutionQuery.HypeTrain(execution, approaching)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: HypeTrainExecutionQuery.HypeTrain
      ) {
          writer.name("execution")
          // The same buffered, nullable adapter shapes as on the read side, so writing an absent
          // branch emits JSON null.
          Execution.obj(true).nullable().toJson(writer,
              customScalarAdapters, value.execution)
          writer.name("approaching")
          Approaching.obj(true).nullable().toJson(writer,
              customScalarAdapters, value.approaching)
      }
  }

  object Execution : Adapter<HypeTrainExecutionQuery.Execution> {
      private val RESPONSE_NAMES = listOf(
          "__typename"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Execution {
          var __typename: String? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader,
                      customScalarAdapters)
                  else -> break
              }
          }
          // The fragment adapter reads the same object again from the start
          reader.rewind()
          val hypeTrainExecution = HypeTrainExecutionImpl_ResponseAdapter.HypeTrainExecution.fromJson(reader,
              customScalarAdapters)
          // __typename!! throws when the execution object had no __typename key.
          return HypeTrainExecutionQuery.Execution(__typename!!, hypeTrainExecution)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: HypeTrainExecutionQuery.Execution
      ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // Writes the fragment's fields into the same execution object, right after __typename,
          // with no name of their own.
          HypeTrainExecutionImpl_ResponseAdapter.HypeTrainExecution.toJson(writer, customScalarAdapters,
              value.hypeTrainExecution)
      }
  }

  object Approaching : Adapter<HypeTrainExecutionQuery.Approaching> {
      private val RESPONSE_NAMES = listOf(
          "__typename"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Approaching {
          var __typename: String? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader,
                      customScalarAdapters)
                  else -> break
              }
          }
          // The fragment adapter reads the same object again from the start
          reader.rewind()
          val hypeTrainApproaching = HypeTrainApproachingImpl_ResponseAdapter.HypeTrainApproaching.fromJson(reader,
              customScalarAdapters)
          // __typename!! throws when the approaching object had no __typename key.
          return HypeTrainExecutionQuery.Approaching(__typename!!, hypeTrainApproaching)
      }

      override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: HypeTrainExecutionQuery.Approaching
      ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // The fragment's fields go into the same approaching object, after __typename.
          HypeTrainApproachingImpl_ResponseAdapter.HypeTrainApproaching.toJson(writer, customScalarAdapters,
              value.hypeTrainApproaching)
      }
  }
}

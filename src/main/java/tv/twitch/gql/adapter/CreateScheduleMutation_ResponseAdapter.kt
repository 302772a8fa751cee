/*
 * Converts the response of CreateScheduleMutation between JSON and Kotlin models. Data reads
 * createSchedule, whose adapter reads a channel object and an error value. Channel carries a
 * required id and an optional schedule, and Schedule carries a required id. Each fromJson fills
 * nullable locals as selectName matches RESPONSE_NAMES entries and then builds the model. Each
 * toJson writes the keys back in that order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateScheduleMutation
import tv.twitch.gql.type.CreateScheduleError
import tv.twitch.gql.type.adapter.CreateScheduleError_ResponseAdapter

object CreateScheduleMutation_ResponseAdapter {
  object Data : Adapter<CreateScheduleMutation.Data> {
    /**
     * selectName returns this list's index for a matched key, which drives the when branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("createSchedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleMutation.Data {
      var _createSchedule: CreateScheduleMutation.CreateSchedule? = null

      // The loop ends once no further listed key is found, so field order in the JSON is free.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing createSchedule leaves the field null.
          0 -> _createSchedule = CreateSchedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateScheduleMutation.Data(
        createSchedule = _createSchedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleMutation.Data,
    ) {
      writer.name("createSchedule")
      CreateSchedule.obj().nullable().toJson(writer, customScalarAdapters, value.createSchedule)
    }
  }

  object CreateSchedule : Adapter<CreateScheduleMutation.CreateSchedule> {
    /**
     * channel is index 0 and error is index 1.
     */
    val RESPONSE_NAMES: List<String> = listOf("channel", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleMutation.CreateSchedule {
      var _channel: CreateScheduleMutation.Channel? = null
      var _error: CreateScheduleError? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested channel object around the Channel adapter.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          // error is decoded without obj(), so it is a single value rather than a nested object.
          // nullable() lets it be JSON null or absent.
          1 -> _error = CreateScheduleError_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateScheduleMutation.CreateSchedule(
        channel = _channel,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleMutation.CreateSchedule,
    ) {
      // Both keys are always written, each as JSON null when its value is null.
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)

      writer.name("error")
      CreateScheduleError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Channel : Adapter<CreateScheduleMutation.Channel> {
    /**
     * id is index 0 and schedule is index 1.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "schedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleMutation.Channel {
      var _id: String? = null
      var _schedule: CreateScheduleMutation.Schedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schedule = Schedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so a channel without an id makes !! throw a NullPointerException. schedule
      // may be null.
      return CreateScheduleMutation.Channel(
        id = _id!!,
        schedule = _schedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleMutation.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("schedule")
      // A null schedule is written as JSON null, so the schedule key is never skipped.
      Schedule.obj().nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  object Schedule : Adapter<CreateScheduleMutation.Schedule> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleMutation.Schedule {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A schedule object without id makes !! throw and fails the whole response.
      return CreateScheduleMutation.Schedule(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleMutation.Schedule,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}

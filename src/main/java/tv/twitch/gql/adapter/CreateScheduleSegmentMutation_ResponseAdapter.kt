/*
 * Converts the JSON response of the create-schedule-segment mutation into the generated Kotlin
 * model, and writes the model back to JSON. Data reads the top-level field through
 * CreateScheduleSegment, which passes "error" to Error and "schedule" to Schedule. Error in turn
 * passes "conflictingSegment" to ConflictingSegment. Schedule and ConflictingSegment first pick
 * out __typename, then rewind the reader so that a fragment adapter parses the same object again.
 * Their callers wrap them with obj(true) so the object is buffered and can be rewound.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateScheduleSegmentMutation
import tv.twitch.gql.fragment.ScheduleFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ScheduleSegmentFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CreateScheduleSegmentErrorCode
import tv.twitch.gql.type.adapter.CreateScheduleSegmentErrorCode_ResponseAdapter

object CreateScheduleSegmentMutation_ResponseAdapter {
  /**
   * Reads the single "createScheduleSegment" field; if the response lacks that key, the field
   * stays null rather than failing.
   */
  object Data : Adapter<CreateScheduleSegmentMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("createScheduleSegment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleSegmentMutation.Data {
      var _createScheduleSegment: CreateScheduleSegmentMutation.CreateScheduleSegment? = null

      // Each pass asks the reader for the next field whose name is in RESPONSE_NAMES, and any
      // other result ends the loop; a field seen twice keeps the last value read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around CreateScheduleSegment, and
          // nullable() turns a JSON null into a null model instead of calling the inner adapter.
          0 -> _createScheduleSegment =
              CreateScheduleSegment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateScheduleSegmentMutation.Data(createScheduleSegment = _createScheduleSegment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleSegmentMutation.Data,
    ) {
      writer.name("createScheduleSegment")
      // A null value is written as JSON null under the name, so the key is present in the output
      // either way.
      CreateScheduleSegment.obj().nullable().toJson(writer, customScalarAdapters, value.createScheduleSegment)
    }
  }

  object CreateScheduleSegment : Adapter<CreateScheduleSegmentMutation.CreateScheduleSegment> {
    /**
     * Both fields are optional and stay null when absent, so a response may carry an error, a
     * schedule, both or neither.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error", "schedule")

    override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateScheduleSegmentMutation.CreateScheduleSegment {
      var _error: CreateScheduleSegmentMutation.Error? = null
      var _schedule: CreateScheduleSegmentMutation.Schedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the schedule object, which Schedule.fromJson needs because it
          // rewinds the reader to parse the object a second time.
          1 -> _schedule = Schedule.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return CreateScheduleSegmentMutation.CreateScheduleSegment(
          error = _error,
          schedule = _schedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleSegmentMutation.CreateScheduleSegment,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("schedule")
      Schedule.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  /**
   * Builds the model from the object's __typename plus the fields that ScheduleFragment reads from
   * the same JSON object.
   */
  object Schedule : Adapter<CreateScheduleSegmentMutation.Schedule> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateScheduleSegmentMutation.Schedule {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding goes back to the start of the buffered object, so ScheduleFragment sees the
      // whole object instead of starting where this loop stopped.
      reader.rewind()

      val v = ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.fromJson(reader,
      customScalarAdapters)
      // The !! throws if the object had no __typename, so that key is required even though only
      // the fragment holds the schedule's data.
      return CreateScheduleSegmentMutation.Schedule(_typename!!, v)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleSegmentMutation.Schedule,
    ) {
      // __typename is written first, then the fragment adds its own fields into the same JSON
      // object, which obj() opened around this call.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.toJson(writer, customScalarAdapters, value.scheduleFragment)
    }
  }

  object Error : Adapter<CreateScheduleSegmentMutation.Error> {
    /**
     * The position of each name is the index the when branches below match on, so reordering this
     * list means renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("code", "conflictingSegment", "maximum",
        "minimum")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateScheduleSegmentMutation.Error {
      var _code: CreateScheduleSegmentErrorCode? = null
      var _conflictingSegment: CreateScheduleSegmentMutation.ConflictingSegment? = null
      var _maximum: Int? = null
      var _minimum: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is the one required field of Error: it is read without nullable(), and the !!
          // below throws if the key never appears.
          0 -> _code =
              CreateScheduleSegmentErrorCode_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          // Buffered for the same reason as schedule: ConflictingSegment rewinds so that
          // ScheduleSegmentFragment can parse the object.
          1 -> _conflictingSegment = ConflictingSegment.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // maximum and minimum stay null when missing or null; an error object with only a code
          // and "maximum": 5 yields maximum = 5 and minimum = null.
          2 -> _maximum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _minimum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateScheduleSegmentMutation.Error(
          code = _code!!,
          conflictingSegment = _conflictingSegment,
          maximum = _maximum,
          minimum = _minimum
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleSegmentMutation.Error,
    ) {
      // All four keys are written every time, with JSON null for an absent conflicting segment,
      // maximum or minimum.
      writer.name("code")
      CreateScheduleSegmentErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("conflictingSegment")
      ConflictingSegment.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.conflictingSegment)

      writer.name("maximum")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maximum)

      writer.name("minimum")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimum)
    }
  }

  /**
   * Uses the same two-pass scheme as Schedule, with ScheduleSegmentFragment supplying the
   * segment's fields.
   */
  object ConflictingSegment : Adapter<CreateScheduleSegmentMutation.ConflictingSegment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateScheduleSegmentMutation.ConflictingSegment {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Relies on the obj(true) wrapper in Error having buffered this object, so the fragment can
      // read it from the start.
      reader.rewind()

      val v =
          ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader,
      customScalarAdapters)
      // Throws if __typename was absent, as in Schedule.
      return CreateScheduleSegmentMutation.ConflictingSegment(_typename!!, v)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateScheduleSegmentMutation.ConflictingSegment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields after __typename into the object opened by obj(true) in
      // Error.
      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer,
          customScalarAdapters, value.scheduleSegmentFragment)
    }
  }
}

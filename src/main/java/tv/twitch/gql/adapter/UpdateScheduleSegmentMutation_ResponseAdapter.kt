/*
 * Converts the JSON response of the schedule segment update mutation into Kotlin models and back.
 * Data reads the root field updateScheduleSegment, which holds an optional Error and an optional
 * Schedule, and Error may in turn hold a ConflictingSegment. Each fromJson steps through one JSON
 * object, taking listed field names by their index until none remain, and then builds the model.
 * ConflictingSegment and Schedule then rewind and hand the same object to a fragment adapter. For
 * that reason every call site wraps them in obj(true), so the object is buffered before they read
 * it. Each toJson writes its fields in list order, and fragment fields go flat into the same
 * object.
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
import tv.twitch.gql.UpdateScheduleSegmentMutation
import tv.twitch.gql.fragment.ScheduleFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ScheduleSegmentFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.UpdateScheduleSegmentErrorCode
import tv.twitch.gql.type.adapter.UpdateScheduleSegmentErrorCode_ResponseAdapter

object UpdateScheduleSegmentMutation_ResponseAdapter {
  /**
   * Only __typename is read by this adapter itself; all other fields of the clashing segment come
   * from the schedule segment fragment in a second pass over the same object.
   */
  object ConflictingSegment :
          Adapter<UpdateScheduleSegmentMutation.ConflictingSegment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * The loop keeps only __typename; if the object has no __typename, the !! below throws a
     * NullPointerException instead of building a partial model.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateScheduleSegmentMutation.ConflictingSegment {
      var __typename: String? = null
      loop@ while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment reads the same object again from the start
      reader.rewind()
      // Must come after rewind, because the loop has already walked the object; rewind relies on
      // the buffering that obj(true) gives at the call in Error.
      val scheduleSegmentFragment = ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader, customScalarAdapters)
      return UpdateScheduleSegmentMutation.ConflictingSegment(
          scheduleSegmentFragment = scheduleSegmentFragment
  ,
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateScheduleSegmentMutation.ConflictingSegment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written first: the fragment adapter adds its own fields to the object that is
      // already open, so they sit beside __typename.
      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)

    }
  }

  /**
   * Root adapter for the mutation's data object, with updateScheduleSegment as its only field.
   */
  object Data :
          Adapter<UpdateScheduleSegmentMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "updateScheduleSegment"
    )

    /**
     * If updateScheduleSegment is absent or JSON null, the variable stays null and the model takes
     * null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateScheduleSegmentMutation.Data {
      var updateScheduleSegment: UpdateScheduleSegmentMutation.UpdateScheduleSegment? = null
      loop@ while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> updateScheduleSegment =
              UpdateScheduleSegmentMutation_ResponseAdapter.UpdateScheduleSegment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return UpdateScheduleSegmentMutation.Data(
          updateScheduleSegment = updateScheduleSegment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateScheduleSegmentMutation.Data
    ) {
      writer.name("updateScheduleSegment")
      UpdateScheduleSegmentMutation_ResponseAdapter.UpdateScheduleSegment.obj().nullable().toJson(writer, customScalarAdapters, value.updateScheduleSegment)
    }
  }

  /**
   * Reads the failure details of an update: code is required, while conflictingSegment, maximum
   * and minimum may each be null or absent.
   */
  object Error :
          Adapter<UpdateScheduleSegmentMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "code", 
      "conflictingSegment", 
      "maximum", 
      "minimum"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateScheduleSegmentMutation.Error {
      var code: UpdateScheduleSegmentErrorCode? = null
      var conflictingSegment: UpdateScheduleSegmentMutation.ConflictingSegment? = null
      var maximum: Int? = null
      var minimum: Int? = null
      // selectName matches by name, so fields may come in any order; for example, a response that
      // lists minimum before code still sets both. The loop ends once selectName returns an index
      // outside 0 to 3.
      loop@ while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> code = UpdateScheduleSegmentErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers this object so that ConflictingSegment.fromJson can rewind it for
          // its fragment.
          1 -> conflictingSegment = UpdateScheduleSegmentMutation_ResponseAdapter.ConflictingSegment.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> maximum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> minimum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // code!! throws when the response carried no code field; the other three values pass through
      // as null.
      return UpdateScheduleSegmentMutation.Error(
          code = code!!,
          conflictingSegment = conflictingSegment,
          maximum = maximum,
          minimum = minimum
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateScheduleSegmentMutation.Error
    ) {
      // Fields are written in RESPONSE_NAMES order, and the nullable wrappers write JSON null for
      // absent values.
      writer.name("code")
      UpdateScheduleSegmentErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("conflictingSegment")
      UpdateScheduleSegmentMutation_ResponseAdapter.ConflictingSegment.obj(true).nullable().toJson(writer, customScalarAdapters, value.conflictingSegment)

      writer.name("maximum")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maximum)

      writer.name("minimum")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimum)

    }
  }

  /**
   * Uses the same two-pass read as ConflictingSegment: the loop takes __typename, and the schedule
   * fragment supplies the rest.
   */
  object Schedule :
          Adapter<UpdateScheduleSegmentMutation.Schedule> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateScheduleSegmentMutation.Schedule {
      var __typename: String? = null
      loop@ while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment reads the same object again from the start
      reader.rewind()
      val scheduleFragment = ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.fromJson(reader, customScalarAdapters)
      return UpdateScheduleSegmentMutation.Schedule(
          scheduleFragment = scheduleFragment,
          __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateScheduleSegmentMutation.Schedule
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields are written into the open object right after __typename, with no enclosing
      // name.
      ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.toJson(writer, customScalarAdapters, value.scheduleFragment)
    }
  }

  /**
   * Carries the outcome of the update: error and schedule are both nullable, and this adapter does
   * not check which of them is set.
   */
  object UpdateScheduleSegment :
          Adapter<UpdateScheduleSegmentMutation.UpdateScheduleSegment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error", 
      "schedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateScheduleSegmentMutation.UpdateScheduleSegment {
      var error: UpdateScheduleSegmentMutation.Error? = null
      var schedule: UpdateScheduleSegmentMutation.Schedule? = null
      loop@ while (true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> error = UpdateScheduleSegmentMutation_ResponseAdapter.Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // Only schedule is buffered, because Schedule.fromJson rewinds; Error reads in one pass
          // and needs no buffer.
          1 -> schedule = UpdateScheduleSegmentMutation_ResponseAdapter.Schedule.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return UpdateScheduleSegmentMutation.UpdateScheduleSegment(
          error = error,
          schedule = schedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateScheduleSegmentMutation.UpdateScheduleSegment
    ) {
      writer.name("error")
      UpdateScheduleSegmentMutation_ResponseAdapter.Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("schedule")
      UpdateScheduleSegmentMutation_ResponseAdapter.Schedule.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }
}

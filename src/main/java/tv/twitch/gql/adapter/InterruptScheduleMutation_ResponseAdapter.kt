/*
 * Converts the interrupt-schedule mutation's JSON response to and from its Kotlin models, with one
 * adapter object per nested level. Data hands the interruptSchedule field to InterruptSchedule,
 * which passes its error and schedule fields to Error and Schedule. Those two are wrapped with
 * obj(true), which buffers the whole object so that reader.rewind() inside them can read it again.
 * Error reads it again for the bounds-error fields when __typename matches, and Schedule reads it
 * again for the shared schedule fragment. In every fromJson, selectName drives a loop over the
 * listed keys, and any result without a branch ends the loop; toJson writes the same keys in list
 * order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.InterruptScheduleMutation
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.fragment.ScheduleFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.InterruptScheduleErrorCode
import tv.twitch.gql.type.adapter.InterruptScheduleErrorCode_ResponseAdapter

object InterruptScheduleMutation_ResponseAdapter {

  object Data : Adapter<InterruptScheduleMutation.Data> {
    /**
     * selectName returns a position in this list and the when branches below switch on that
     * position, so the list order and the branch numbers must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "interruptSchedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.Data {
      var interruptSchedule: InterruptScheduleMutation.InterruptSchedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() without buffering is enough here because InterruptSchedule never rewinds;
          // nullable() turns a JSON null into a null interruptSchedule instead of failing.
          0 -> interruptSchedule = InterruptSchedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return InterruptScheduleMutation.Data(
        interruptSchedule = interruptSchedule
      )
    }

    /**
     * Only the name and value pair is written; beginning and ending the surrounding object is left
     * to the caller, such as the obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.Data) {
      writer.name("interruptSchedule")
      InterruptSchedule.obj().nullable().toJson(writer, customScalarAdapters, value.interruptSchedule)
    }

  }


  object InterruptSchedule : Adapter<InterruptScheduleMutation.InterruptSchedule> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error",
      "schedule"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.InterruptSchedule {
      var error: InterruptScheduleMutation.Error? = null
      var schedule: InterruptScheduleMutation.Schedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed for Error and Schedule because both call reader.rewind(), which
          // relies on the buffered copy of the object; plain obj() would not allow that second
          // pass.
          0 -> error = Error.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> schedule = Schedule.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return InterruptScheduleMutation.InterruptSchedule(
        error = error,
        schedule = schedule
      )
    }

    /**
     * Both keys are always written, and the nullable() wrappers write JSON null when error or
     * schedule is absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.InterruptSchedule) {
      writer.name("error")
      Error.obj(true).nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("schedule")
      Schedule.obj(true).nullable().toJson(writer, customScalarAdapters, value.schedule)
    }

  }


  object Error : Adapter<InterruptScheduleMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "code"
    )

    /**
     * The first pass reads only __typename and code. The subtype-specific fields are picked up in
     * a second pass after the typename is known.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.Error {
      var __typename: String? = null
      var code: InterruptScheduleErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = InterruptScheduleErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename makes check throw IllegalStateException with this message, before any
      // subtype test or rewind happens.
      check(__typename != null) {
        "__typename was not found"
      }
      // The set holds the single name "InterruptScheduleBoundsError", so this is true only when
      // __typename equals it; for any other typename onInterruptScheduleBoundsError stays null.
      val onInterruptScheduleBoundsError =
        if (possibleTypes("InterruptScheduleBoundsError").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null)) {
          // Rewinding returns to the start of the buffered error object, so the bounds adapter
          // scans the same keys the first loop has already passed over.
          reader.rewind()
          OnInterruptScheduleBoundsError.fromJson(reader, customScalarAdapters)
        } else null

      // code!! throws NullPointerException when the object had no code key. code is required here,
      // while the bounds part is optional.
      return InterruptScheduleMutation.Error(
        __typename = __typename,
        code = code!!,
        onInterruptScheduleBoundsError = onInterruptScheduleBoundsError
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.Error) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("code")
      InterruptScheduleErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      // The bounds fields are written straight into the error object after code, with no key or
      // wrapper of their own, matching how fromJson read them from that same object; nothing extra
      // is written when the field is null.
      if (value.onInterruptScheduleBoundsError != null) {
        OnInterruptScheduleBoundsError.toJson(writer, customScalarAdapters, value.onInterruptScheduleBoundsError)
      }
    }

  }


  object OnInterruptScheduleBoundsError : Adapter<InterruptScheduleMutation.OnInterruptScheduleBoundsError> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "minimum",
      "maximum"
    )

    /**
     * Either bound may be missing or null and stays null. For example, {"minimum": 5} yields
     * minimum 5 and maximum null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.OnInterruptScheduleBoundsError {
      var minimum: Int? = null
      var maximum: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> minimum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> maximum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return InterruptScheduleMutation.OnInterruptScheduleBoundsError(
        minimum = minimum,
        maximum = maximum
      )
    }

    /**
     * Writes two bare pairs. When called from Error.toJson, they become part of the error object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.OnInterruptScheduleBoundsError) {
      writer.name("minimum")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimum)
      writer.name("maximum")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maximum)
    }

  }


  object Schedule : Adapter<InterruptScheduleMutation.Schedule> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.Schedule {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind lets the fragment adapter read every field of the schedule object, including
      // __typename itself. It works only because InterruptSchedule wraps Schedule in obj(true).
      reader.rewind()
      val scheduleFragment = ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.fromJson(reader, customScalarAdapters)

      // __typename!! runs after the fragment has been parsed, so a missing typename throws
      // NullPointerException only once the fragment adapter has already consumed the object.
      return InterruptScheduleMutation.Schedule(
        __typename = __typename!!,
        scheduleFragment = scheduleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.Schedule) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter is called without obj(), so this call adds no object wrapper and its
      // output follows __typename in the current object.
      ScheduleFragmentImpl_ResponseAdapter.ScheduleFragment.toJson(writer, customScalarAdapters, value.scheduleFragment)
    }

  }
}

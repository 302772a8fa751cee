/*
 * Converts the HypeTrainExecution fragment and its three wrapper types between JSON and Kotlin
 * objects, in both directions. The top-level adapter reads each listed key into a local, then
 * builds the data class. It hands the progress, conductors and config objects to the nested
 * adapters through buffered obj wrappers. Each nested adapter reads __typename, rewinds the
 * buffered object and passes it whole to the matching fragment adapter. Writing mirrors this:
 * top-level fields in list order, then for each wrapper its __typename followed by the fragment's
 * own fields in the same JSON object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.HypeTrainEndReason
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.HypeTrainEndReason_ResponseAdapter

/**
 * Groups one adapter per generated type, so the wrapper adapters can be referenced by short name
 * from the top-level adapter.
 */
object HypeTrainExecutionImpl_ResponseAdapter {
  /**
   * Reads and writes only the fields inside an object, without opening or closing it, so callers
   * must already have the reader or writer positioned inside the JSON object.
   */
  object HypeTrainExecution : Adapter<tv.twitch.gql.fragment.HypeTrainExecution> {
    /**
     * The list index is what selectName returns and what the when branches below match on;
     * reordering or inserting names would misroute values unless the branch numbers change with
     * it.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "startedAt",
        "expiresAt",
        "updatedAt",
        "endedAt",
        "isActive",
        "endReason",
        "progress",
        "conductors",
        "config",
        "isGoldenKappaTrain"
    )

    /**
     * Values can arrive in any key order because each one lands in its own local. A required key
     * that never appears leaves its local null, and the later !! then throws instead of producing
     * a partial object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainExecution {
      // Every local starts as null, including those for non-null fields, so "not yet seen" can be
      // told apart from a parsed value.
      var _id: String? = null
      var _startedAt: String? = null
      var _expiresAt: String? = null
      var _updatedAt: String? = null
      var _endedAt: String? = null
      var _isActive: Boolean? = null
      var _endReason: HypeTrainEndReason? = null
      var _progress: tv.twitch.gql.fragment.HypeTrainExecution.Progress? = null
      var _conductors: List<tv.twitch.gql.fragment.HypeTrainExecution.Conductor>? = null
      var _config: tv.twitch.gql.fragment.HypeTrainExecution.Config? = null
      var _isGoldenKappaTrain: Boolean? = null
      while(true) {
        // For example, the key "isActive" maps to index 5 and is read by BooleanAdapter. Any
        // result without a branch, such as when no further matching key remains, ends the loop.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Time is a custom scalar, so its adapter comes from the registered customScalarAdapters
          // rather than a fixed adapter, and is typed here as String.
          1 -> _startedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader,
              customScalarAdapters)
          2 -> _expiresAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader,
              customScalarAdapters)
          3 -> _updatedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader,
              customScalarAdapters)
          // Only endedAt and endReason use nullable(), so a JSON null is accepted for them; a null
          // in any other field fails.
          4 -> _endedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
              customScalarAdapters)
          5 -> _isActive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _endReason = HypeTrainEndReason_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // obj(true) buffers the nested object, which is what lets the Progress adapter rewind
          // after reading __typename and parse the same object again as a fragment.
          7 -> _progress = Progress.obj(true).fromJson(reader, customScalarAdapters)
          // The list adapter applies the buffered Conductor adapter to each array element in turn.
          8 -> _conductors =
              Conductor.obj(true).list().fromJson(reader, customScalarAdapters)
          9 -> _config = Config.obj(true).fromJson(reader, customScalarAdapters)
          10 -> _isGoldenKappaTrain = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // endedAt and endReason pass through as possibly null; every other field is asserted present
      // here.
      return tv.twitch.gql.fragment.HypeTrainExecution(
        id = _id!!,
        startedAt = _startedAt!!,
        expiresAt = _expiresAt!!,
        updatedAt = _updatedAt!!,
        endedAt = _endedAt,
        isActive = _isActive!!,
        endReason = _endReason,
        progress = _progress!!,
        conductors = _conductors!!,
        config = _config!!,
        isGoldenKappaTrain = _isGoldenKappaTrain!!
      )
    }

    /**
     * Field names are written in the same order as RESPONSE_NAMES, with no beginObject or
     * endObject, which matches how fromJson expects to run inside an already opened object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainExecution
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("startedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters,
          value.startedAt)
      writer.name("expiresAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters,
          value.expiresAt)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters,
          value.updatedAt)
      writer.name("endedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer,
          customScalarAdapters, value.endedAt)
      writer.name("isActive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isActive)
      writer.name("endReason")
      HypeTrainEndReason_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.endReason)
      writer.name("progress")
      Progress.obj(true).toJson(writer, customScalarAdapters, value.progress)
      writer.name("conductors")
      Conductor.obj(true).list().toJson(writer, customScalarAdapters,
          value.conductors)
      writer.name("config")
      Config.obj(true).toJson(writer, customScalarAdapters, value.config)
      writer.name("isGoldenKappaTrain")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGoldenKappaTrain)
    }
  }

  /**
   * Handles the progress wrapper by reading only __typename itself and leaving all other keys to
   * the fragment adapter.
   */
  object Progress : Adapter<tv.twitch.gql.fragment.HypeTrainExecution.Progress> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainExecution.Progress {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns to the start of the buffered object, so the fragment adapter sees every
      // key, including ones the loop above skipped past.
      reader.rewind()
      val _hypeTrainProgress = HypeTrainProgressImpl_ResponseAdapter.HypeTrainProgress.fromJson(reader,
          customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainExecution.Progress(
        __typename = __typename!!,
        hypeTrainProgress = _hypeTrainProgress
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainExecution.Progress
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object right after __typename, producing
      // one flat JSON object rather than a nested one.
      HypeTrainProgressImpl_ResponseAdapter.HypeTrainProgress.toJson(writer,
          customScalarAdapters, value.hypeTrainProgress)
    }
  }

  /**
   * Same read, rewind and delegate pattern as Progress, applied to each conductor element.
   */
  object Conductor : Adapter<tv.twitch.gql.fragment.HypeTrainExecution.Conductor> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainExecution.Conductor {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _hypeTrainConductor = HypeTrainConductorImpl_ResponseAdapter.HypeTrainConductor.fromJson(reader,
          customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainExecution.Conductor(
        __typename = __typename!!,
        hypeTrainConductor = _hypeTrainConductor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainExecution.Conductor
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainConductorImpl_ResponseAdapter.HypeTrainConductor.toJson(writer,
          customScalarAdapters, value.hypeTrainConductor)
    }
  }

  /**
   * Same pattern again, delegating to the config fragment adapter.
   */
  object Config : Adapter<tv.twitch.gql.fragment.HypeTrainExecution.Config> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainExecution.Config {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _hypeTrainConfig = HypeTrainConfigImpl_ResponseAdapter.HypeTrainConfig.fromJson(reader,
          customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainExecution.Config(
        __typename = __typename!!,
        hypeTrainConfig = _hypeTrainConfig
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainExecution.Config
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // As with the other wrappers, the fragment's fields follow __typename in the same object.
      HypeTrainConfigImpl_ResponseAdapter.HypeTrainConfig.toJson(writer, customScalarAdapters,
          value.hypeTrainConfig)
    }
  }
}

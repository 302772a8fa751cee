/*
 * Converts the HypeTrainExecutionV2 fragment to and from JSON, handing four object fields to
 * nested adapters that each wrap another fragment. The top adapter gathers twelve keys into
 * nullable locals and routes endReason through the HypeTrainEndReason enum adapter. It reads
 * progress, conductors, config and allTimeHigh with obj(true), so each object is buffered.
 * Progress, Config and AllTimeHigh read __typename and test it against one type name; only on a
 * match do they rewind and parse the object again with the fragment adapter, while Conductor
 * always does so. Writing mirrors reading and writes a fragment's fields only when that fragment
 * is present.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.HypeTrainEndReason_ResponseAdapter

public object HypeTrainExecutionV2Impl_ResponseAdapter {
  public object HypeTrainExecutionV2 : Adapter<tv.twitch.gql.fragment.HypeTrainExecutionV2> {
    /**
     * selectName returns positions 0 to 11 in this list, and the when branches map them to fields
     * one to one, so inserting a name shifts every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "isActive", "startedAt", "expiresAt", "updatedAt", "endedAt", "endReason", "progress", "conductors", "config", "allTimeHigh", "isGoldenKappaTrain")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainExecutionV2 {
      var _id: String? = null
      var _isActive: Boolean? = null
      var _startedAt: String? = null
      var _expiresAt: String? = null
      var _updatedAt: String? = null
      var _endedAt: String? = null
      var _endReason: tv.twitch.gql.type.HypeTrainEndReason? = null
      var _progress: tv.twitch.gql.fragment.HypeTrainExecutionV2.Progress? = null
      var _conductors: List<tv.twitch.gql.fragment.HypeTrainExecutionV2.Conductor>? = null
      var _config: tv.twitch.gql.fragment.HypeTrainExecutionV2.Config? = null
      var _allTimeHigh: tv.twitch.gql.fragment.HypeTrainExecutionV2.AllTimeHigh? = null
      var _isGoldenKappaTrain: Boolean? = null

      // Keys can arrive in any order; when selectName finds no further listed key, the else branch
      // ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isActive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _startedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // expiresAt, endedAt, endReason and allTimeHigh use nullable adapters, so JSON null or
          // an absent key leaves them null without error; the other eight fields are required by
          // the !! below.
          3 -> _expiresAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _updatedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _endedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _endReason = HypeTrainEndReason_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole progress object so that Progress.fromJson can rewind and
          // read it a second time; the same applies to conductors, config and allTimeHigh.
          7 -> _progress = Progress.obj(true).fromJson(reader, customScalarAdapters)
          8 -> _conductors = Conductor.obj(true).list().fromJson(reader, customScalarAdapters)
          9 -> _config = Config.obj(true).fromJson(reader, customScalarAdapters)
          10 -> _allTimeHigh = AllTimeHigh.obj(true).nullable().fromJson(reader, customScalarAdapters)
          11 -> _isGoldenKappaTrain = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For instance, a response with endedAt set to null and no allTimeHigh key still builds,
      // while one missing updatedAt throws a NullPointerException here.
      return tv.twitch.gql.fragment.HypeTrainExecutionV2(
        id = _id!!,
        isActive = _isActive!!,
        startedAt = _startedAt!!,
        expiresAt = _expiresAt,
        updatedAt = _updatedAt!!,
        endedAt = _endedAt,
        endReason = _endReason,
        progress = _progress!!,
        conductors = _conductors!!,
        config = _config!!,
        allTimeHigh = _allTimeHigh,
        isGoldenKappaTrain = _isGoldenKappaTrain!!
      )
    }

    /**
     * Names are written in RESPONSE_NAMES order with no beginObject or endObject, so the caller
     * owns the enclosing object; nullable fields are written as JSON null rather than skipped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainExecutionV2,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isActive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isActive)
      writer.name("startedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startedAt)
      writer.name("expiresAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.expiresAt)
      writer.name("updatedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("endedAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endedAt)
      writer.name("endReason")
      HypeTrainEndReason_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.endReason)
      writer.name("progress")
      Progress.obj(true).toJson(writer, customScalarAdapters, value.progress)
      writer.name("conductors")
      Conductor.obj(true).list().toJson(writer, customScalarAdapters, value.conductors)
      writer.name("config")
      Config.obj(true).toJson(writer, customScalarAdapters, value.config)
      writer.name("allTimeHigh")
      AllTimeHigh.obj(true).nullable().toJson(writer, customScalarAdapters, value.allTimeHigh)
      writer.name("isGoldenKappaTrain")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGoldenKappaTrain)
    }
  }

  public object Progress : Adapter<tv.twitch.gql.fragment.HypeTrainExecutionV2.Progress> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads the object in two passes: first only __typename, then, if the type matches, the whole
     * object again through the fragment adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainExecutionV2.Progress {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _hypeTrainProgressV2: tv.twitch.gql.fragment.HypeTrainProgressV2? = null
      // The check passes only for the type name "HypeTrainProgress"; for any other type the
      // fragment stays null and only __typename is kept. A missing __typename ends in the !!
      // failure below either way.
      if (possibleTypes("HypeTrainProgress").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // rewind returns to the start of this buffered object, so the fragment adapter sees every
        // key and not just those after __typename.
        reader.rewind()
        _hypeTrainProgressV2 = HypeTrainProgressV2Impl_ResponseAdapter.HypeTrainProgressV2.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.HypeTrainExecutionV2.Progress(
        __typename = ___typename!!,
        hypeTrainProgressV2 = _hypeTrainProgressV2
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainExecutionV2.Progress,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields only when it was parsed, so a Progress of another type
      // round-trips as just its __typename.
      if (value.hypeTrainProgressV2 != null) {
        HypeTrainProgressV2Impl_ResponseAdapter.HypeTrainProgressV2.toJson(writer, customScalarAdapters, value.hypeTrainProgressV2)
      }
    }
  }

  public object Conductor : Adapter<tv.twitch.gql.fragment.HypeTrainExecutionV2.Conductor> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainExecutionV2.Conductor {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike the other wrappers, this one has no type check: the conductor fragment is always
      // parsed from the rewound object and is a required field of Conductor.
      reader.rewind()
      val _hypeTrainConductor = HypeTrainConductorImpl_ResponseAdapter.HypeTrainConductor.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainExecutionV2.Conductor(
        __typename = ___typename!!,
        hypeTrainConductor = _hypeTrainConductor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainExecutionV2.Conductor,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends the conductor fragment's output directly after __typename; no separate object is
      // opened here.
      HypeTrainConductorImpl_ResponseAdapter.HypeTrainConductor.toJson(writer, customScalarAdapters, value.hypeTrainConductor)
    }
  }

  public object Config : Adapter<tv.twitch.gql.fragment.HypeTrainExecutionV2.Config> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainExecutionV2.Config {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _hypeTrainConfigV2: tv.twitch.gql.fragment.HypeTrainConfigV2? = null
      // Follows the same pattern as Progress, with the type name "HypeTrainConfig": a match
      // rewinds and parses the config fragment, and any other type leaves it null.
      if (possibleTypes("HypeTrainConfig").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _hypeTrainConfigV2 = HypeTrainConfigV2Impl_ResponseAdapter.HypeTrainConfigV2.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.HypeTrainExecutionV2.Config(
        __typename = ___typename!!,
        hypeTrainConfigV2 = _hypeTrainConfigV2
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainExecutionV2.Config,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Mirrors the conditional read, so a null config fragment adds nothing beyond __typename.
      if (value.hypeTrainConfigV2 != null) {
        HypeTrainConfigV2Impl_ResponseAdapter.HypeTrainConfigV2.toJson(writer, customScalarAdapters, value.hypeTrainConfigV2)
      }
    }
  }

  public object AllTimeHigh : Adapter<tv.twitch.gql.fragment.HypeTrainExecutionV2.AllTimeHigh> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainExecutionV2.AllTimeHigh {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _hypeTrainCompletedV2: tv.twitch.gql.fragment.HypeTrainCompletedV2? = null
      // Only when __typename is "HypeTrainCompleted" is the object re-read with the
      // HypeTrainCompletedV2 adapter. That adapter requires all of its fields, so a matching
      // object lacking level, goal, progression or total throws there.
      if (possibleTypes("HypeTrainCompleted").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _hypeTrainCompletedV2 = HypeTrainCompletedV2Impl_ResponseAdapter.HypeTrainCompletedV2.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.HypeTrainExecutionV2.AllTimeHigh(
        __typename = ___typename!!,
        hypeTrainCompletedV2 = _hypeTrainCompletedV2
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainExecutionV2.AllTimeHigh,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.hypeTrainCompletedV2 != null) {
        HypeTrainCompletedV2Impl_ResponseAdapter.HypeTrainCompletedV2.toJson(writer, customScalarAdapters, value.hypeTrainCompletedV2)
      }
    }
  }
}

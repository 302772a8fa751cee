/*
 * Converts the clip raw-status query response between JSON and Kotlin. Data reads the nullable
 * clip. Clip reads durationSeconds, a required rawMedia object delegated to RawMedia, and an
 * optional list of qualities delegated to RawVideoQuality. Each fromJson fills nullable locals
 * from selectName indices and then asserts the required ones with !!, so a missing required field
 * surfaces as a NullPointerException when the object is built. Each toJson writes fields in
 * RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClipRawStatusQuery

object ClipRawStatusQuery_ResponseAdapter {
  object Data : Adapter<ClipRawStatusQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("clip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRawStatusQuery.Data {
      var _clip: ClipRawStatusQuery.Clip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clip = Clip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipRawStatusQuery.Data(
        clip = _clip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRawStatusQuery.Data,
    ) {
      writer.name("clip")
      Clip.obj().nullable().toJson(writer, customScalarAdapters, value.clip)
    }
  }

  object Clip : Adapter<ClipRawStatusQuery.Clip> {
    /**
     * Each name's position is its branch number below: durationSeconds 0, rawMedia 1,
     * rawVideoQualities 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("durationSeconds", "rawMedia", "rawVideoQualities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRawStatusQuery.Clip {
      var _durationSeconds: Int? = null
      var _rawMedia: ClipRawStatusQuery.RawMedia? = null
      var _rawVideoQualities: List<ClipRawStatusQuery.RawVideoQuality>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _durationSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          // rawMedia is wrapped with obj() but not nullable(), so a JSON null here is not accepted
          // as null, unlike the qualities list.
          1 -> _rawMedia = RawMedia.obj().fromJson(reader, customScalarAdapters)
          // A null array becomes null and an empty array an empty list; each element must be an
          // object read by RawVideoQuality.
          2 -> _rawVideoQualities = RawVideoQuality.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // durationSeconds and rawMedia are required, so if either name was absent, !! throws;
      // rawVideoQualities may stay null.
      return ClipRawStatusQuery.Clip(
        durationSeconds = _durationSeconds!!,
        rawMedia = _rawMedia!!,
        rawVideoQualities = _rawVideoQualities
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRawStatusQuery.Clip,
    ) {
      writer.name("durationSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)

      writer.name("rawMedia")
      // Written without nullable(), matching the non-null rawMedia read above.
      RawMedia.obj().toJson(writer, customScalarAdapters, value.rawMedia)

      writer.name("rawVideoQualities")
      RawVideoQuality.obj().list().nullable().toJson(writer, customScalarAdapters, value.rawVideoQualities)
    }
  }

  object RawMedia : Adapter<ClipRawStatusQuery.RawMedia> {
    /**
     * Seven fields are mapped by index 0 through 6. For example, the name "duration" selects index
     * 3, which the when below reads with DoubleAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("spritesheetURL", "videoURL", "filmStripFrames", "duration", "defaultClipInitialOffset", "frameWidth", "frameHeight")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRawStatusQuery.RawMedia {
      var _spritesheetURL: String? = null
      var _videoURL: String? = null
      var _filmStripFrames: Int? = null
      var _duration: Double? = null
      var _defaultClipInitialOffset: Double? = null
      var _frameWidth: Int? = null
      var _frameHeight: Int? = null

      // Fields may arrive in any order, since each index sets only its own local; if a name
      // repeats, the last value read wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _spritesheetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _videoURL = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _filmStripFrames = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _duration = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _defaultClipInitialOffset = DoubleAdapter.fromJson(reader, customScalarAdapters)
          5 -> _frameWidth = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _frameHeight = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every RawMedia field is required, so the object is built only when all seven names were
      // present; otherwise the first absent one makes its !! throw.
      return ClipRawStatusQuery.RawMedia(
        spritesheetURL = _spritesheetURL!!,
        videoURL = _videoURL!!,
        filmStripFrames = _filmStripFrames!!,
        duration = _duration!!,
        defaultClipInitialOffset = _defaultClipInitialOffset!!,
        frameWidth = _frameWidth!!,
        frameHeight = _frameHeight!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRawStatusQuery.RawMedia,
    ) {
      writer.name("spritesheetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.spritesheetURL)

      writer.name("videoURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.videoURL)

      writer.name("filmStripFrames")
      IntAdapter.toJson(writer, customScalarAdapters, value.filmStripFrames)

      writer.name("duration")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.duration)

      writer.name("defaultClipInitialOffset")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.defaultClipInitialOffset)

      writer.name("frameWidth")
      IntAdapter.toJson(writer, customScalarAdapters, value.frameWidth)

      writer.name("frameHeight")
      IntAdapter.toJson(writer, customScalarAdapters, value.frameHeight)
    }
  }

  object RawVideoQuality : Adapter<ClipRawStatusQuery.RawVideoQuality> {
    /**
     * quality and sourceURL are required strings; frameRate alone is optional.
     */
    val RESPONSE_NAMES: List<String> = listOf("quality", "sourceURL", "frameRate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRawStatusQuery.RawVideoQuality {
      var _quality: String? = null
      var _sourceURL: String? = null
      var _frameRate: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _quality = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sourceURL = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableDoubleAdapter accepts a JSON null and yields null, so a quality without a
          // frame rate still parses, whereas RawMedia's doubles use DoubleAdapter.
          2 -> _frameRate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // frameRate is passed without !!, so a missing frameRate name also yields null rather than
      // an exception.
      return ClipRawStatusQuery.RawVideoQuality(
        quality = _quality!!,
        sourceURL = _sourceURL!!,
        frameRate = _frameRate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRawStatusQuery.RawVideoQuality,
    ) {
      writer.name("quality")
      StringAdapter.toJson(writer, customScalarAdapters, value.quality)

      writer.name("sourceURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.sourceURL)

      writer.name("frameRate")
      // A null frameRate is written back as a JSON null rather than omitted, because the name is
      // always written first.
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.frameRate)
    }
  }
}

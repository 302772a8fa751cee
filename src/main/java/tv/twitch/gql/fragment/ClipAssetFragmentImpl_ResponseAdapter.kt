/*
 * Converts clip asset data between JSON and the ClipAssetFragment classes through Apollo Kotlin
 * adapters. The top-level adapter reads each key into a local variable. It hands the enum fields
 * to their own response adapters and the curator and videoQualities values to the Curator and
 * VideoQuality adapters below, wrapped in obj(), list() and nullable() to match their nullability.
 * After the loop, required fields are unwrapped with !!, so a missing one fails the parse with an
 * exception, while optional ones pass through as null. toJson writes every key in RESPONSE_NAMES
 * order and writes absent optional values as JSON null instead of dropping the key.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.ClipAssetType_ResponseAdapter
import tv.twitch.gql.type.adapter.ClipCreationState_ResponseAdapter

public object ClipAssetFragmentImpl_ResponseAdapter {
  public object ClipAssetFragment : Adapter<tv.twitch.gql.fragment.ClipAssetFragment> {
    /**
     * The when branches match on positions in this list, so reordering it without renumbering them
     * would store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("aspectRatio", "id", "type", "createdAt", "creationState", "tiny", "small", "medium", "curator", "videoQualities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipAssetFragment {
      // Every variable starts null, so a key that never appears can be detected by the !! checks
      // after the loop.
      var _aspectRatio: Double? = null
      var _id: String? = null
      var _type: tv.twitch.gql.type.ClipAssetType? = null
      var _createdAt: String? = null
      var _creationState: tv.twitch.gql.type.ClipCreationState? = null
      var _tiny: String? = null
      var _small: String? = null
      var _medium: String? = null
      var _curator: tv.twitch.gql.fragment.ClipAssetFragment.Curator? = null
      var _videoQualities: List<tv.twitch.gql.fragment.ClipAssetFragment.VideoQuality>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // aspectRatio is read as a Double, so a whole number such as 1 arrives as 1.0.
          0 -> _aspectRatio = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = ClipAssetType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null creationState through as null instead of passing it to the
          // enum adapter.
          4 -> _creationState = ClipCreationState_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          5 -> _tiny = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _small = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _medium = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _curator = Curator.obj().nullable().fromJson(reader, customScalarAdapters)
          // list() sits inside nullable(), so the whole list may be null, but each element must be
          // an object because elements are not wrapped in nullable().
          9 -> _videoQualities = VideoQuality.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // creationState, curator and videoQualities may stay null; any other field that never
      // appeared makes !! throw.
      return tv.twitch.gql.fragment.ClipAssetFragment(
        aspectRatio = _aspectRatio!!,
        id = _id!!,
        type = _type!!,
        createdAt = _createdAt!!,
        creationState = _creationState,
        tiny = _tiny!!,
        small = _small!!,
        medium = _medium!!,
        curator = _curator,
        videoQualities = _videoQualities
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipAssetFragment,
    ) {
      writer.name("aspectRatio")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.aspectRatio)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      ClipAssetType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("createdAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("creationState")
      // A null creationState is written as JSON null, so the key is still present.
      ClipCreationState_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.creationState)
      writer.name("tiny")
      StringAdapter.toJson(writer, customScalarAdapters, value.tiny)
      writer.name("small")
      StringAdapter.toJson(writer, customScalarAdapters, value.small)
      writer.name("medium")
      StringAdapter.toJson(writer, customScalarAdapters, value.medium)
      writer.name("curator")
      Curator.obj().nullable().toJson(writer, customScalarAdapters, value.curator)
      writer.name("videoQualities")
      // An empty list is written as [], and a null one as JSON null.
      VideoQuality.obj().list().nullable().toJson(writer, customScalarAdapters, value.videoQualities)
    }
  }

  /**
   * Reads the clip's curator. It starts and ends no object itself; obj() at the call site supplies
   * the braces.
   */
  public object Curator : Adapter<tv.twitch.gql.fragment.ClipAssetFragment.Curator> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName", "id", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipAssetFragment.Curator {
      var _displayName: String? = null
      var _id: String? = null
      var _profileImageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // profileImageURL is the only optional curator field, so a JSON null here is accepted.
          2 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing displayName or id makes !! throw, which fails the enclosing clip asset parse.
      return tv.twitch.gql.fragment.ClipAssetFragment.Curator(
        displayName = _displayName!!,
        id = _id!!,
        profileImageURL = _profileImageURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipAssetFragment.Curator,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }

  /**
   * One entry in videoQualities, read once for each element of that list.
   */
  public object VideoQuality : Adapter<tv.twitch.gql.fragment.ClipAssetFragment.VideoQuality> {
    private val RESPONSE_NAMES: List<String> = listOf("quality", "frameRate", "sourceURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ClipAssetFragment.VideoQuality {
      var _quality: String? = null
      var _frameRate: Double? = null
      var _sourceURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _quality = StringAdapter.fromJson(reader, customScalarAdapters)
          // frameRate may be null or absent; a whole number such as 30 arrives as 30.0.
          1 -> _frameRate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _sourceURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // quality and sourceURL are required. If either is missing, !! throws and the whole list
      // fails to parse.
      return tv.twitch.gql.fragment.ClipAssetFragment.VideoQuality(
        quality = _quality!!,
        frameRate = _frameRate,
        sourceURL = _sourceURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ClipAssetFragment.VideoQuality,
    ) {
      writer.name("quality")
      StringAdapter.toJson(writer, customScalarAdapters, value.quality)
      writer.name("frameRate")
      // A null frameRate is written as JSON null rather than skipped.
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.frameRate)
      writer.name("sourceURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.sourceURL)
    }
  }
}

/*
 * Reads and writes the BrandedContentVodMetadataQuery response through three nested Apollo
 * adapters: Data holds an optional video, Video holds optional contentPolicyProperties, and
 * ContentPolicyProperties holds a nullable hasBrandedContent flag. Each fromJson steps through
 * object fields with selectName against its RESPONSE_NAMES and hands the matching field to the
 * next adapter, wrapped in obj() and nullable(). It builds the model once selectName returns an
 * index outside the list. Every level is nullable, so a missing or null field leaves its property
 * null instead of failing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BrandedContentVodMetadataQuery

object BrandedContentVodMetadataQuery_ResponseAdapter {
  object Data : Adapter<BrandedContentVodMetadataQuery.Data> {
    /**
     * Positions in this list are the indices selectName returns, so its order must stay in step
     * with the when branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentVodMetadataQuery.Data {
      var _video: BrandedContentVodMetadataQuery.Video? = null

      // Reads one field per pass and stops on any result other than 0; a response with no video
      // key yields Data(video = null).
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BrandedContentVodMetadataQuery.Data(
        video = _video
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentVodMetadataQuery.Data,
    ) {
      writer.name("video")
      // obj() opens and closes the nested JSON object, and nullable() writes JSON null when
      // value.video is null.
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<BrandedContentVodMetadataQuery.Video> {
    val RESPONSE_NAMES: List<String> = listOf("contentPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentVodMetadataQuery.Video {
      var _contentPolicyProperties: BrandedContentVodMetadataQuery.ContentPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _contentPolicyProperties = ContentPolicyProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BrandedContentVodMetadataQuery.Video(
        contentPolicyProperties = _contentPolicyProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentVodMetadataQuery.Video,
    ) {
      writer.name("contentPolicyProperties")
      ContentPolicyProperties.obj().nullable().toJson(writer, customScalarAdapters, value.contentPolicyProperties)
    }
  }

  object ContentPolicyProperties : Adapter<BrandedContentVodMetadataQuery.ContentPolicyProperties> {
    val RESPONSE_NAMES: List<String> = listOf("hasBrandedContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentVodMetadataQuery.ContentPolicyProperties {
      var _hasBrandedContent: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts JSON null, so hasBrandedContent ends up true, false or
          // null; it is also null when the key never appears.
          0 -> _hasBrandedContent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BrandedContentVodMetadataQuery.ContentPolicyProperties(
        hasBrandedContent = _hasBrandedContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentVodMetadataQuery.ContentPolicyProperties,
    ) {
      writer.name("hasBrandedContent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasBrandedContent)
    }
  }
}

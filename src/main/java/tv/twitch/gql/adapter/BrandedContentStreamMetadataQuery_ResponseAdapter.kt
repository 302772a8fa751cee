/*
 * Converts the BrandedContentStreamMetadataQuery response between JSON and models with Apollo
 * adapters. Data reads user, which holds a required id and an optional stream. stream holds
 * optional contentPolicyProperties, whose hasBrandedContent flag is itself nullable. Each fromJson
 * collects fields in a selectName loop and builds its model after the loop, and each toJson writes
 * the same keys back, nulls included.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BrandedContentStreamMetadataQuery

object BrandedContentStreamMetadataQuery_ResponseAdapter {
  object Data : Adapter<BrandedContentStreamMetadataQuery.Data> {
    /**
     * user is the only top-level field, and a null or absent user leaves Data.user null.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentStreamMetadataQuery.Data {
      var _user: BrandedContentStreamMetadataQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BrandedContentStreamMetadataQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentStreamMetadataQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<BrandedContentStreamMetadataQuery.User> {
    /**
     * Index 0 is id and index 1 is stream, which matches the when branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentStreamMetadataQuery.User {
      var _id: String? = null
      var _stream: BrandedContentStreamMetadataQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A null stream is kept as null, while the id is still required.
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is asserted with !!, so a user object without id throws NullPointerException even when
      // stream is present.
      return BrandedContentStreamMetadataQuery.User(
        id = _id!!,
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentStreamMetadataQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<BrandedContentStreamMetadataQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("contentPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentStreamMetadataQuery.Stream {
      var _contentPolicyProperties: BrandedContentStreamMetadataQuery.ContentPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets contentPolicyProperties be null, and the Stream model then carries
          // null for it.
          0 -> _contentPolicyProperties = ContentPolicyProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BrandedContentStreamMetadataQuery.Stream(
        contentPolicyProperties = _contentPolicyProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentStreamMetadataQuery.Stream,
    ) {
      writer.name("contentPolicyProperties")
      ContentPolicyProperties.obj().nullable().toJson(writer, customScalarAdapters, value.contentPolicyProperties)
    }
  }

  object ContentPolicyProperties : Adapter<BrandedContentStreamMetadataQuery.ContentPolicyProperties> {
    val RESPONSE_NAMES: List<String> = listOf("hasBrandedContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentStreamMetadataQuery.ContentPolicyProperties {
      var _hasBrandedContent: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Three states reach the model: true, false, or null when the flag is null or the key is
          // absent.
          0 -> _hasBrandedContent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BrandedContentStreamMetadataQuery.ContentPolicyProperties(
        hasBrandedContent = _hasBrandedContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BrandedContentStreamMetadataQuery.ContentPolicyProperties,
    ) {
      // A null flag is written as JSON null, so the key is always present in the output.
      writer.name("hasBrandedContent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasBrandedContent)
    }
  }
}

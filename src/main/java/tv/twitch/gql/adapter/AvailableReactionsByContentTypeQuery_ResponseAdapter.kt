/*
 * Converts the response of the query for reactions available to a content type between JSON and
 * Kotlin objects. The one nullable payload object has two optional siblings, "reactions" and
 * "error", so a response may carry a list, an error, both or neither. Each reaction element is
 * buffered so its adapter can read __typename and rewind for the reaction metadata fragment
 * adapter. An error carries a required code decoded by an enum adapter. The fromJson methods
 * gather fields in locals inside a selectName loop and build the model afterwards, while toJson
 * writes keys in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AvailableReactionsByContentTypeQuery
import tv.twitch.gql.fragment.ReactionAssetMetadataFragment
import tv.twitch.gql.fragment.ReactionAssetMetadataFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.AvailableReactionsByContentTypeErrorCode
import tv.twitch.gql.type.adapter.AvailableReactionsByContentTypeErrorCode_ResponseAdapter

object AvailableReactionsByContentTypeQuery_ResponseAdapter {
  object Data : Adapter<AvailableReactionsByContentTypeQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("availableReactionsByContentType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableReactionsByContentTypeQuery.Data {
      var _availableReactionsByContentType: AvailableReactionsByContentTypeQuery.AvailableReactionsByContentType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _availableReactionsByContentType = AvailableReactionsByContentType.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AvailableReactionsByContentTypeQuery.Data(
        availableReactionsByContentType = _availableReactionsByContentType
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableReactionsByContentTypeQuery.Data,
    ) {
      writer.name("availableReactionsByContentType")
      AvailableReactionsByContentType.obj().nullable().toJson(writer, customScalarAdapters, value.availableReactionsByContentType)
    }
  }

  object AvailableReactionsByContentType : Adapter<AvailableReactionsByContentTypeQuery.AvailableReactionsByContentType> {
    /**
     * Index 0 is "reactions" and index 1 is "error", matching the when branches below, so the list
     * and the branches must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("reactions", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableReactionsByContentTypeQuery.AvailableReactionsByContentType {
      var _reactions: List<AvailableReactionsByContentTypeQuery.Reaction>? = null
      var _error: AvailableReactionsByContentTypeQuery.Error? = null

      // Keys may arrive in either order. For {"error":{...},"reactions":null}, the first pass sets
      // _error and the second leaves _reactions null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null list gives null and [] gives an empty list. Each element must be an object, and
          // obj(true) buffers it.
          0 -> _reactions = Reaction.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // Plain obj() is enough because Error reads straight through without rewinding.
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AvailableReactionsByContentTypeQuery.AvailableReactionsByContentType(
        reactions = _reactions,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableReactionsByContentTypeQuery.AvailableReactionsByContentType,
    ) {
      // Both keys are always written, with JSON null for a missing list or error.
      writer.name("reactions")
      Reaction.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.reactions)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Reaction : Adapter<AvailableReactionsByContentTypeQuery.Reaction> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableReactionsByContentTypeQuery.Reaction {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This works because the list's obj(true) buffered this element; it goes back to the
      // element's first key.
      reader.rewind()
      // Reads inside the already open element, so there is no obj() wrapper.
      val _reactionAssetMetadataFragment = ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.fromJson(reader, customScalarAdapters)

      return AvailableReactionsByContentTypeQuery.Reaction(
        __typename = ___typename!!,
        reactionAssetMetadataFragment = _reactionAssetMetadataFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableReactionsByContentTypeQuery.Reaction,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.toJson(writer, customScalarAdapters, value.reactionAssetMetadataFragment)
    }
  }

  object Error : Adapter<AvailableReactionsByContentTypeQuery.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableReactionsByContentTypeQuery.Error {
      var _code: AvailableReactionsByContentTypeErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = AvailableReactionsByContentTypeErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing "code" key makes `!!` throw NullPointerException, so no Error is built without a
      // code.
      return AvailableReactionsByContentTypeQuery.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableReactionsByContentTypeQuery.Error,
    ) {
      writer.name("code")
      // Written without nullable(), matching the non-null code field.
      AvailableReactionsByContentTypeErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}

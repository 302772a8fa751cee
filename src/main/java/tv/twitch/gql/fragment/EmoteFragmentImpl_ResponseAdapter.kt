/*
 * Converts EmoteFragment to and from JSON. fromJson reads name/value pairs from an object the
 * reader has already entered, collecting them into locals, and builds the fragment when no further
 * listed name is reported. toJson writes the same five names in a fixed order. String fields use
 * the nullable string adapter, and the enum adapters are wrapped with nullable(), so a JSON null
 * on any field maps to a Kotlin null and back.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.adapter.EmoteAssetType_ResponseAdapter
import tv.twitch.gql.type.adapter.EmoteType_ResponseAdapter

object EmoteFragmentImpl_ResponseAdapter {
  object EmoteFragment : Adapter<tv.twitch.gql.fragment.EmoteFragment> {
    /**
     * Order matters: selectName returns an index into this list, and the branches below map index
     * 0 to id through index 4 to type.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "setID", "token", "assetType", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmoteFragment {
      // Locals start as null, so any field missing from the JSON stays null in the result; no
      // field is required.
      var id: String? = null
      var setID: String? = null
      var token: String? = null
      var assetType: EmoteAssetType? = null
      var type: EmoteType? = null
      while (true) {
        // Any result outside 0 to 4 ends the loop. A name that appears twice overwrites the
        // earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> setID = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> token = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> assetType = EmoteAssetType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> type = EmoteType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.EmoteFragment(
        id = id,
        setID = setID,
        token = token,
        assetType = assetType,
        type = type
      )
    }

    /**
     * Writes names and values only. The caller must open the object on the writer before this call
     * and close it afterwards.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmoteFragment
    ) {
      writer.name("id")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("setID")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.setID)

      writer.name("token")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)

      writer.name("assetType")
      // writer.name is called whether or not the value is null, so the key is always written and
      // the nullable wrapper handles a null value.
      EmoteAssetType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.assetType)

      writer.name("type")
      EmoteType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
    }
  }
}

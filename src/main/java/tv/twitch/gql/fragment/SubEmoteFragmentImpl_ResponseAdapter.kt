/*
 * Converts emote JSON to SubEmoteFragment and back, with a nested Modifier adapter for each
 * element of the modifiers array. fromJson gathers keys by their index in RESPONSE_NAMES into
 * nullable locals and checks the required ones only when building the result. toJson writes every
 * key back in the same order, with JSON null for absent optional values. Enum fields pass through
 * the EmoteAssetType and UpdateUserErrorCode adapters.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.EmoteAssetType_ResponseAdapter
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

public object SubEmoteFragmentImpl_ResponseAdapter {
  public object SubEmoteFragment : Adapter<tv.twitch.gql.fragment.SubEmoteFragment> {
    /**
     * Branch numbers in fromJson follow this order; for example, index 3 is modifiers and index 5
     * is assetType, so keep both in step when editing.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "token", "setID", "modifiers", "type", "assetType")

    /**
     * id, setID and type are required and unwrapped with !!, while token, modifiers and assetType
     * may be absent. For {"id":"1","setID":"2"} the loop sets two fields, and building the result
     * then throws because type was never read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubEmoteFragment {
      var _id: String? = null
      var _token: String? = null
      var _setID: String? = null
      var _modifiers: List<tv.twitch.gql.fragment.SubEmoteFragment.Modifier>? = null
      var _type: String? = null
      var _assetType: tv.twitch.gql.type.EmoteAssetType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _setID = StringAdapter.fromJson(reader, customScalarAdapters)
          // Modifiers need no buffering since the Modifier adapter reads each object once; the
          // array may be null, but its elements may not.
          3 -> _modifiers = Modifier.obj().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // assetType may be JSON null, which nullable() turns into a null property before the
          // enum adapter is reached.
          5 -> _assetType = EmoteAssetType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubEmoteFragment(
        id = _id!!,
        token = _token,
        setID = _setID!!,
        modifiers = _modifiers,
        type = _type!!,
        assetType = _assetType
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubEmoteFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
      writer.name("setID")
      StringAdapter.toJson(writer, customScalarAdapters, value.setID)
      writer.name("modifiers")
      Modifier.obj().list().nullable().toJson(writer, customScalarAdapters, value.modifiers)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("assetType")
      EmoteAssetType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.assetType)
    }
  }

  public object Modifier : Adapter<tv.twitch.gql.fragment.SubEmoteFragment.Modifier> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "name")

    /**
     * Both code and name are required, and if either is missing, the !! at construction throws a
     * NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.SubEmoteFragment.Modifier {
      var _code: tv.twitch.gql.type.UpdateUserErrorCode? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.SubEmoteFragment.Modifier(
        code = _code!!,
        name = _name!!
      )
    }

    /**
     * Writes code through the enum adapter and name as a string, in RESPONSE_NAMES order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.SubEmoteFragment.Modifier,
    ) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}

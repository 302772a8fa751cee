/*
 * Converts an emote prefix between GraphQL JSON and EmotePrefixFragment, reading its three fields
 * in any order and writing them back in list order. PurchaseOrderState_ResponseAdapter handles the
 * state enum.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.adapter.PurchaseOrderState_ResponseAdapter

public object EmotePrefixFragmentImpl_ResponseAdapter {
  public object EmotePrefixFragment : Adapter<tv.twitch.gql.fragment.EmotePrefixFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("isEditable", "name", "state")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmotePrefixFragment {
      var _isEditable: Boolean? = null
      var _name: String? = null
      var _state: tv.twitch.gql.type.PurchaseOrderState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // isEditable is the only nullable field: NullableBooleanAdapter turns a JSON null into
          // null, and the value also stays null if the key never appears.
          0 -> _isEditable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _state = PurchaseOrderState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // name and state are forced with !!, so a missing one throws a NullPointerException rather
      // than yielding a partial fragment.
      return tv.twitch.gql.fragment.EmotePrefixFragment(
        isEditable = _isEditable,
        name = _name!!,
        state = _state!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmotePrefixFragment,
    ) {
      // No object brackets are written here, so the caller must open the enclosing JSON object.
      writer.name("isEditable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEditable)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("state")
      PurchaseOrderState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)
    }
  }
}

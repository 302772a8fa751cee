/*
 * Converts StatCreatorHomeCardFragment to and from JSON one field at a time through Apollo's
 * JsonReader and JsonWriter. fromJson reads matching names from the reader's current object until
 * selectName gives an index outside 0..2, then builds the data class. toJson writes the same three
 * names in list order. Neither method opens or closes the JSON object; that is left to the caller.
 */
@file:Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "SpellCheckingInspection",
  "PropertyName",
  "KotlinRedundantDiagnosticSuppress",
  "LocalVariableName",
  "WildcardImport",
  "unused",
)

package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StatCreatorHomeCardFragmentImpl_ResponseAdapter {
  public object StatCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.StatCreatorHomeCardFragment> {
    /**
     * Each position in this list is the branch number matched in fromJson's when, so reordering it
     * would send values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "currentValue", "targetValue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StatCreatorHomeCardFragment {
      // Each field starts as null, so a field missing from the JSON stays null and fails at the !!
      // below with a NullPointerException.
      var _type: String? = null
      var _currentValue: Double? = null
      var _targetValue: Double? = null
      while (true) {
        // Names may arrive in any order, and a repeated name overwrites the earlier value; any
        // other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _currentValue = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _targetValue = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.StatCreatorHomeCardFragment(
        type = _type!!,
        currentValue = _currentValue!!,
        targetValue = _targetValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StatCreatorHomeCardFragment
    ) {
      // Only names and values are written here, so the caller must already have opened the
      // enclosing object.
      writer.name("type")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("currentValue")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.currentValue)
      writer.name("targetValue")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.targetValue)
    }
  }
}

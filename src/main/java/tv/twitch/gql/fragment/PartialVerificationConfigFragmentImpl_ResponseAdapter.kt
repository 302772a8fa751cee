/*
 * Converts PartialVerificationConfigFragment to and from JSON for Apollo. fromJson walks the
 * object's fields through selectName, stores each recognised value in a local and then builds the
 * data class. toJson writes all five fields back in a fixed order. Every field is nullable, so no
 * field is required and a missing one stays null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PartialVerificationConfigFragmentImpl_ResponseAdapter {
  public object PartialVerificationConfigFragment : Adapter<tv.twitch.gql.fragment.PartialVerificationConfigFragment> {
    /**
     * selectName returns a position in this list, so the order here must match the numbered
     * branches in fromJson. Reordering or inserting a name without renumbering would put values
     * into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("minimumAccountAgeInMinutes", "minimumFollowerAgeInMinutes", "shouldRestrictBasedOnAccountAge", "shouldRestrictBasedOnFollowerAge", "shouldRestrictFirstTimeChatters")

    /**
     * Reads fields in whatever order they arrive. For input
     * {"shouldRestrictFirstTimeChatters":true} only branch 4 runs, giving a fragment whose other
     * four fields are null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PartialVerificationConfigFragment {
      var _minimumAccountAgeInMinutes: Int? = null
      var _minimumFollowerAgeInMinutes: Int? = null
      var _shouldRestrictBasedOnAccountAge: Boolean? = null
      var _shouldRestrictBasedOnFollowerAge: Boolean? = null
      var _shouldRestrictFirstTimeChatters: Boolean? = null

      while (true) {
        // Once selectName reports no further listed name, the else branch ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _minimumAccountAgeInMinutes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _minimumFollowerAgeInMinutes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _shouldRestrictBasedOnAccountAge = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _shouldRestrictBasedOnFollowerAge = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _shouldRestrictFirstTimeChatters = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No !! checks are needed here, since the data class accepts null for all five fields.
      return tv.twitch.gql.fragment.PartialVerificationConfigFragment(
        minimumAccountAgeInMinutes = _minimumAccountAgeInMinutes,
        minimumFollowerAgeInMinutes = _minimumFollowerAgeInMinutes,
        shouldRestrictBasedOnAccountAge = _shouldRestrictBasedOnAccountAge,
        shouldRestrictBasedOnFollowerAge = _shouldRestrictBasedOnFollowerAge,
        shouldRestrictFirstTimeChatters = _shouldRestrictFirstTimeChatters
      )
    }

    /**
     * Writes name/value pairs only, without opening or closing an object, so the caller must
     * already have begun the object. A null field is still written, as a JSON null, through its
     * nullable adapter, so the output always has all five names.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.PartialVerificationConfigFragment,
    ) {
      writer.name("minimumAccountAgeInMinutes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimumAccountAgeInMinutes)
      writer.name("minimumFollowerAgeInMinutes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimumFollowerAgeInMinutes)
      writer.name("shouldRestrictBasedOnAccountAge")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.shouldRestrictBasedOnAccountAge)
      writer.name("shouldRestrictBasedOnFollowerAge")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.shouldRestrictBasedOnFollowerAge)
      writer.name("shouldRestrictFirstTimeChatters")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.shouldRestrictFirstTimeChatters)
    }
  }
}

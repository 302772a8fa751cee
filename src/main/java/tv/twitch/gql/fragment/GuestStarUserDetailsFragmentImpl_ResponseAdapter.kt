/*
 * Converts GuestStarUserDetailsFragment to and from JSON. fromJson collects fields into nullable
 * locals in whatever order they arrive, then builds the data class. toJson writes the four fields
 * back in a fixed order. The when branch numbers rely on positions in RESPONSE_NAMES.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GuestStarUserDetailsFragmentImpl_ResponseAdapter {
  object GuestStarUserDetailsFragment : Adapter<tv.twitch.gql.fragment.GuestStarUserDetailsFragment> {
    /**
     * Each index here must match a when branch in fromJson, so reordering this list alone would
     * put values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName",
        "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.GuestStarUserDetailsFragment {
      var id: String? = null
      var login: String? = null
      var displayName: String? = null
      var profileImageURL: String? = null
      // selectName returns -1 once the object has no names left, which falls to else and ends the
      // loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> login = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> profileImageURL =
              Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If id, login or displayName never arrived, the non-null assertions throw
      // NullPointerException here, but profileImageURL may stay null.
      return tv.twitch.gql.fragment.GuestStarUserDetailsFragment(
        id!!,
        login!!,
        displayName!!,
        profileImageURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarUserDetailsFragment
    ) {
      // Only name/value pairs are written, so the caller must already have begun the enclosing
      // JSON object and must close it afterwards.
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }
}

/*
 * Reads and writes GuestStarUserFragment as JSON. fromJson matches each incoming name against
 * RESPONSE_NAMES and stores the value in a nullable local, so arrival order does not matter. It
 * then builds the data class. toJson emits the five fields in list order, and null primaryColorHex
 * and profileImageURL values are passed to NullableStringAdapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GuestStarUserFragmentImpl_ResponseAdapter {
  object GuestStarUserFragment : Adapter<tv.twitch.gql.fragment.GuestStarUserFragment> {
    /**
     * Positions 0 to 4 are the branch numbers used in fromJson, so adding or moving a name needs a
     * matching branch change.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName",
        "primaryColorHex", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.GuestStarUserFragment {
      var id: String? = null
      var login: String? = null
      var displayName: String? = null
      var primaryColorHex: String? = null
      var profileImageURL: String? = null
      // The loop runs until selectName reports no further names by returning -1, which the else
      // branch turns into a break.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> login = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> primaryColorHex =
              Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> profileImageURL =
              Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! assertions make id, login and displayName required, so a response lacking any of
      // them fails here with NullPointerException.
      return tv.twitch.gql.fragment.GuestStarUserFragment(
        id!!,
        login!!,
        displayName!!,
        primaryColorHex,
        profileImageURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarUserFragment
    ) {
      // Writes fields into an object the caller has already opened, because no beginObject or
      // endObject call appears here.
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("primaryColorHex")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
      writer.name("profileImageURL")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }
}

/*
 * Reads and writes EmoteOwnerFragment as JSON. Three fields go through the non-null string adapter
 * and are asserted present when the object is built. Only profileImageURL may be null or absent.
 * toJson emits all four names in list order inside an object the caller has opened.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmoteOwnerFragmentImpl_ResponseAdapter {
  object EmoteOwnerFragment : Adapter<tv.twitch.gql.fragment.EmoteOwnerFragment> {
    /**
     * selectName returns a position in this list, so index 3 means profileImageURL in the branches
     * below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.EmoteOwnerFragment {
      var id: String? = null
      var login: String? = null
      var displayName: String? = null
      var profileImageURL: String? = null
      // The loop exits once selectName returns anything other than 0 to 3. The collected locals
      // are checked after that.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> login = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> profileImageURL = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.EmoteOwnerFragment(
        id = id!!,
        login = login!!,
        displayName = displayName!!,
        profileImageURL = profileImageURL
      )
    }

    /**
     * Like fromJson, this works only inside an object: it writes names and values but neither
     * opens nor closes the object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.EmoteOwnerFragment
    ) {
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

/*
 * Converts a community user fragment between JSON and its data class. The top adapter reads a
 * required displayName, login and id, a nullable profile image URL and an optional followers
 * object. A small nested adapter turns the followers object into a nullable total count. Neither
 * adapter rewinds the reader, so Followers is wrapped in plain obj() rather than a buffered one.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object YourCommunityUserFragmentImpl_ResponseAdapter {
  public object YourCommunityUserFragment : Adapter<tv.twitch.gql.fragment.YourCommunityUserFragment> {
    /**
     * The order must match the when branches: index 3 is profileImageURL and index 4 is followers.
     */
    private val RESPONSE_NAMES: List<String> = listOf("displayName", "login", "id", "profileImageURL", "followers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.YourCommunityUserFragment {
      var _displayName: String? = null
      var _login: String? = null
      var _id: String? = null
      var _profileImageURL: String? = null
      var _followers: tv.twitch.gql.fragment.YourCommunityUserFragment.Followers? = null

      // The loop exits on the first selectName result that is not one of the five indices, and
      // fields that arrive in any order are still matched.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null for followers returns null before Followers.fromJson runs; otherwise obj()
          // opens and closes the object around it.
          4 -> _followers = Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // profileImageURL and followers pass through as possibly null; only the three string fields
      // use !! and throw when absent.
      return tv.twitch.gql.fragment.YourCommunityUserFragment(
        displayName = _displayName!!,
        login = _login!!,
        id = _id!!,
        profileImageURL = _profileImageURL,
        followers = _followers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.YourCommunityUserFragment,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("followers")
      Followers.obj().nullable().toJson(writer, customScalarAdapters, value.followers)
    }
  }

  public object Followers : Adapter<tv.twitch.gql.fragment.YourCommunityUserFragment.Followers> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.YourCommunityUserFragment.Followers {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // totalCount is null both when the JSON holds null and when the key is missing, since
          // the variable starts as null.
          0 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Because nothing here uses !!, an empty followers object {} still yields
      // Followers(totalCount = null).
      return tv.twitch.gql.fragment.YourCommunityUserFragment.Followers(
        totalCount = _totalCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.YourCommunityUserFragment.Followers,
    ) {
      writer.name("totalCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }
}

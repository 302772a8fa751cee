package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.IsFollowingUserQuery
import tv.twitch.gql.fragment.`UserFollowingInfoFragmentImpl_ResponseAdapter$UserFollowingInfoFragment`

public object `IsFollowingUserQuery_ResponseAdapter$User` : Adapter<IsFollowingUserQuery.User> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFollowingUserQuery.User {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returns to the start of the buffered object so the fragment adapter sees every field,
    // including __typename. This only works under the obj(true) wrapper.
    reader.rewind()
    val userFollowingInfoFragment =
        `UserFollowingInfoFragmentImpl_ResponseAdapter$UserFollowingInfoFragment`.fromJson(reader,
        customScalarAdapters)
    return IsFollowingUserQuery.User(
      __typename = __typename!!,
      userFollowingInfoFragment = userFollowingInfoFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingUserQuery.User,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields go into the same JSON object right after __typename, not into a nested
    // object.
    `UserFollowingInfoFragmentImpl_ResponseAdapter$UserFollowingInfoFragment`.toJson(writer,
        customScalarAdapters, value.userFollowingInfoFragment)
  }
}

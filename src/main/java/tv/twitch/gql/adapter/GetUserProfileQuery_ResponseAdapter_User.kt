package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GetUserProfileQuery
import tv.twitch.gql.fragment.`CurrentUserModelFragmentImpl_ResponseAdapter$CurrentUserModelFragment`

object `GetUserProfileQuery_ResponseAdapter$User` : Adapter<GetUserProfileQuery.User> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
    "channel",
    "primaryColorHex",
  )

  /**
   * __typename is required; channel and primaryColorHex may be missing or null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.User {
    var _channel: GetUserProfileQuery.Channel? = null
    var _primaryColorHex: String? = null
    var __typename: String? = null
    // This pass keeps only the three listed names; the fragment's fields are read by the second
    // pass below.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _channel = `GetUserProfileQuery_ResponseAdapter$Channel`.obj().nullable().fromJson(reader, customScalarAdapters)
        2 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields
    reader.rewind()
    // The fragment adapter has to start at the beginning of the object, so the rewind must stay
    // before this call. The rewind depends on the buffered reader from the Data adapter.
    val _currentUserModelFragment = `CurrentUserModelFragmentImpl_ResponseAdapter$CurrentUserModelFragment`.fromJson(reader, customScalarAdapters)
    // A missing __typename makes the !! throw NullPointerException.
    return GetUserProfileQuery.User(
      __typename = __typename!!,
      channel = _channel,
      primaryColorHex = _primaryColorHex,
      currentUserModelFragment = _currentUserModelFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.User) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    writer.name("channel")
    `GetUserProfileQuery_ResponseAdapter$Channel`.obj().nullable().toJson(writer, customScalarAdapters, value.channel)

    writer.name("primaryColorHex")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)

    // The fragment's fields go into the same object without a key of their own, after the three
    // fields above.
    `CurrentUserModelFragmentImpl_ResponseAdapter$CurrentUserModelFragment`.toJson(writer, customScalarAdapters, value.currentUserModelFragment)
  }
}

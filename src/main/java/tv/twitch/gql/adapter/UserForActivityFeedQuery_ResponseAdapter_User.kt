package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserForActivityFeedQuery
import tv.twitch.gql.fragment.`ChannelModelFragmentImpl_ResponseAdapter$ChannelModelFragment`

/**
 * A user combines __typename, self and the channel model fragment, all read from one JSON object.
 */
public object `UserForActivityFeedQuery_ResponseAdapter$User` : Adapter<UserForActivityFeedQuery.User> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename", "self")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserForActivityFeedQuery.User
      {
    var __typename: String? = null
    var self: UserForActivityFeedQuery.Self? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> self = `UserForActivityFeedQuery_ResponseAdapter$Self`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // The fragment reads its fields from the same object, so start over from its beginning
    reader.rewind()
    // The fragment may read __typename and self again. Fields not listed in RESPONSE_NAMES are
    // left for it to read.
    val channelModelFragment = `ChannelModelFragmentImpl_ResponseAdapter$ChannelModelFragment`.fromJson(reader,
        customScalarAdapters)
    // Throws if the object had no __typename.
    return UserForActivityFeedQuery.User(
        __typename = __typename!!,
        self = self,
        channelModelFragment = channelModelFragment)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserForActivityFeedQuery.User
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("self")
    `UserForActivityFeedQuery_ResponseAdapter$Self`.obj().nullable().toJson(writer, customScalarAdapters,
        value.self)
    // The fragment's fields are written into the same object after self, with no key of their own.
    `ChannelModelFragmentImpl_ResponseAdapter$ChannelModelFragment`.toJson(writer,
        customScalarAdapters, value.channelModelFragment)
  }
}

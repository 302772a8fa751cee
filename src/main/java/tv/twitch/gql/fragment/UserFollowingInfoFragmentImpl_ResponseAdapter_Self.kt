package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object `UserFollowingInfoFragmentImpl_ResponseAdapter$Self` : Adapter<UserFollowingInfoFragment.Self>
    {
  /**
   * Indices 0 and 1 map to the when branches in fromJson, so keep their order.
   */
  private val RESPONSE_NAMES = listOf("follower", "canFollow")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserFollowingInfoFragment.Self {
    var follower: UserFollowingInfoFragment.Follower? = null
    var canFollow: Boolean? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() handles the nested object's braces, and nullable() lets a JSON null follower pass
        // as null.
        0 -> follower =
            `UserFollowingInfoFragmentImpl_ResponseAdapter$Follower`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        1 -> canFollow = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // canFollow is required, so a response without it makes !! throw. A missing follower stays
    // null.
    return UserFollowingInfoFragment.Self(
      follower = follower,
      canFollow = canFollow!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserFollowingInfoFragment.Self
  ) {
    writer.name("follower")
    `UserFollowingInfoFragmentImpl_ResponseAdapter$Follower`.obj().nullable().toJson(writer,
        customScalarAdapters, value.follower)
    writer.name("canFollow")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.canFollow)
  }
}

package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.Time

object `UserFollowingInfoFragmentImpl_ResponseAdapter$Follower` : Adapter<UserFollowingInfoFragment.Follower> {
  /**
   * Each name's index here is its branch number in fromJson. Reorder the list and the branches
   * together, or values land in the wrong variable.
   */
  private val RESPONSE_NAMES = listOf("followedAt", "notificationSettings")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserFollowingInfoFragment.Follower {
    var followedAt: String? = null
    var notificationSettings: UserFollowingInfoFragment.NotificationSettings? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The Time scalar is kept as a String. nullable() lets a JSON null through as null.
        0 -> followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
            customScalarAdapters)
        1 -> notificationSettings =
            `UserFollowingInfoFragmentImpl_ResponseAdapter$NotificationSettings`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A field missing from the response leaves its variable null, which both properties accept.
    return UserFollowingInfoFragment.Follower(
      followedAt = followedAt,
      notificationSettings = notificationSettings
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserFollowingInfoFragment.Follower
  ) {
    writer.name("followedAt")
    customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.followedAt)
    writer.name("notificationSettings")
    `UserFollowingInfoFragmentImpl_ResponseAdapter$NotificationSettings`.obj().nullable().toJson(writer, customScalarAdapters, value.notificationSettings)
  }
}

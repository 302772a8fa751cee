/*
 * Maps the activity feed user query response between JSON and Kotlin models. Data holds a nullable
 * User. User reads __typename and self, then rewinds so that the channel model fragment can read
 * the same object. Self holds a nullable Follower, whose followedAt is a Time custom scalar
 * handled as a String by the adapter that customScalarAdapters holds for Time.type. User is read
 * through obj(true) at its only call site, so its object is buffered for the rewind.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserForActivityFeedQuery
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Time

object UserForActivityFeedQuery_ResponseAdapter {
  public object Data : Adapter<UserForActivityFeedQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserForActivityFeedQuery.Data
        {
      var user: UserForActivityFeedQuery.User? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object, which User.fromJson needs in order to rewind.
          0 -> user = UserForActivityFeedQuery_ResponseAdapter.User.obj(
              true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserForActivityFeedQuery.Data(
        user = user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserForActivityFeedQuery.Data
    ) {
      writer.name("user")
      UserForActivityFeedQuery_ResponseAdapter.User.obj(
          true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Wraps a single optional timestamp; followedAt stays null when the field is absent or JSON
   * null.
   */
  public object Follower : Adapter<UserForActivityFeedQuery.Follower> {
    private val RESPONSE_NAMES: List<String> = listOf("followedAt")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserForActivityFeedQuery.Follower {
      var followedAt: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // There is no fixed adapter for Time: the adapter is looked up in customScalarAdapters
          // under Time.type and typed as String, and nullable() lets a JSON null through.
          0 -> followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UserForActivityFeedQuery.Follower(
        followedAt = followedAt
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserForActivityFeedQuery.Follower
    ) {
      writer.name("followedAt")
      // Writes through the same Time adapter that fromJson uses, and nullable() turns a null
      // followedAt into JSON null.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer,
          customScalarAdapters, value.followedAt)
    }
  }

  public object Self : Adapter<UserForActivityFeedQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("follower")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserForActivityFeedQuery.Self
        {
      var follower: UserForActivityFeedQuery.Follower? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // Follower is read without buffering, because its fromJson never rewinds.
          0 -> follower = UserForActivityFeedQuery_ResponseAdapter.Follower.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UserForActivityFeedQuery.Self(
        follower = follower
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserForActivityFeedQuery.Self
    ) {
      writer.name("follower")
      UserForActivityFeedQuery_ResponseAdapter.Follower.obj().nullable().toJson(writer, customScalarAdapters,
          value.follower)
    }
  }

  /**
   * One user, read in two passes: the loop takes __typename and self, and the channel model
   * fragment then reads the whole object again.
   */
  public object User : Adapter<UserForActivityFeedQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "self")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserForActivityFeedQuery.User
        {
      var __typename: String? = null
      var self: UserForActivityFeedQuery.Self? = null
      // self is read during this first pass; it is not part of the fragment read that follows the
      // rewind.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> self = UserForActivityFeedQuery_ResponseAdapter.Self.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads its fields from the same object, so start over from its beginning
      reader.rewind()
      val channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader,
          customScalarAdapters)
      // __typename!! throws when the object lacked __typename; self may be null.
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
      UserForActivityFeedQuery_ResponseAdapter.Self.obj().nullable().toJson(writer, customScalarAdapters,
          value.self)
      // Fragment fields follow self inside the same JSON object, with no name written for the
      // fragment.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer,
          customScalarAdapters, value.channelModelFragment)
    }
  }
}

/*
 * Reads and writes the user following info fragment as a tree of four adapter objects.
 * UserFollowingInfoFragment holds an optional self; Self holds an optional follower and a required
 * canFollow; Follower holds an optional follow time and optional notification settings. Each level
 * reads its own keys and delegates nested objects to the next adapter through obj().nullable(), so
 * a JSON null at any level stops the descent there. None of these adapters rewinds, so the nested
 * objects are wrapped without buffering.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.StoriesChannelNotificationSettingState
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.StoriesChannelNotificationSettingState_ResponseAdapter

object UserFollowingInfoFragmentImpl_ResponseAdapter {
  object Follower : Adapter<tv.twitch.gql.fragment.UserFollowingInfoFragment.Follower> {
    private val RESPONSE_NAMES = listOf("followedAt", "notificationSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.UserFollowingInfoFragment.Follower {
      var followedAt: String? = null
      var notificationSettings: tv.twitch.gql.fragment.UserFollowingInfoFragment.NotificationSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // followedAt is a Time custom scalar kept as a String; because nullable() wraps the
          // registered adapter, a JSON null never reaches that adapter and becomes null.
          0 -> followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
              customScalarAdapters)
          // obj() without the buffered flag is enough here because NotificationSettings reads its
          // keys in a single pass.
          1 -> notificationSettings =
              NotificationSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are optional, so an empty follower object still builds a Follower with two
      // nulls.
      return tv.twitch.gql.fragment.UserFollowingInfoFragment.Follower(
        followedAt = followedAt,
        notificationSettings = notificationSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserFollowingInfoFragment.Follower
    ) {
      writer.name("followedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.followedAt)
      writer.name("notificationSettings")
      NotificationSettings.obj().nullable().toJson(writer, customScalarAdapters, value.notificationSettings)
    }
  }

  object NotificationSettings :
      Adapter<tv.twitch.gql.fragment.UserFollowingInfoFragment.NotificationSettings> {
    private val RESPONSE_NAMES = listOf("isEnabled", "storiesSettingState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.UserFollowingInfoFragment.NotificationSettings {
      var isEnabled: Boolean? = null
      var storiesSettingState: StoriesChannelNotificationSettingState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // storiesSettingState is an enum read through its own response adapter, with no nullable
          // wrapper.
          1 -> storiesSettingState = StoriesChannelNotificationSettingState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields here are required, so this is where a partial response fails: a missing
      // isEnabled or storiesSettingState throws at its !!.
      return tv.twitch.gql.fragment.UserFollowingInfoFragment.NotificationSettings(
        isEnabled = isEnabled!!,
        storiesSettingState = storiesSettingState!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserFollowingInfoFragment.NotificationSettings
    ) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("storiesSettingState")
      StoriesChannelNotificationSettingState_ResponseAdapter.toJson(writer, customScalarAdapters, value.storiesSettingState)
    }
  }

  object Self : Adapter<tv.twitch.gql.fragment.UserFollowingInfoFragment.Self>
      {
    private val RESPONSE_NAMES = listOf("follower", "canFollow")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.UserFollowingInfoFragment.Self {
      var follower: tv.twitch.gql.fragment.UserFollowingInfoFragment.Follower? = null
      var canFollow: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> follower =
              Follower.obj().nullable().fromJson(reader,
              customScalarAdapters)
          1 -> canFollow = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // canFollow is required while follower may be null, e.g. {"follower": null, "canFollow":
      // true} gives Self(follower = null, canFollow = true).
      return tv.twitch.gql.fragment.UserFollowingInfoFragment.Self(
        follower = follower,
        canFollow = canFollow!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserFollowingInfoFragment.Self
    ) {
      writer.name("follower")
      // Writes JSON null for a missing follower, matching the nullable read.
      Follower.obj().nullable().toJson(writer,
          customScalarAdapters, value.follower)
      writer.name("canFollow")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.canFollow)
    }
  }

  object UserFollowingInfoFragment :
      Adapter<tv.twitch.gql.fragment.UserFollowingInfoFragment> {
    private val RESPONSE_NAMES = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.UserFollowingInfoFragment {
      var self: tv.twitch.gql.fragment.UserFollowingInfoFragment.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> self =
              Self.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // With no !! here, a response without self still yields a fragment whose self is null.
      return tv.twitch.gql.fragment.UserFollowingInfoFragment(
        self = self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserFollowingInfoFragment
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer,
          customScalarAdapters, value.self)
    }
  }
}

/*
 * Reads and writes the response of GetUserProfileQuery. Data reads the optional user object in
 * buffered form. User first picks up __typename, channel and primaryColorHex, then rewinds the
 * same object so CurrentUserModelFragment can read its own fields from it. Channel, Home and
 * Preferences descend through home and preferences to a required heroPreset decoded by
 * HeroPreset_ResponseAdapter. Each toJson writes the same keys in list order, and User appends the
 * fragment's fields to its own object.
 */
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
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.CurrentUserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.adapter.HeroPreset_ResponseAdapter

object GetUserProfileQuery_ResponseAdapter {

  object Data : Adapter<GetUserProfileQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "user",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Data {
      var _user: GetUserProfileQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object. Without it, the rewind in User.fromJson could not
          // replay the object's keys for the fragment.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserProfileQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Data) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }


  object User : Adapter<GetUserProfileQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "channel",
      "primaryColorHex",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.User {
      // The variables are declared in a different order from RESPONSE_NAMES. This does not matter,
      // because the index from selectName, not the position of the key, decides which variable is
      // set.
      var _channel: GetUserProfileQuery.Channel? = null
      var _primaryColorHex: String? = null
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // channel is optional: a null or missing value leaves _channel null.
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null for primaryColorHex, unlike the
          // StringAdapter used for __typename.
          2 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // The fragment adapter reads from the start of the user object, so it also sees the keys
      // already consumed above.
      val _currentUserModelFragment = CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.fromJson(reader, customScalarAdapters)
      // Example: {"__typename": "User", "channel": null, "primaryColorHex": null} gives a User
      // with null channel and color, plus the fragment read from the same object. A missing
      // __typename makes the !! throw NullPointerException.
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
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)

      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)

      // Written without a name, so the fragment's fields land in the user object after
      // primaryColorHex, matching the second read in fromJson.
      CurrentUserModelFragmentImpl_ResponseAdapter.CurrentUserModelFragment.toJson(writer, customScalarAdapters, value.currentUserModelFragment)
    }
  }

  object Channel : Adapter<GetUserProfileQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "home",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Channel {
      var _home: GetUserProfileQuery.Home? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null "home" leaves _home null. The loop ends at the first result that is
          // not index 0.
          0 -> _home = Home.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserProfileQuery.Channel(
        home = _home
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Channel) {
      writer.name("home")
      Home.obj().nullable().toJson(writer, customScalarAdapters, value.home)
    }
  }

  object Home : Adapter<GetUserProfileQuery.Home> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "preferences",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Home {
      var _preferences: GetUserProfileQuery.Preferences? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Same pattern one level deeper: absent or null preferences become null.
          0 -> _preferences = Preferences.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetUserProfileQuery.Home(
        preferences = _preferences
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Home) {
      writer.name("preferences")
      Preferences.obj().nullable().toJson(writer, customScalarAdapters, value.preferences)
    }
  }


  object Preferences : Adapter<GetUserProfileQuery.Preferences> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "heroPreset",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Preferences {
      var _heroPreset_: HeroPreset? = null
      // The labeled loop lets break@loop leave the while loop directly from inside the when.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This is not wrapped in nullable(), so heroPreset must hold a value that
          // HeroPreset_ResponseAdapter accepts.
          0 -> _heroPreset_ = HeroPreset_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // A missing heroPreset leaves _heroPreset_ null, so the !! throws NullPointerException.
      // Nothing here catches it, so the exception leaves every enclosing fromJson above this one.
      return GetUserProfileQuery.Preferences(
        heroPreset = _heroPreset_!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserProfileQuery.Preferences) {
      writer.name("heroPreset")
      // Writes heroPreset through the same adapter that reads it.
      HeroPreset_ResponseAdapter.toJson(writer, customScalarAdapters, value.heroPreset)
    }
  }
}

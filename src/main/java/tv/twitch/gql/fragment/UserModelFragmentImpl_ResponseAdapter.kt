/*
 * Converts UserModelFragment and its nested Roles object to and from JSON.
 * UserModelFragment.fromJson walks the object's fields and stores each one in a nullable local. It
 * hands the roles field to Roles through obj() and nullable(). The two adapters share only the
 * reader and the customScalarAdapters passed down. Five fields are required and checked with !! at
 * the end, while the rest may be null or absent; toJson writes the eleven names back in list
 * order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UserModelFragmentImpl_ResponseAdapter {
  public object UserModelFragment : Adapter<tv.twitch.gql.fragment.UserModelFragment> {
    /**
     * A name's index in this list equals its branch number in fromJson, so roles must stay at 8
     * and hasTurbo at 10 unless the when branches move with them.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "primaryColorHex", "chatColor", "description", "profileImageURL", "bannerImageURL", "roles", "createdAt", "hasTurbo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserModelFragment {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _primaryColorHex: String? = null
      var _chatColor: String? = null
      var _description: String? = null
      var _profileImageURL: String? = null
      var _bannerImageURL: String? = null
      var _roles: tv.twitch.gql.fragment.UserModelFragment.Roles? = null
      var _createdAt: String? = null
      var _hasTurbo: Boolean? = null

      // Fields are taken in whatever order the response has them. The loop stops once selectName
      // returns an index outside 0..10.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // Branches 3 to 7 use NullableStringAdapter, so a JSON null is stored as null and later
          // passed to the constructor without a check.
          3 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _bannerImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() reads the nested braces, and nullable() lets a JSON null roles through as null
          // without calling Roles.fromJson.
          8 -> _roles = Roles.obj().nullable().fromJson(reader, customScalarAdapters)
          // createdAt is read here as a plain required string, with no custom scalar adapter.
          9 -> _createdAt = StringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _hasTurbo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, login, displayName, createdAt and hasTurbo are unwrapped with !!, so a response
      // missing any of them throws NullPointerException. For example, a response with only id and
      // login fails at displayName, since the arguments are evaluated in the order written. The
      // other six fields are passed on as read and are null if absent.
      return tv.twitch.gql.fragment.UserModelFragment(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!,
        primaryColorHex = _primaryColorHex,
        chatColor = _chatColor,
        description = _description,
        profileImageURL = _profileImageURL,
        bannerImageURL = _bannerImageURL,
        roles = _roles,
        createdAt = _createdAt!!,
        hasTurbo = _hasTurbo!!
      )
    }

    /**
     * Writes the eleven pairs in RESPONSE_NAMES order without opening an object, so the caller
     * supplies the braces. Each nullable field goes through a nullable adapter, so a null value is
     * written as its name followed by null rather than being skipped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
      writer.name("chatColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("bannerImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerImageURL)
      writer.name("roles")
      Roles.obj().nullable().toJson(writer, customScalarAdapters, value.roles)
      writer.name("createdAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("hasTurbo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasTurbo)
    }
  }

  /**
   * Reads and writes the roles object, whose only field, isStaff, may be null.
   */
  public object Roles : Adapter<tv.twitch.gql.fragment.UserModelFragment.Roles> {
    private val RESPONSE_NAMES: List<String> = listOf("isStaff")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UserModelFragment.Roles {
      var _isStaff: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null. An object without isStaff also leaves the
          // local null, so a missing or null flag never makes Roles fail.
          0 -> _isStaff = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No !! here, so an empty roles object {} gives Roles(isStaff = null).
      return tv.twitch.gql.fragment.UserModelFragment.Roles(
        isStaff = _isStaff
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UserModelFragment.Roles,
    ) {
      writer.name("isStaff")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isStaff)
    }
  }
}

/*
 * Converts the InsightsUserFragment to and from JSON, with a nested Followers adapter for the
 * followers object. The outer adapter requires id, login and displayName. It accepts JSON null or
 * absence for profileImageURL, isPartner and followers, and Followers itself holds one nullable
 * integer. Reading collects keys in any order and unwraps only the required ones; writing emits
 * every name in list order, nulls included.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object InsightsUserFragmentImpl_ResponseAdapter {
  public object InsightsUserFragment : Adapter<tv.twitch.gql.fragment.InsightsUserFragment> {
    /**
     * Each index is the selectName result for that key and must match its when branch below; for
     * example, isPartner is 4.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "profileImageURL", "isPartner", "followers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.InsightsUserFragment {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _isPartner: Boolean? = null
      var _followers: tv.twitch.gql.fragment.InsightsUserFragment.Followers? = null

      // The loop ends once selectName finds no further listed key, so key order in the JSON does
      // not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isPartner = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // followers may be null as a whole. When present, its object is read through obj() by
          // the Followers adapter without buffering, since Followers never rewinds.
          5 -> _followers = Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id, login and displayName go through !!, so a response lacking login throws here,
      // while one lacking profileImageURL just yields null for it.
      return tv.twitch.gql.fragment.InsightsUserFragment(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL,
        isPartner = _isPartner,
        followers = _followers
      )
    }

    /**
     * Writes name/value pairs only; the caller must open and close the enclosing JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.InsightsUserFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("isPartner")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPartner)
      writer.name("followers")
      Followers.obj().nullable().toJson(writer, customScalarAdapters, value.followers)
    }
  }

  public object Followers : Adapter<tv.twitch.gql.fragment.InsightsUserFragment.Followers> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    /**
     * For {"totalCount": 12} the result is Followers(totalCount = 12). For {} or {"totalCount":
     * null} it is Followers(totalCount = null), since nothing here is unwrapped with !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.InsightsUserFragment.Followers {
      var _totalCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.InsightsUserFragment.Followers(
        totalCount = _totalCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.InsightsUserFragment.Followers,
    ) {
      // totalCount is always written, as JSON null when it has no value, so the output never omits
      // the key.
      writer.name("totalCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }
}

/*
 * Converts the three-string user fragment between Apollo's streaming JSON and the
 * HypeTrainConductorUser class. fromJson accepts the keys in any order by matching each one
 * against RESPONSE_NAMES, then builds the object once the loop ends. toJson writes the same three
 * keys back in a fixed order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HypeTrainConductorUserImpl_ResponseAdapter {
  object HypeTrainConductorUser : Adapter<tv.twitch.gql.fragment.HypeTrainConductorUser> {
    /**
     * The list positions are the indexes that selectName returns and the when branches in fromJson
     * test: 0 is id, 1 is displayName, 2 is login.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainConductorUser {
      // If a key appears twice, its later value replaces the earlier one.
      var _id: String? = null
      var _displayName: String? = null
      var _login: String? = null
      while (true) {
        // Any result other than 0, 1 or 2 ends the loop, and fromJson then builds the object from
        // what was read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws NullPointerException when its key never appeared, so a response missing any
      // field fails here instead of yielding a partial object.
      return tv.twitch.gql.fragment.HypeTrainConductorUser(
        id = _id!!,
        displayName = _displayName!!,
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainConductorUser
    ) {
      // Only field names and values are written here, so the caller must open and close the
      // enclosing JSON object.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}

/*
 * Converts the JSON response of DebugRaiderQuery into its Data and User models and back. Data
 * reads the single top-level "user" field and passes the nested object to User through
 * Adapters.obj, which opens and closes that JSON object, so User only walks the name/value pairs
 * inside it. Both adapters hold nothing but a fixed list of names, so one instance can serve every
 * call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DebugRaiderQuery

public object DebugRaiderQuery_ResponseAdapter {
  public object Data : Adapter<DebugRaiderQuery.Data> {
    /**
     * selectName returns a name's position in this list, so the when branches below must follow
     * the same order.
     */
    private val RESPONSE_NAMES: List<String> =
      listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugRaiderQuery.Data {
      var _user: DebugRaiderQuery.User? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or a missing "user" field both leave _user null, which Data accepts.
          0 -> _user = Adapters.nullable(Adapters.obj(User)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DebugRaiderQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DebugRaiderQuery.Data,
    ) {
      writer.name("user")
      Adapters.nullable(Adapters.obj(User)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<DebugRaiderQuery.User> {
    private val RESPONSE_NAMES: List<String> =
      listOf("displayName", "id", "login", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugRaiderQuery.User {
      var _displayName: String? = null
      var _id: String? = null
      var _login: String? = null
      var _profileImageURL: String? = null
      while(true) {
        // Each returned index fills its matching slot; for example "login" gives 2 and fills
        // _login. A repeated name overwrites the earlier value, and any index not listed ends the
        // loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _profileImageURL = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // displayName, id and login must have appeared, or the !! throws; profileImageURL may be
      // absent or null.
      return DebugRaiderQuery.User(
        displayName = _displayName!!,
        id = _id!!,
        login = _login!!,
        profileImageURL = _profileImageURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DebugRaiderQuery.User,
    ) {
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("profileImageURL")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }
}

/*
 * Converts the CanDropInQuery response between JSON and its Kotlin model, with one adapter object
 * for each nesting level: Data holds an optional user, User holds an optional self, and Self holds
 * the required canGuestStarDropIn boolean. Each fromJson reads the keys of its own object and
 * hands a nested object to the next adapter through obj().nullable(), which reads inside the
 * nested JSON object and passes a JSON null through as null. Each toJson writes the same keys back
 * in the same nesting.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CanDropInQuery

public object CanDropInQuery_ResponseAdapter {
  public object Data : Adapter<CanDropInQuery.Data> {
    /**
     * selectName returns a name's position in this list, so "user" is index 0, which is the branch
     * that fromJson matches.
     */
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "user",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CanDropInQuery.Data {
      // Stays null if the key is absent or its value is JSON null, so a missing user gives
      // Data(user = null) rather than an error.
      var _user: CanDropInQuery.User? = null
      // Reads keys until selectName returns anything other than 0, which ends the loop.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = CanDropInQuery_ResponseAdapter.User.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CanDropInQuery.Data(
        user = _user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanDropInQuery.Data,
    ) {
      // Writes only the member name and value; the enclosing braces come from the caller, so a
      // null user produces "user": null.
      writer.name("user")
      CanDropInQuery_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters,
          value.user)
    }
  }

  public object User : Adapter<CanDropInQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "self",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CanDropInQuery.User {
      var _self: CanDropInQuery.Self? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = CanDropInQuery_ResponseAdapter.Self.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CanDropInQuery.User(
        self = _self
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanDropInQuery.User,
    ) {
      writer.name("self")
      CanDropInQuery_ResponseAdapter.Self.obj().nullable().toJson(writer, customScalarAdapters,
          value.self)
    }
  }

  public object Self : Adapter<CanDropInQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "canGuestStarDropIn",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CanDropInQuery.Self {
      var _canGuestStarDropIn: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _canGuestStarDropIn = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike user and self, this field is required: if canGuestStarDropIn never appeared, the
      // variable is still null and !! throws NullPointerException.
      return CanDropInQuery.Self(
        canGuestStarDropIn = _canGuestStarDropIn!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanDropInQuery.Self,
    ) {
      writer.name("canGuestStarDropIn")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.canGuestStarDropIn)
    }
  }
}

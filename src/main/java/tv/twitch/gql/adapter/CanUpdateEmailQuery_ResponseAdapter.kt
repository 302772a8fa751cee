/*
 * Converts the CanUpdateEmailQuery response between JSON and its Kotlin model, descending from
 * Data to an optional currentUser, then an optional accountHealth, and finally the required
 * isEmailUpdateable flag. Each level has its own adapter object that reads only its listed key and
 * delegates the nested object to the next adapter. The two outer levels tolerate missing or null
 * values, while the innermost boolean must be present for parsing to succeed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CanUpdateEmailQuery

public object CanUpdateEmailQuery_ResponseAdapter {
  public object Data : Adapter<CanUpdateEmailQuery.Data> {
    /**
     * Index 0 in this list is "currentUser"; adding a field means adding a name here and a
     * matching when branch at the same index.
     */
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "currentUser",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CanUpdateEmailQuery.Data {
      // An absent or JSON-null currentUser leaves this null, which Data accepts because its field
      // is nullable.
      var _currentUser: CanUpdateEmailQuery.CurrentUser? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The obj() wrapper makes CurrentUser read inside the nested JSON object, and nullable()
          // returns null for a JSON null before CurrentUser is used.
          0 -> _currentUser = CanUpdateEmailQuery_ResponseAdapter.CurrentUser.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CanUpdateEmailQuery.Data(
        currentUser = _currentUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanUpdateEmailQuery.Data,
    ) {
      writer.name("currentUser")
      CanUpdateEmailQuery_ResponseAdapter.CurrentUser.obj().nullable().toJson(writer,
          customScalarAdapters, value.currentUser)
    }
  }

  public object CurrentUser : Adapter<CanUpdateEmailQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "accountHealth",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CanUpdateEmailQuery.CurrentUser {
      // A missing accountHealth is allowed and becomes null in CurrentUser, just as a missing
      // currentUser does one level up.
      var _accountHealth: CanUpdateEmailQuery.AccountHealth? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accountHealth = CanUpdateEmailQuery_ResponseAdapter.AccountHealth.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CanUpdateEmailQuery.CurrentUser(
        accountHealth = _accountHealth
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanUpdateEmailQuery.CurrentUser,
    ) {
      // The field is written even when it is null, so serialized output always contains the
      // accountHealth key.
      writer.name("accountHealth")
      CanUpdateEmailQuery_ResponseAdapter.AccountHealth.obj().nullable().toJson(writer,
          customScalarAdapters, value.accountHealth)
    }
  }

  public object AccountHealth : Adapter<CanUpdateEmailQuery.AccountHealth> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "isEmailUpdateable",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CanUpdateEmailQuery.AccountHealth {
      var _isEmailUpdateable: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEmailUpdateable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Here a missing isEmailUpdateable is an error: !! throws NullPointerException instead of
      // building AccountHealth with a default value.
      return CanUpdateEmailQuery.AccountHealth(
        isEmailUpdateable = _isEmailUpdateable!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanUpdateEmailQuery.AccountHealth,
    ) {
      writer.name("isEmailUpdateable")
      // Written as a plain boolean with no nullable wrapper, matching the non-null field read in
      // fromJson.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmailUpdateable)
    }
  }
}

/*
 * Parses and writes the JSON reply of AccountConnectionSetQuery with one adapter object per level,
 * from currentUser down to accountConnections. The accountConnections level reads __typename and
 * then hands the same JSON object to the fragment's adapter. Each fromJson loops on selectName
 * over its RESPONSE_NAMES, keeps matches in local variables, and builds the data class once
 * selectName returns no listed index. Each toJson writes the same fields back in fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AccountConnectionSetQuery
import tv.twitch.gql.fragment.AccountConnectionSetFragment
import tv.twitch.gql.fragment.AccountConnectionSetFragmentImpl_ResponseAdapter

object AccountConnectionSetQuery_ResponseAdapter {
  object Data : Adapter<AccountConnectionSetQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountConnectionSetQuery.Data {
      var _currentUser: AccountConnectionSetQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null for currentUser into a Kotlin null, and obj() opens and
          // closes the nested JSON object around CurrentUser.fromJson.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AccountConnectionSetQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AccountConnectionSetQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AccountConnectionSetQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("accountConnections")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountConnectionSetQuery.CurrentUser {
      var _accountConnections: AccountConnectionSetQuery.AccountConnections? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the accountConnections object so that AccountConnections.fromJson
          // can rewind and read it a second time for the fragment; the rewind below depends on
          // this buffering.
          0 -> _accountConnections = AccountConnections.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AccountConnectionSetQuery.CurrentUser(
        accountConnections = _accountConnections!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AccountConnectionSetQuery.CurrentUser,
    ) {
      writer.name("accountConnections")
      AccountConnections.obj(true).toJson(writer, customScalarAdapters, value.accountConnections)
    }
  }

  object AccountConnections : Adapter<AccountConnectionSetQuery.AccountConnections> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountConnectionSetQuery.AccountConnections {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns to the start of this object, so the fragment adapter sees every field
      // again, including __typename, which is all the loop above needed.
      reader.rewind()
      val _accountConnectionSetFragment = AccountConnectionSetFragmentImpl_ResponseAdapter.AccountConnectionSetFragment.fromJson(reader, customScalarAdapters)

      return AccountConnectionSetQuery.AccountConnections(
        __typename = ___typename!!,
        accountConnectionSetFragment = _accountConnectionSetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AccountConnectionSetQuery.AccountConnections,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its own fields into the same object right after __typename,
      // mirroring how fromJson read both from one object.
      AccountConnectionSetFragmentImpl_ResponseAdapter.AccountConnectionSetFragment.toJson(writer, customScalarAdapters, value.accountConnectionSetFragment)
    }
  }
}

/*
 * Parses the CheerInfoQuery response and writes it back. The response is a nullable user with a
 * nullable cheer, which holds a list of cheer groups. Data, User and Cheer each read one key and
 * pass the nested object to the next adapter through obj(), which opens and closes it. Each cheer
 * group is read twice: CheerGroup takes __typename, then rewinds so that
 * CheermoteGroupFragmentImpl_ResponseAdapter can read the same object. That replay relies on the
 * obj(true) buffering used in Cheer.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CheerInfoQuery
import tv.twitch.gql.fragment.CheermoteGroupFragment
import tv.twitch.gql.fragment.CheermoteGroupFragmentImpl_ResponseAdapter

object CheerInfoQuery_ResponseAdapter {
  object Data : Adapter<CheerInfoQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheerInfoQuery.Data {
      var _user: CheerInfoQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null user gives Data(user = null) instead of failing.
      return CheerInfoQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CheerInfoQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CheerInfoQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("cheer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheerInfoQuery.User {
      var _cheer: CheerInfoQuery.Cheer? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // cheer may be null in the response; it reaches Cheer.fromJson only when it is an
          // object.
          0 -> _cheer = Cheer.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CheerInfoQuery.User(
        cheer = _cheer
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CheerInfoQuery.User,
    ) {
      writer.name("cheer")
      Cheer.obj().nullable().toJson(writer, customScalarAdapters, value.cheer)
    }
  }

  object Cheer : Adapter<CheerInfoQuery.Cheer> {
    val RESPONSE_NAMES: List<String> = listOf("cheerGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheerInfoQuery.Cheer {
      var _cheerGroups: List<CheerInfoQuery.CheerGroup>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers every element of the array, and the rewind in CheerGroup.fromJson
          // depends on that buffering to replay the element.
          0 -> _cheerGroups = CheerGroup.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // cheerGroups is required, but an empty array is accepted and gives an empty list.
      return CheerInfoQuery.Cheer(
        cheerGroups = _cheerGroups!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CheerInfoQuery.Cheer,
    ) {
      writer.name("cheerGroups")
      CheerGroup.obj(true).list().toJson(writer, customScalarAdapters, value.cheerGroups)
    }
  }

  object CheerGroup : Adapter<CheerInfoQuery.CheerGroup> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheerInfoQuery.CheerGroup {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the buffered element so the fragment adapter reads all of its
      // keys, including the __typename consumed above.
      reader.rewind()
      val _cheermoteGroupFragment = CheermoteGroupFragmentImpl_ResponseAdapter.CheermoteGroupFragment.fromJson(reader, customScalarAdapters)

      // __typename must be present or !! throws; the fragment is built from the same JSON object.
      return CheerInfoQuery.CheerGroup(
        __typename = ___typename!!,
        cheermoteGroupFragment = _cheermoteGroupFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CheerInfoQuery.CheerGroup,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adds its keys to the same JSON object right after __typename, not under a
      // nested key.
      CheermoteGroupFragmentImpl_ResponseAdapter.CheermoteGroupFragment.toJson(writer, customScalarAdapters, value.cheermoteGroupFragment)
    }
  }
}

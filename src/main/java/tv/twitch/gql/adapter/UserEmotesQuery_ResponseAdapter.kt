/*
 * Converts the user emotes query response between JSON and Kotlin models. Data reads currentUser,
 * CurrentUser reads its id and a nullable array of emote sets, and each EmoteSet reads __typename,
 * rewinds, and lets the emote set fragment read the rest of the same object. The array elements
 * are read through obj(true), so each element is buffered and can be rewound. toJson follows the
 * same tree and writes fragment fields flat beside __typename.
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
import tv.twitch.gql.UserEmotesQuery
import tv.twitch.gql.fragment.EmoteSetFragmentImpl_ResponseAdapter

object UserEmotesQuery_ResponseAdapter {
  public object CurrentUser : Adapter<UserEmotesQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "emoteSets")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserEmotesQuery.CurrentUser {
      var _id: String? = null
      var emoteSets: List<UserEmotesQuery.EmoteSet>? = null
      // selectName matches field names in any order; the loop stops when it returns an index
      // outside 0 and 1.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array, nullable() lets the whole array be null, and obj(true)
          // buffers each element for EmoteSet's rewind.
          1 -> emoteSets = UserEmotesQuery_ResponseAdapter.EmoteSet.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id!! throws when id was absent, so a response without an id fails rather than yielding a
      // user with no id.
      return UserEmotesQuery.CurrentUser(
        id = _id!!,
        emoteSets = emoteSets
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserEmotesQuery.CurrentUser
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("emoteSets")
      UserEmotesQuery_ResponseAdapter.EmoteSet.obj(
          true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.emoteSets)
    }
  }

  public object Data : Adapter<UserEmotesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserEmotesQuery.Data
        {
      var currentUser: UserEmotesQuery.CurrentUser? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> currentUser = UserEmotesQuery_ResponseAdapter.CurrentUser.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UserEmotesQuery.Data(
        currentUser = currentUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserEmotesQuery.Data
    ) {
      writer.name("currentUser")
      UserEmotesQuery_ResponseAdapter.CurrentUser.obj().nullable().toJson(writer, customScalarAdapters,
          value.currentUser)
    }
  }

  /**
   * One emote set: this adapter reads only __typename, and the fragment supplies the rest.
   */
  public object EmoteSet : Adapter<UserEmotesQuery.EmoteSet> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserEmotesQuery.EmoteSet {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads its fields from the same object, so start over from its beginning
      reader.rewind()
      // The fragment starts from the rewound object, so it sees every field again, including
      // __typename, which the loop has already read.
      val emoteSetFragment = EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.fromJson(reader,
          customScalarAdapters)
      return UserEmotesQuery.EmoteSet(
          __typename = __typename!!,
          emoteSetFragment = emoteSetFragment)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserEmotesQuery.EmoteSet
    ) {
      // __typename is written first, and then the fragment adds its fields to the same open object
      // under no name of its own.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.toJson(writer, customScalarAdapters, value.emoteSetFragment)
    }
  }
}

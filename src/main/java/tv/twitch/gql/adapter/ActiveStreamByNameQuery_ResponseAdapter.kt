/*
 * Converts the JSON response of the active-stream-by-name query to and from its Kotlin model. Data
 * reads the single "user" field and passes that object to User. User first reads "__typename",
 * then rewinds the reader twice so that the ad-properties fragment adapter and the active-stream
 * fragment adapter each parse the same user object from its start. Writing follows the same path:
 * "__typename" first, then each fragment adapter's output.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ActiveStreamByNameQuery
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.AdPropertiesFragmentImpl_ResponseAdapter

object ActiveStreamByNameQuery_ResponseAdapter {
  object Data : Adapter<ActiveStreamByNameQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ActiveStreamByNameQuery.Data {
      var user:
          ActiveStreamByNameQuery.User? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The true argument to _obj asks for a buffered object, which User.fromJson needs
          // because it calls rewind to reread the user fields. If the key is missing or the value
          // is JSON null, user stays null.
          0 -> user = Adapters._nullable(Adapters._obj(User, true)).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return ActiveStreamByNameQuery.Data(
        user = user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveStreamByNameQuery.Data
    ) {
      // The key is written even when value.user is null, and the nullable wrapper then writes a
      // JSON null.
      writer.name("user")
      Adapters._nullable(Adapters._obj(User,
          true)).toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ActiveStreamByNameQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ActiveStreamByNameQuery.User {
      // This stays null unless the "__typename" key is read, and the !! below then throws, so a
      // user object without it fails to parse.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each fragment adapter has to start at the beginning of the buffered user object, so the
      // reader is rewound before each one. Without a rewind, the reader would still be where the
      // previous pass stopped.
      reader.rewind()
      val adPropertiesFragment = AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.fromJson(reader, customScalarAdapters)
      reader.rewind()
      val activeStreamResponseModelFragment = ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.fromJson(reader, customScalarAdapters)
      return ActiveStreamByNameQuery.User(
        __typename = __typename!!,
        adPropertiesFragment = adPropertiesFragment,
        activeStreamResponseModelFragment = activeStreamResponseModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveStreamByNameQuery.User
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.toJson(writer, customScalarAdapters, value.adPropertiesFragment)
      ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.toJson(writer, customScalarAdapters, value.activeStreamResponseModelFragment)
    }
  }
}

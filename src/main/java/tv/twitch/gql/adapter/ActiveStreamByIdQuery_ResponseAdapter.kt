/*
 * Converts the JSON response of the active-stream-by-id query to and from its Kotlin model
 * objects. Data reads the optional "user" object and passes it to User. User reads __typename,
 * then replays the same buffered object twice: once into the ad-properties fragment and once into
 * the active-stream fragment. Writing mirrors this by emitting the typename and then letting both
 * fragment adapters add their fields to that same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ActiveStreamByIdQuery
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.AdPropertiesFragmentImpl_ResponseAdapter

object ActiveStreamByIdQuery_ResponseAdapter {
  object Data : Adapter<ActiveStreamByIdQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveStreamByIdQuery.Data {
      var _user: ActiveStreamByIdQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole user object, and that buffering is what lets User call
          // reader.rewind() later. nullable() turns a JSON null into a null user.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActiveStreamByIdQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveStreamByIdQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ActiveStreamByIdQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveStreamByIdQuery.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The loop only picks out __typename. Any other selectName result ends it, so the reader
          // is left part-way through the object.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding returns to the start of the buffered object so the fragment adapter sees every
      // field, including those the loop passed over. The second rewind below is needed because
      // this first fragment read moves the reader on again.
      reader.rewind()
      val _adPropertiesFragment = AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.fromJson(reader, customScalarAdapters)

      reader.rewind()
      val _activeStreamResponseModelFragment = ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if the object has no such key, the variable stays null and !!
      // throws.
      return ActiveStreamByIdQuery.User(
        __typename = ___typename!!,
        adPropertiesFragment = _adPropertiesFragment,
        activeStreamResponseModelFragment = _activeStreamResponseModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveStreamByIdQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name() comes before the fragment writes, so their fields go into the same user object
      // as __typename.
      AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.toJson(writer, customScalarAdapters, value.adPropertiesFragment)

      ActiveStreamResponseModelFragmentImpl_ResponseAdapter.ActiveStreamResponseModelFragment.toJson(writer, customScalarAdapters, value.activeStreamResponseModelFragment)
    }
  }
}

/*
 * Converts the HypeTrainConductor fragment between JSON and its data classes, with one adapter
 * object per class. The outer adapter reads source, participation and user by name and hands each
 * participation element and the user to nested adapters through buffered object wrappers. Each
 * nested adapter reads __typename, rewinds, then reads the same JSON object again through another
 * fragment's adapter. Writing reverses this, flattening the typename and the fragment fields back
 * into one object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainParticipationSource
import tv.twitch.gql.type.adapter.HypeTrainParticipationSource_ResponseAdapter

object HypeTrainConductorImpl_ResponseAdapter {
  object HypeTrainConductor : Adapter<tv.twitch.gql.fragment.HypeTrainConductor> {
    /**
     * Order matters: selectName returns an index into this list and the when in fromJson maps it
     * to a field, so "user" at index 2 goes to the User adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("source", "participation", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConductor {
      var source: HypeTrainParticipationSource? = null
      var participation: List<tv.twitch.gql.fragment.HypeTrainConductor.Participation>? = null
      var user: tv.twitch.gql.fragment.HypeTrainConductor.User? = null
      // Fields may arrive in any order; each matched name sets its variable, and any other result
      // from selectName ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> source = HypeTrainParticipationSource_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // The true flag makes _obj buffer each element so the Participation adapter can rewind
          // it; a JSON array of two objects yields two Participation values.
          1 -> participation = Adapters._list(Adapters._obj(Participation, true)).fromJson(reader, customScalarAdapters)
          2 -> user = Adapters._obj(User, true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A field absent from the JSON stays null and the !! throws, so all three fields are
      // required.
      return tv.twitch.gql.fragment.HypeTrainConductor(
        source = source!!,
        participation = participation!!,
        user = user!!
      )
    }

    /**
     * Writes the fields only, in the fixed order source, participation, user, with no beginObject
     * or endObject, so the caller must open and close the enclosing object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConductor
    ) {
      writer.name("source")
      HypeTrainParticipationSource_ResponseAdapter.toJson(writer, customScalarAdapters, value.source)
      writer.name("participation")
      Adapters._list(Adapters._obj(Participation, true)).toJson(writer, customScalarAdapters, value.participation)
      writer.name("user")
      Adapters._obj(User, true).toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Participation : Adapter<tv.twitch.gql.fragment.HypeTrainConductor.Participation> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConductor.Participation {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the reader to the start of this buffered object so the fragment adapter sees every
      // field again, including those the loop above did not take.
      reader.rewind()
      val hypeTrainParticipation = HypeTrainParticipationImpl_ResponseAdapter.HypeTrainParticipation.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainConductor.Participation(
        __typename = __typename!!,
        hypeTrainParticipation = hypeTrainParticipation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConductor.Participation
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the same object as __typename, so the output is one flat
      // object rather than a nested one.
      HypeTrainParticipationImpl_ResponseAdapter.HypeTrainParticipation.toJson(writer, customScalarAdapters, value.hypeTrainParticipation)
    }
  }

  object User : Adapter<tv.twitch.gql.fragment.HypeTrainConductor.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConductor.User {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same rewind as in Participation: the object buffered by _obj(User, true) is read a second
      // time, now by the HypeTrainConductorUser adapter.
      reader.rewind()
      val hypeTrainConductorUser = HypeTrainConductorUserImpl_ResponseAdapter.HypeTrainConductorUser.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.HypeTrainConductor.User(
        __typename = __typename!!,
        hypeTrainConductorUser = hypeTrainConductorUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConductor.User
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // As in Participation, the user fragment's fields follow __typename in one object.
      HypeTrainConductorUserImpl_ResponseAdapter.HypeTrainConductorUser.toJson(writer, customScalarAdapters, value.hypeTrainConductorUser)
    }
  }
}

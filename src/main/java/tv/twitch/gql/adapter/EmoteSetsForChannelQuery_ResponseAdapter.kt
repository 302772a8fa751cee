/*
 * Reads and writes the EmoteSetsForChannelQuery response. Data holds an optional user, whose
 * channel lists local emote sets and whose subscription products list emote groups. Local emote
 * sets and emote groups both read only __typename, then rewind their buffered object so the shared
 * emote set fragment adapter can read the rest. The lists in this file allow null both for the
 * whole list and for each entry. Each fromJson uses the same selectName loop, so a key missing
 * from the response leaves its field null, and only the __typename fields are forced with !!.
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
import tv.twitch.gql.EmoteSetsForChannelQuery
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.fragment.EmoteSetFragmentImpl_ResponseAdapter

object EmoteSetsForChannelQuery_ResponseAdapter {
  object Data : Adapter<EmoteSetsForChannelQuery.Data> {
    /**
     * Only "user" is wanted; selectName returns 0 for it.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery.Data {
      var _user: EmoteSetsForChannelQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing user gives Data with user null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteSetsForChannelQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteSetsForChannelQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<EmoteSetsForChannelQuery.User> {
    /**
     * channel is index 0 and subscriptionProducts is index 1, matching the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("channel", "subscriptionProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery.User {
      var _channel: EmoteSetsForChannelQuery.Channel? = null
      var _subscriptionProducts: List<EmoteSetsForChannelQuery.SubscriptionProduct?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          // Read the chain from the outside in: the field may be null, it is a JSON array, and
          // each entry may be null or a product object. Example: [null] gives a one-element list
          // holding null, not an empty list.
          1 -> _subscriptionProducts = SubscriptionProduct.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteSetsForChannelQuery.User(
        channel = _channel,
        subscriptionProducts = _subscriptionProducts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteSetsForChannelQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)

      writer.name("subscriptionProducts")
      SubscriptionProduct.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.subscriptionProducts)
    }
  }

  object Channel : Adapter<EmoteSetsForChannelQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("localEmoteSets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery.Channel {
      var _localEmoteSets: List<EmoteSetsForChannelQuery.LocalEmoteSet?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Entries are read with obj(true), so each LocalEmoteSet object is buffered and can be
          // rewound in its fromJson.
          0 -> _localEmoteSets = LocalEmoteSet.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteSetsForChannelQuery.Channel(
        localEmoteSets = _localEmoteSets
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteSetsForChannelQuery.Channel,
    ) {
      writer.name("localEmoteSets")
      LocalEmoteSet.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.localEmoteSets)
    }
  }

  object LocalEmoteSet : Adapter<EmoteSetsForChannelQuery.LocalEmoteSet> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery.LocalEmoteSet {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind to the first key of the buffered set object, so the fragment adapter reads its own
      // fields from it, including ones not in RESPONSE_NAMES.
      reader.rewind()
      val _emoteSetFragment = EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.fromJson(reader, customScalarAdapters)

      // A set object without __typename throws NullPointerException at !!.
      return EmoteSetsForChannelQuery.LocalEmoteSet(
        __typename = ___typename!!,
        emoteSetFragment = _emoteSetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteSetsForChannelQuery.LocalEmoteSet,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written straight into the set object after __typename, under no
      // key of their own.
      EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.toJson(writer, customScalarAdapters, value.emoteSetFragment)
    }
  }

  object SubscriptionProduct : Adapter<EmoteSetsForChannelQuery.SubscriptionProduct> {
    val RESPONSE_NAMES: List<String> = listOf("emoteGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery.SubscriptionProduct {
      var _emoteGroups: List<EmoteSetsForChannelQuery.EmoteGroup?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each group so EmoteGroup can rewind it. As with products, both the
          // list and its entries may be null.
          0 -> _emoteGroups = EmoteGroup.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteSetsForChannelQuery.SubscriptionProduct(
        emoteGroups = _emoteGroups
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteSetsForChannelQuery.SubscriptionProduct,
    ) {
      writer.name("emoteGroups")
      EmoteGroup.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.emoteGroups)
    }
  }

  object EmoteGroup : Adapter<EmoteSetsForChannelQuery.EmoteGroup> {
    /**
     * EmoteGroup parses exactly like LocalEmoteSet and fills the same fragment type, but it
     * produces a separate model class.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery.EmoteGroup {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop has consumed the group's keys, so the reader must go back to the start before the
      // fragment adapter can read them again.
      reader.rewind()
      val _emoteSetFragment = EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.fromJson(reader, customScalarAdapters)

      return EmoteSetsForChannelQuery.EmoteGroup(
        __typename = ___typename!!,
        emoteSetFragment = _emoteSetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteSetsForChannelQuery.EmoteGroup,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.toJson(writer, customScalarAdapters, value.emoteSetFragment)
    }
  }
}

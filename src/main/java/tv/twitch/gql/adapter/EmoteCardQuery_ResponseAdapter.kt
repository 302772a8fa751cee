/*
 * Converts the JSON response of EmoteCardQuery into its nested Kotlin model and back. Data reads
 * the top-level emote and user. Emote descends into subscription summaries, owner and bits tier
 * summary, and each nested object has its own adapter that both fromJson and toJson route through.
 * Every fromJson collects fields in nullable locals through a selectName loop, then builds the
 * model, using !! on fields the schema requires, so a missing one throws NullPointerException.
 * Owner is read buffered so it can rewind and let a shared channel fragment adapter read the same
 * object a second time.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.EmoteCardQuery
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.SubscriptionSummaryTier
import tv.twitch.gql.type.adapter.EmoteAssetType_ResponseAdapter
import tv.twitch.gql.type.adapter.EmoteType_ResponseAdapter
import tv.twitch.gql.type.adapter.SubscriptionSummaryTier_ResponseAdapter

object EmoteCardQuery_ResponseAdapter {
  object Data : Adapter<EmoteCardQuery.Data> {
    /**
     * The position of each key fixes the index its when branch matches: "emote" is 0 and "user" is
     * 1. Reordering this list without changing the branches would store values in the wrong
     * fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("emote", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.Data {
      var _emote: EmoteCardQuery.Emote? = null
      var _user: EmoteCardQuery.User? = null

      // selectName returns the position in RESPONSE_NAMES of the next wanted key. A result outside
      // the listed branches, such as the end of the object, ends the loop, and fields never seen
      // stay null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads a nested object, and nullable() lets a JSON null become a null emote
          // instead of failing.
          0 -> _emote = Emote.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are nullable, so a response missing either key still builds Data, with that
      // field left null.
      return EmoteCardQuery.Data(
        emote = _emote,
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.Data,
    ) {
      // Both names are always written; a null emote or user is emitted as JSON null through the
      // nullable() wrapper rather than being left out.
      writer.name("emote")
      Emote.obj().nullable().toJson(writer, customScalarAdapters, value.emote)

      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object Emote : Adapter<EmoteCardQuery.Emote> {
    /**
     * Eight keys, matched by indexes 0 to 7 in fromJson; the list order and the branch numbers
     * must stay in step.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "setID", "token", "assetType", "subscriptionSummaries", "owner", "bitsBadgeTierSummary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.Emote {
      var _id: String? = null
      var _type: EmoteType? = null
      var _setID: String? = null
      var _token: String? = null
      var _assetType: EmoteAssetType? = null
      var _subscriptionSummaries: List<EmoteCardQuery.SubscriptionSummary>? = null
      var _owner: EmoteCardQuery.Owner? = null
      var _bitsBadgeTierSummary: EmoteCardQuery.BitsBadgeTierSummary? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id, setID and token use NullableStringAdapter, so JSON null is accepted here. By
          // contrast, SubscriptionSummary reads its id with the non-null StringAdapter.
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter turns the JSON string into EmoteType, and nullable() lets the field
          // be null.
          1 -> _type = EmoteType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _setID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _assetType = EmoteAssetType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Read the chain from the outside in: nullable() lets the whole field be null, list()
          // reads a JSON array, and obj() reads each element. Elements get no nullable() wrapper,
          // so each must be an object.
          5 -> _subscriptionSummaries = SubscriptionSummary.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the owner object, so Owner.fromJson can rewind it and read it a
          // second time for its fragment.
          6 -> _owner = Owner.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> _bitsBadgeTierSummary = BitsBadgeTierSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All eight Emote fields are nullable, so no key is required and none is forced with !!.
      return EmoteCardQuery.Emote(
        id = _id,
        type = _type,
        setID = _setID,
        token = _token,
        assetType = _assetType,
        subscriptionSummaries = _subscriptionSummaries,
        owner = _owner,
        bitsBadgeTierSummary = _bitsBadgeTierSummary
      )
    }

    /**
     * Writes every field in RESPONSE_NAMES order, each under its name, with the same adapter chain
     * used for reading, so the output has the shape fromJson expects.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.Emote,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("type")
      EmoteType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)

      writer.name("setID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.setID)

      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)

      writer.name("assetType")
      EmoteAssetType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.assetType)

      writer.name("subscriptionSummaries")
      SubscriptionSummary.obj().list().nullable().toJson(writer, customScalarAdapters, value.subscriptionSummaries)

      writer.name("owner")
      Owner.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)

      writer.name("bitsBadgeTierSummary")
      BitsBadgeTierSummary.obj().nullable().toJson(writer, customScalarAdapters, value.bitsBadgeTierSummary)
    }
  }

  object SubscriptionSummary : Adapter<EmoteCardQuery.SubscriptionSummary> {
    /**
     * Unlike the other nested lists in this file, each summary requires id and tier; only emotes
     * may be absent.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "tier", "emotes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.SubscriptionSummary {
      var _id: String? = null
      var _tier: SubscriptionSummaryTier? = null
      var _emotes: List<EmoteCardQuery.Emote1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id and tier use non-null adapters, so a JSON null here fails. A missing key instead
          // leaves the local null, which makes !! below throw.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tier = SubscriptionSummaryTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // Each entry is an Emote1, a smaller emote shape with only id, token and assetType.
          2 -> _emotes = Emote1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: a summary object holding only "emotes" throws NullPointerException at id, while
      // one lacking "emotes" builds with emotes null.
      return EmoteCardQuery.SubscriptionSummary(
        id = _id!!,
        tier = _tier!!,
        emotes = _emotes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.SubscriptionSummary,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("tier")
      SubscriptionSummaryTier_ResponseAdapter.toJson(writer, customScalarAdapters, value.tier)

      writer.name("emotes")
      Emote1.obj().list().nullable().toJson(writer, customScalarAdapters, value.emotes)
    }
  }

  object Emote1 : Adapter<EmoteCardQuery.Emote1> {
    /**
     * All three fields are read with nullable adapters, so an Emote1 can be built from an empty
     * object.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "token", "assetType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.Emote1 {
      var _id: String? = null
      var _token: String? = null
      var _assetType: EmoteAssetType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = EmoteAssetType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteCardQuery.Emote1(
        id = _id,
        token = _token,
        assetType = _assetType
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.Emote1,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)

      writer.name("assetType")
      EmoteAssetType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.assetType)
    }
  }

  object Owner : Adapter<EmoteCardQuery.Owner> {
    /**
     * Only __typename is read by name. The remaining channel fields come from the fragment after
     * the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.Owner {
      var ___typename: String? = null
      var _stream: EmoteCardQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The selectName loop has already moved past this object's keys. rewind returns the buffered
      // reader to the first key, so the fragment adapter can read the same object. This works only
      // because Emote reads owner with obj(true).
      reader.rewind()
      // The fragment adapter picks out its own keys, including ones that are not in
      // RESPONSE_NAMES, and its result is stored next to __typename and stream.
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required; a missing key throws NullPointerException here, whatever the
      // fragment read.
      return EmoteCardQuery.Owner(
        __typename = ___typename!!,
        stream = _stream,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.Owner,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)

      // The fragment's fields are written straight into the owner object, after __typename and
      // stream, with no key of their own.
      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }

  object Stream : Adapter<EmoteCardQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.Stream {
      var _type: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // type is a nullable string, so a stream object without it builds with type null.
          0 -> _type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteCardQuery.Stream(
        type = _type
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.Stream,
    ) {
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  object BitsBadgeTierSummary : Adapter<EmoteCardQuery.BitsBadgeTierSummary> {
    /**
     * threshold is required, while self may be null.
     */
    val RESPONSE_NAMES: List<String> = listOf("threshold", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.BitsBadgeTierSummary {
      var _threshold: Int? = null
      var _self: EmoteCardQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter does not accept null, and a missing threshold makes the !! below throw.
          0 -> _threshold = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return EmoteCardQuery.BitsBadgeTierSummary(
        threshold = _threshold!!,
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.BitsBadgeTierSummary,
    ) {
      writer.name("threshold")
      IntAdapter.toJson(writer, customScalarAdapters, value.threshold)

      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<EmoteCardQuery.Self> {
    /**
     * Both fields are required; neither key may be left out of the response.
     */
    val RESPONSE_NAMES: List<String> = listOf("isUnlocked", "numberOfBitsUntilUnlock")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.Self {
      var _isUnlocked: Boolean? = null
      var _numberOfBitsUntilUnlock: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isUnlocked = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _numberOfBitsUntilUnlock = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: a self object with isUnlocked true but no numberOfBitsUntilUnlock key throws
      // NullPointerException here.
      return EmoteCardQuery.Self(
        isUnlocked = _isUnlocked!!,
        numberOfBitsUntilUnlock = _numberOfBitsUntilUnlock!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.Self,
    ) {
      writer.name("isUnlocked")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isUnlocked)

      writer.name("numberOfBitsUntilUnlock")
      IntAdapter.toJson(writer, customScalarAdapters, value.numberOfBitsUntilUnlock)
    }
  }

  object User : Adapter<EmoteCardQuery.User> {
    /**
     * hasPrime is the only field and is required.
     */
    val RESPONSE_NAMES: List<String> = listOf("hasPrime")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery.User {
      var _hasPrime: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A user object lacking hasPrime throws NullPointerException at !!, even though Data accepts
      // a null user.
      return EmoteCardQuery.User(
        hasPrime = _hasPrime!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EmoteCardQuery.User,
    ) {
      writer.name("hasPrime")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPrime)
    }
  }
}

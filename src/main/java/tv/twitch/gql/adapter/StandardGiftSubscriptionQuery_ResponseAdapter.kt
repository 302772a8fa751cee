/*
 * Parses and writes the StandardGiftSubscriptionQuery response. Data carries an optional recipient
 * user and an optional channel, and the channel carries an optional list of subscription products.
 * Recipient and Channel read flat string fields, with id, login and displayName required and the
 * image URLs nullable. Each product is read twice: first to pick up __typename, then, after a
 * rewind, by the StandardGiftSubscriptionProductFragment adapter. That second pass relies on
 * Channel wrapping each list element with obj(true), so the element is buffered and can be
 * replayed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StandardGiftSubscriptionQuery
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter

object StandardGiftSubscriptionQuery_ResponseAdapter {
  object Data : Adapter<StandardGiftSubscriptionQuery.Data> {
    /**
     * Indices 0 and 1 select recipient and channel in fromJson below, so reordering this list
     * means reordering the when branches too.
     */
    private val RESPONSE_NAMES: List<String> = listOf("recipient", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGiftSubscriptionQuery.Data {
      var _recipient: StandardGiftSubscriptionQuery.Recipient? = null
      var _channel: StandardGiftSubscriptionQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _recipient = Recipient.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each part can be null independently. For example, a null recipient alongside a channel
      // still yields Data with only the channel set.
      return StandardGiftSubscriptionQuery.Data(
        recipient = _recipient,
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StandardGiftSubscriptionQuery.Data) {
      writer.name("recipient")
      Recipient.obj().nullable().toJson(writer, customScalarAdapters, value.recipient)
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Recipient : Adapter<StandardGiftSubscriptionQuery.Recipient> {
    /**
     * Of the five fields, the first three decode with StringAdapter and must end up non-null. The
     * last two use NullableStringAdapter and may stay null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "profileImageURL", "bannerImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGiftSubscriptionQuery.Recipient {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _bannerImageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _bannerImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // !! on id, login and displayName makes a missing required field throw NullPointerException,
      // while missing image URLs simply become null.
      return StandardGiftSubscriptionQuery.Recipient(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL,
        bannerImageURL = _bannerImageURL
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StandardGiftSubscriptionQuery.Recipient) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("bannerImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerImageURL)
    }
  }

  object Channel : Adapter<StandardGiftSubscriptionQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "subscriptionProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGiftSubscriptionQuery.Channel {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _subscriptionProducts: List<StandardGiftSubscriptionQuery.SubscriptionProduct>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each product object so that SubscriptionProduct.fromJson can call
          // rewind() and read it again. list() maps the JSON array element by element, and
          // nullable() lets the whole list be null, but the elements themselves are not wrapped in
          // nullable().
          3 -> _subscriptionProducts = SubscriptionProduct.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // subscriptionProducts is the only optional field here. An empty JSON array gives an empty
      // list, not null.
      return StandardGiftSubscriptionQuery.Channel(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!,
        subscriptionProducts = _subscriptionProducts
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StandardGiftSubscriptionQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("subscriptionProducts")
      SubscriptionProduct.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.subscriptionProducts)
    }
  }

  object SubscriptionProduct : Adapter<StandardGiftSubscriptionQuery.SubscriptionProduct> {
    /**
     * Only __typename is read directly; every other field of the product is left to the fragment
     * adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGiftSubscriptionQuery.SubscriptionProduct {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns the buffered reader to the start of this product object, so the fragment
      // adapter sees every field from the beginning, including __typename. Without obj(true) at
      // the call site, the reader could not go back.
      reader.rewind()
      val _standardGiftSubscriptionProductFragment = StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter.StandardGiftSubscriptionProductFragment.fromJson(reader, customScalarAdapters)

      // __typename is required and comes from the first pass, while the fragment value comes from
      // the second pass over the same object.
      return StandardGiftSubscriptionQuery.SubscriptionProduct(
        __typename = ___typename!!,
        standardGiftSubscriptionProductFragment = _standardGiftSubscriptionProductFragment
      )
    }

    /**
     * No rewind is needed when writing: __typename goes first, and then the fragment adapter
     * appends its own fields into the same open object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StandardGiftSubscriptionQuery.SubscriptionProduct) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter.StandardGiftSubscriptionProductFragment.toJson(writer, customScalarAdapters, value.standardGiftSubscriptionProductFragment)
    }
  }
}

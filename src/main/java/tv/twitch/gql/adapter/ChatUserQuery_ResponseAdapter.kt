/*
 * Converts the JSON response of ChatUserQuery to and from its model. Data holds a user and a
 * channel. User reads only __typename, then rewinds so UserModelFragment's adapter parses the
 * whole user object. Channel reads a nullable list of subscription products, and each product is
 * handed in the same way to StandardGiftSubscriptionProductFragment's adapter. Both rewinding
 * adapters are reached through obj(true), which buffers the object so the second pass is possible.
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
import tv.twitch.gql.ChatUserQuery
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.fragment.UserModelFragmentImpl_ResponseAdapter

object ChatUserQuery_ResponseAdapter {
  object Data : Adapter<ChatUserQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserQuery.Data {
      var _user: ChatUserQuery.User? = null
      var _channel: ChatUserQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // user is wrapped with obj(true) because User.fromJson rewinds, while channel uses plain
          // obj() since Channel reads its single field in one pass.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are nullable, so a response lacking either key still builds Data.
      return ChatUserQuery.Data(
        user = _user,
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object User : Adapter<ChatUserQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserQuery.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first pass consumed only __typename; rewind restores the start of the buffered user
      // object so UserModelFragment's adapter reads every field, __typename included.
      reader.rewind()
      val _userModelFragment = UserModelFragmentImpl_ResponseAdapter.UserModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required; a missing key makes the !! throw NullPointerException.
      return ChatUserQuery.User(
        __typename = ___typename!!,
        userModelFragment = _userModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename in the same object with no name call, so the user
      // stays a single flat object.
      UserModelFragmentImpl_ResponseAdapter.UserModelFragment.toJson(writer, customScalarAdapters, value.userModelFragment)
    }
  }

  object Channel : Adapter<ChatUserQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("subscriptionProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserQuery.Channel {
      var _subscriptionProducts: List<ChatUserQuery.SubscriptionProduct?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // From the inside out: each product object is buffered for its rewind and may be null,
          // then the array is read, and the array itself may be null; an empty array yields an
          // empty list.
          0 -> _subscriptionProducts = SubscriptionProduct.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatUserQuery.Channel(
        subscriptionProducts = _subscriptionProducts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserQuery.Channel,
    ) {
      writer.name("subscriptionProducts")
      SubscriptionProduct.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.subscriptionProducts)
    }
  }

  object SubscriptionProduct : Adapter<ChatUserQuery.SubscriptionProduct> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserQuery.SubscriptionProduct {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This follows the same two-pass scheme as User: rewind to the start of the buffered product
      // object and let the fragment adapter parse all of it.
      reader.rewind()
      val _standardGiftSubscriptionProductFragment = StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter.StandardGiftSubscriptionProductFragment.fromJson(reader, customScalarAdapters)

      // If one product object lacks __typename, the !! throws and the whole response fails to
      // parse, not just that element.
      return ChatUserQuery.SubscriptionProduct(
        __typename = ___typename!!,
        standardGiftSubscriptionProductFragment = _standardGiftSubscriptionProductFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserQuery.SubscriptionProduct,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the product object after __typename.
      StandardGiftSubscriptionProductFragmentImpl_ResponseAdapter.StandardGiftSubscriptionProductFragment.toJson(writer, customScalarAdapters, value.standardGiftSubscriptionProductFragment)
    }
  }
}

/*
 * Maps the JSON body of CurrentUserSubscriptionBenefitsQuery to its result classes and back. Data
 * leads to CurrentUser, with hasPrime and SubscriptionBenefits, which holds a page of Edge entries
 * and a PageInfo. Each Edge holds a Node for one benefit, with Gift, Gifter, Product and Owner
 * below it. Each fromJson gathers keys in locals through selectName and then builds its class, and
 * each toJson writes every field in a fixed order. Many fields here are required and checked with
 * !!, and Cursor and Time values use whichever adapters customScalarAdapters supplies for those
 * scalar types.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CurrentUserSubscriptionBenefitsQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.SubscriptionPlatform
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.SubscriptionPlatform_ResponseAdapter

/**
 * Holds one adapter per result class, and they call each other through obj(), nullable() and
 * list().
 */
object CurrentUserSubscriptionBenefitsQuery_ResponseAdapter {
  /**
   * currentUser is optional, so a missing or null value gives Data(currentUser = null).
   */
  object Data : Adapter<CurrentUserSubscriptionBenefitsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Data {
      var _currentUser: CurrentUserSubscriptionBenefitsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserSubscriptionBenefitsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<CurrentUserSubscriptionBenefitsQuery.CurrentUser> {
    /**
     * Index 0 is hasPrime and index 1 is subscriptionBenefits, and the when branches below depend
     * on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("hasPrime", "subscriptionBenefits")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.CurrentUser {
      var _hasPrime: Boolean? = null
      var _subscriptionBenefits: CurrentUserSubscriptionBenefitsQuery.SubscriptionBenefits? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // hasPrime is required: BooleanAdapter has no nullable() wrapper, and a missing key
          // makes the !! below throw NullPointerException.
          0 -> _hasPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _subscriptionBenefits = SubscriptionBenefits.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"hasPrime": true} gives CurrentUser(hasPrime = true, subscriptionBenefits =
      // null), while {"subscriptionBenefits": null} alone fails at hasPrime!!.
      return CurrentUserSubscriptionBenefitsQuery.CurrentUser(
        hasPrime = _hasPrime!!,
        subscriptionBenefits = _subscriptionBenefits
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.CurrentUser,
    ) {
      writer.name("hasPrime")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPrime)

      writer.name("subscriptionBenefits")
      SubscriptionBenefits.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionBenefits)
    }
  }

  /**
   * edges may be null, but pageInfo is required.
   */
  object SubscriptionBenefits : Adapter<CurrentUserSubscriptionBenefitsQuery.SubscriptionBenefits> {
    val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.SubscriptionBenefits {
      var _edges: List<CurrentUserSubscriptionBenefitsQuery.Edge>? = null
      var _pageInfo: CurrentUserSubscriptionBenefitsQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // PageInfo.obj() has no nullable(), so pageInfo is read as an object; a missing key
          // leaves _pageInfo null and the !! below throws.
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserSubscriptionBenefitsQuery.SubscriptionBenefits(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.SubscriptionBenefits,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)

      writer.name("pageInfo")
      // pageInfo is non-null in the class, so it is always written as an object.
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  /**
   * RESPONSE_NAMES lists node before cursor, but that order only sets the branch numbers, not the
   * order of keys in the JSON.
   */
  object Edge : Adapter<CurrentUserSubscriptionBenefitsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Edge {
      var _node: CurrentUserSubscriptionBenefitsQuery.Node? = null
      var _cursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          // Cursor is a custom scalar, so its adapter is looked up in customScalarAdapters for
          // Cursor.type and must produce a String. The cursor itself is required by the !! below.
          1 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserSubscriptionBenefitsQuery.Edge(
        node = _node,
        cursor = _cursor!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)

      writer.name("cursor")
      // Output uses the same lookup, so reading and writing a cursor go through the same
      // registered adapter.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  /**
   * id, platform and purchasedWithPrime are required, and the other four fields are optional.
   */
  object Node : Adapter<CurrentUserSubscriptionBenefitsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("id", "renewsAt", "endsAt", "gift", "platform", "purchasedWithPrime", "product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Node {
      var _id: String? = null
      var _renewsAt: String? = null
      var _endsAt: String? = null
      var _gift: CurrentUserSubscriptionBenefitsQuery.Gift? = null
      var _platform: SubscriptionPlatform? = null
      var _purchasedWithPrime: Boolean? = null
      var _product: CurrentUserSubscriptionBenefitsQuery.Product? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // renewsAt and endsAt are Time custom scalars typed as String. nullable() wraps the
          // registered adapter, so a JSON null stays null without reaching it.
          1 -> _renewsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          2 -> _endsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          3 -> _gift = Gift.obj().nullable().fromJson(reader, customScalarAdapters)
          // platform is read by SubscriptionPlatform_ResponseAdapter with no nullable() wrapper,
          // and it is required by the !! below.
          4 -> _platform = SubscriptionPlatform_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> _purchasedWithPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _product = Product.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: a node with only id, platform and purchasedWithPrime builds with renewsAt,
      // endsAt, gift and product all null, and leaving out any of those three keys throws here.
      return CurrentUserSubscriptionBenefitsQuery.Node(
        id = _id!!,
        renewsAt = _renewsAt,
        endsAt = _endsAt,
        gift = _gift,
        platform = _platform!!,
        purchasedWithPrime = _purchasedWithPrime!!,
        product = _product
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Node,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("renewsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.renewsAt)

      writer.name("endsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endsAt)

      writer.name("gift")
      Gift.obj().nullable().toJson(writer, customScalarAdapters, value.gift)

      writer.name("platform")
      SubscriptionPlatform_ResponseAdapter.toJson(writer, customScalarAdapters, value.platform)

      writer.name("purchasedWithPrime")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.purchasedWithPrime)

      writer.name("product")
      Product.obj().nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }

  /**
   * isGift is required, while giftDate and gifter may be null.
   */
  object Gift : Adapter<CurrentUserSubscriptionBenefitsQuery.Gift> {
    val RESPONSE_NAMES: List<String> = listOf("giftDate", "gifter", "isGift")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Gift {
      var _giftDate: String? = null
      var _gifter: CurrentUserSubscriptionBenefitsQuery.Gifter? = null
      var _isGift: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // giftDate uses the same Time scalar lookup as renewsAt.
          0 -> _giftDate = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          1 -> _gifter = Gifter.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _isGift = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"isGift": false, "gifter": null} gives Gift(giftDate = null, gifter = null,
      // isGift = false).
      return CurrentUserSubscriptionBenefitsQuery.Gift(
        giftDate = _giftDate,
        gifter = _gifter,
        isGift = _isGift!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Gift,
    ) {
      writer.name("giftDate")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.giftDate)

      writer.name("gifter")
      Gifter.obj().nullable().toJson(writer, customScalarAdapters, value.gifter)

      writer.name("isGift")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGift)
    }
  }

  /**
   * Gifter appears only as a nullable field of Gift, but when present its displayName is required.
   */
  object Gifter : Adapter<CurrentUserSubscriptionBenefitsQuery.Gifter> {
    val RESPONSE_NAMES: List<String> = listOf("displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Gifter {
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter has no nullable() wrapper here, so displayName is read as a string, and
          // if it is absent the !! below throws.
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserSubscriptionBenefitsQuery.Gifter(
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Gifter,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * id, tier and hasAdFree are required, and owner is optional.
   */
  object Product : Adapter<CurrentUserSubscriptionBenefitsQuery.Product> {
    val RESPONSE_NAMES: List<String> = listOf("id", "tier", "hasAdFree", "owner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Product {
      var _id: String? = null
      var _tier: String? = null
      var _hasAdFree: Boolean? = null
      var _owner: CurrentUserSubscriptionBenefitsQuery.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // tier is read as a plain String, so the raw text from the response is stored.
          1 -> _tier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _hasAdFree = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserSubscriptionBenefitsQuery.Product(
        id = _id!!,
        tier = _tier!!,
        hasAdFree = _hasAdFree!!,
        owner = _owner
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Product,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("tier")
      StringAdapter.toJson(writer, customScalarAdapters, value.tier)

      writer.name("hasAdFree")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAdFree)

      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  /**
   * id and displayName are required, and profileImageURL is optional.
   */
  object Owner : Adapter<CurrentUserSubscriptionBenefitsQuery.Owner> {
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.Owner {
      var _id: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter is the nullable form of StringAdapter, so only profileImageURL
          // may be null or missing in Owner.
          2 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserSubscriptionBenefitsQuery.Owner(
        id = _id!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.Owner,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("profileImageURL")
      // A null profileImageURL is written as JSON null, so the key is still present.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }

  /**
   * Both paging flags are required, and a missing key throws at its !!.
   */
  object PageInfo : Adapter<CurrentUserSubscriptionBenefitsQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserSubscriptionBenefitsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _hasPreviousPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"hasNextPage": true, "hasPreviousPage": false} gives PageInfo(hasNextPage =
      // true, hasPreviousPage = false).
      return CurrentUserSubscriptionBenefitsQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        hasPreviousPage = _hasPreviousPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserSubscriptionBenefitsQuery.PageInfo,
    ) {
      // Output order is hasNextPage and then hasPreviousPage, the same as RESPONSE_NAMES.
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("hasPreviousPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
  }
}

/*
 * Describes a GraphQL query, with no variables, for the subscription product named turbo: its id,
 * its checkout offers and the benefit under its self field. The product name is fixed inside the
 * document, so serializeVariables writes nothing and every instance sends the same request. The
 * response adapter parses the reply into Data, which nests SubscriptionProduct, then Offer entries
 * read through CheckoutOfferFragment, and Self, Benefit and Product for the benefit. Each nested
 * class spells out equals, hashCode and toString over all of its fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.TurboSubscriptionProductQuery_ResponseAdapter
import tv.twitch.gql.fragment.CheckoutOfferFragment
import tv.twitch.gql.selections.TurboSubscriptionProductQuerySelections
import tv.twitch.gql.type.SubscriptionPlatform

class TurboSubscriptionProductQuery() : Query<TurboSubscriptionProductQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * With no fields to compare, any two instances of this exact class are equal, and hashCode uses
   * the class so equal instances hash alike; an instance of a different class is never equal.
   */
  public override fun equals(other: Any?): Boolean = other != null &&
      other::class == this::class

  public override fun hashCode(): Int = this::class.hashCode()

  public override fun adapter(): Adapter<Data> =
      TurboSubscriptionProductQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    )
      .selections(TurboSubscriptionProductQuerySelections.__root)
      .build()
  }

  /**
   * Left empty because the operation declares no variables.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

  public data class Data(
    public val subscriptionProduct: SubscriptionProduct?,
  ) : Query.Data

  public data class SubscriptionProduct(
    public val id: String,
    public val offers: List<Offer?>?,
    public val self: Self?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SubscriptionProduct) return false

      if (id != other.id) return false
      if (offers != other.offers) return false
      if (self != other.self) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = id.hashCode()
      // offers is nullable; Kotlin's hashCode extension on a nullable value returns 0 for null,
      // the same result the explicit ?: 0 gives for self on the next line.
      result = 31 * result + offers.hashCode()
      result = 31 * result + (self?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "SubscriptionProduct(id=$id, offers=$offers, self=$self)"
  }

  public data class Offer(
    public val __typename: String,
    public val checkoutOfferFragment: CheckoutOfferFragment,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Offer) return false

      if (__typename != other.__typename) return false
      if (checkoutOfferFragment != other.checkoutOfferFragment) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + checkoutOfferFragment.hashCode()
      return result
    }

    public override fun toString(): String =
        "Offer(__typename=$__typename, checkoutOfferFragment=$checkoutOfferFragment)"
  }

  public data class Self(
    public val benefit: Benefit?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Self) return false

      if (benefit != other.benefit) return false

      return true
    }

    public override fun hashCode(): Int = benefit?.hashCode() ?: 0

    public override fun toString(): String = "Self(benefit=$benefit)"
  }

  /**
   * platform is a required SubscriptionPlatform value and purchasedWithPrime is always present,
   * while endsAt and renewsAt stay as the raw strings from the response with no date parsing here.
   */
  public data class Benefit(
    public val id: String,
    public val originID: String?,
    public val platform: SubscriptionPlatform,
    public val endsAt: String?,
    public val renewsAt: String?,
    public val purchasedWithPrime: Boolean,
    public val product: Product?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Benefit) return false

      if (id != other.id) return false
      if (originID != other.originID) return false
      if (platform != other.platform) return false
      if (endsAt != other.endsAt) return false
      if (renewsAt != other.renewsAt) return false
      if (purchasedWithPrime != other.purchasedWithPrime) return false
      if (product != other.product) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = id.hashCode()
      // originID, endsAt and renewsAt are nullable; the nullable hashCode extension returns 0 for
      // null, so these lines need no explicit null check.
      result = 31 * result + originID.hashCode()
      result = 31 * result + platform.hashCode()
      result = 31 * result + endsAt.hashCode()
      result = 31 * result + renewsAt.hashCode()
      result = 31 * result + purchasedWithPrime.hashCode()
      result = 31 * result + (product?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "Benefit(id=$id, originID=$originID, platform=$platform, endsAt=$endsAt, renewsAt=$renewsAt, purchasedWithPrime=$purchasedWithPrime, product=$product)"
  }

  public data class Product(
    public val id: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Product) return false

      if (id != other.id) return false

      return true
    }

    public override fun hashCode(): Int = id.hashCode()

    public override fun toString(): String = "Product(id=$id)"
  }

  public companion object {
    public const val OPERATION_NAME: String = "TurboSubscriptionProductQuery"

    public const val OPERATION_ID: String =
        "e4ca0a55bb00c62692e81c9d4449721ea6ff963fef1d316d359f4af6f8f19874"

    /**
     * The turbo product name is a literal in the query, escaped as \" in Kotlin.
     * CheckoutOfferFragment spreads OfferEligibilityFragment, so both fragment definitions travel
     * in the same document for the server to resolve the spread.
     */
    public val OPERATION_DOCUMENT: String =
        "query TurboSubscriptionProductQuery { subscriptionProduct(productName: \"turbo\") { id offers { __typename ...CheckoutOfferFragment } self { benefit { id originID platform endsAt renewsAt purchasedWithPrime product { id } } } } }  fragment OfferEligibilityFragment on Offer { platform eligibility { isEligible reasonCode } }  fragment CheckoutOfferFragment on Offer { __typename id ...OfferEligibilityFragment listing { chargeModel { external { self { checkoutSKU } provider } } } giftType quantity { min max } }"
  }
}

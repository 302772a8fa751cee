/*
 * Builds GraphQL inputs for purchase calls and sends them through the GraphQL service, and each
 * call returns a Single that a parser method produces. Every request names the purchasing user by
 * the account manager's user id. The payment and offer calls also carry the injected device id and
 * tag bindings keyed by the shared constants. Android payment processing wraps a store receipt,
 * offer purchase opens a fresh checkout session, order state is queried by id, and revocation maps
 * purchase models into mutation input. Nothing is stored between calls.
 */
package tv.twitch.android.api

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import java.util.UUID

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import tv.twitch.android.api.parsers.PurchaseParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.billing.RevokePurchaseModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.billing.pub.api.PurchaseApi
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentReceipt
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrderState
import tv.twitch.android.shared.billing.pub.purchase.models.RevokeUnacknowledgedPurchaseResponse
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider
import tv.twitch.gql.ProcessAndroidPaymentMutation
import tv.twitch.gql.PurchaseOfferMutation
import tv.twitch.gql.PurchaseOrderStatusQuery
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation
import tv.twitch.gql.type.AndroidCurrencyUnits
import tv.twitch.gql.type.AndroidPaymentTrackingDataInput
import tv.twitch.gql.type.AndroidReceiptDataInput
import tv.twitch.gql.type.OfferTagBindingInput
import tv.twitch.gql.type.PaymentSession
import tv.twitch.gql.type.ProcessAndroidPaymentInput
import tv.twitch.gql.type.PurchaseOfferInput
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesInput
import tv.twitch.gql.type.UnacknowledgedPurchase

/**
 * The one shared instance holds only its injected collaborators, so each call builds its own input
 * from its arguments.
 */
@Singleton
class PurchaseApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val twitchAccountManager: TwitchAccountManager,
    private val fusedLocaleProvider: FusedLocaleProvider,
    private val parser: PurchaseParser,
    @Named("uniqueDeviceId") private val deviceId: String
) : PurchaseApi {

    /**
     * These are the tag binding keys. processAndroidPayment and processPurchaseOffer both send
     * PRODUCT_ID and CHANNEL_ID, and only processAndroidPayment sends IS_ANONYMOUS.
     */
    companion object {
        private const val IS_ANONYMOUS = "is_anonymous"
        private const val PRODUCT_ID = "product_id"
        private const val CHANNEL_ID = "channel_id"
    }

    override fun processAndroidPayment(
        offerId: String,
        productId: String,
        channelId: String?,
        receipt: ProcessPaymentReceipt,
        quantity: Int,
        recipientId: String?,
        isAnonymous: Boolean
    ): Single<ProcessPaymentResponse> {
        // The price is sent as the text of its micros value and marked MICRO_UNITS. For example,
        // priceAmountMicros 4990000 is sent as "4990000", which stands for 4.99 in the receipt's
        // currency.
        val androidReceiptDataInput = AndroidReceiptDataInput(
            currency = receipt.currencyCode,
            price = receipt.priceAmountMicros.toString(),
            rawReceipt = receipt.purchaseJson,
            signedReceipt = receipt.signature,
            units = AndroidCurrencyUnits.MICRO_UNITS
        )
        // Product id and anonymity are always bound, and isAnonymous is sent as the text "true" or
        // "false". The channel binding is appended only when channelId is non-null, so a call
        // without a channel sends two bindings instead of three.
        val offerTagBindings = mutableListOf(
            OfferTagBindingInput(PRODUCT_ID, productId),
            OfferTagBindingInput(IS_ANONYMOUS, isAnonymous.toString())
        ).apply {
            if (channelId != null) {
                add(OfferTagBindingInput(CHANNEL_ID, channelId))
            }
        }
        // Both tracking fields are always Present. The locale field carries the country code
        // returned by the locale provider's IP lookup.
        val trackingData = AndroidPaymentTrackingDataInput(
            deviceID = Optional.Present(deviceId),
            locale = Optional.Present(fusedLocaleProvider.getCountryCodeFromIp())
        )
        // A null recipient becomes an empty list, never null, so this is always Present and the
        // field is always sent, empty when there is no gift recipient.
        val giftRecipientUserIDs = Optional.presentIfNotNull(recipientId?.let { listOf(it) } ?: emptyList())
        // purchasingUserID is whatever getUserId returns, turned into text with toString.
        val input = ProcessAndroidPaymentInput(
            giftRecipientUserIDs = giftRecipientUserIDs,
            offerID = offerId,
            purchasingUserID = twitchAccountManager.getUserId().toString(),
            quantity = quantity,
            receiptData = androidReceiptDataInput,
            tagBindings = offerTagBindings,
            trackingData = Optional.Present(trackingData)
        )
        // GQL errors reach the parser here and in processPurchaseOffer; revokePurchases
        // fails on them, the default.
        return gqlService.singleForMutation(
            mutation = ProcessAndroidPaymentMutation(input),
            transformer = parser::parseProcessPaymentResponse,
            allowGqlErrors = true
        )
    }

    override fun processPurchaseOffer(
        offerId: String,
        quantity: Int,
        channelId: String,
        productId: String
    ): Single<PurchaseOfferResponse> {
        // Each call makes a new random checkout session id, so repeated calls for the same offer
        // go out as separate sessions.
        val paymentSession = PaymentSession(
            checkoutSessionID = Optional.Present(UUID.randomUUID().toString()),
            deviceID = Optional.Present(deviceId)
        )
        // Unlike processAndroidPayment, the channel is required here and always bound, and no
        // anonymity binding is sent.
        val offerTagBindings = mutableListOf(
            OfferTagBindingInput(
                key = PRODUCT_ID,
                value = productId
            ),
            OfferTagBindingInput(
                key = CHANNEL_ID,
                value = channelId
            )
        )
        val input = PurchaseOfferInput(
            offerID = offerId,
            paymentSession = paymentSession,
            purchasingUserID = twitchAccountManager.getUserId().toString(),
            quantity = quantity,
            tagBindings = offerTagBindings
        )
        return gqlService.singleForMutation(
            mutation = PurchaseOfferMutation(input),
            transformer = parser::parsePurchaseOfferResponse,
            allowGqlErrors = true
        )
    }

    /**
     * Queries the status of a single purchase order by its id and hands the result to the parser.
     */
    override fun getPurchaseOrderState(purchaseOrderId: String): Single<PurchaseOrderState> {
        return gqlService.singleForQuery(
            PurchaseOrderStatusQuery(purchaseOrderId),
            parser::parsePurchaseOrderState,
            true
        )
    }

    override fun revokePurchases(purchasesToRevoke: List<RevokePurchaseModel>): Single<List<RevokeUnacknowledgedPurchaseResponse>> {
        // Each model's orderId, purchaseToken and sku become the purchase id, token and product
        // id. The mapped list is never null, so the field is always Present, and an empty input
        // list sends an empty list.
        val transformedPurchases = Optional.presentIfNotNull(
            purchasesToRevoke.map { unacknowledgedPurchase ->
                UnacknowledgedPurchase(
                    unacknowledgedPurchaseID = unacknowledgedPurchase.orderId,
                    token = unacknowledgedPurchase.purchaseToken,
                    productID = unacknowledgedPurchase.sku
                )
            }
        )

        val input = RevokeUnacknowledgedPurchasesInput(
            userID = twitchAccountManager.getUserId().toString(),
            unacknowledgedPurchases = transformedPurchases
        )
        return gqlService.singleForMutation(
            mutation = RevokeUnacknowledgedPurchasesMutation(input),
            transformer = parser::parseRevokeUnacknowledgedPurchasesResponse
        )
    }
}

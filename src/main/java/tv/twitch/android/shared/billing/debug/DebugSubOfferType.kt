/*
 * Defines the subscription offers used by the local billing client's catalog. Each constant
 * carries an offer id, a template SKU and a purchasable SKU, an ISO 8601 period such as P1M or
 * P3M, and a price given both as text and as micros. The companion object looks up a constant by
 * its offer id.
 */
package tv.twitch.android.shared.billing.debug

/**
 * Constants used for various subscription offers.
 */
enum class DebugSubOfferType(
    val offerId: String,
    val templateSku: String,
    val purchaseSku: String,
    val interval: String,
    val price: String,
    val priceMicro: String
) {
    /**
     * priceMicro is the price times 1,000,000, so 5.99 becomes 5990000. Keep the two fields in
     * step when editing a price.
     */
    Default(
        offerId = "offer11",
        templateSku = "template1.tier1",
        purchaseSku = "group1.tier1",
        interval = "P1M",
        price = "5.99",
        priceMicro = "5990000"
    ),
    /**
     * This has the same price and interval as Default but uses different SKUs.
     */
    OneMonthLow(
        offerId = "offer12",
        templateSku = "template2.tier1",
        purchaseSku = "group2.tier1",
        interval = "P1M",
        price = "5.99",
        priceMicro = "5990000"
    ),
    OneMonthHigh(
        offerId = "offer13",
        templateSku = "template3.tier1",
        purchaseSku = "group3.tier1",
        interval = "P1M",
        price = "6.99",
        priceMicro = "6990000"
    ),
    ThreeMonthsLow(
        offerId = "offer31",
        templateSku = "template1.tier1.3month",
        purchaseSku = "group1.tier1.3month",
        interval = "P3M",
        price = "16.47",
        priceMicro = "16470000"
    ),
    ThreeMonthsHigh(
        offerId = "offer32",
        templateSku = "template2.tier1.3month",
        purchaseSku = "group2.tier1.3month",
        interval = "P3M",
        price = "19.47",
        priceMicro = "19470000"
    ),
    SixMonthsLow(
        offerId = "offer61",
        templateSku = "template1.tier1.6month",
        purchaseSku = "group1.tier1.6month",
        interval = "P6M",
        price = "31.44",
        priceMicro = "31440000"
    ),
    SixMonthsHigh(
        offerId = "offer62",
        templateSku = "template2.tier1.6month",
        purchaseSku = "group2.tier1.6month",
        interval = "P6M",
        price = "37.44",
        priceMicro = "37440000"
    );

    companion object {
        /**
         * The lookup map is built once from all constants. Offer ids must stay unique, because
         * associateBy keeps only the last constant for a repeated key.
         */
        private val map = values().associateBy(DebugSubOfferType::offerId)
        /**
         * Returns null when no constant has the given offer id.
         */
        operator fun get(offerId: String) = map[offerId]
    }
}

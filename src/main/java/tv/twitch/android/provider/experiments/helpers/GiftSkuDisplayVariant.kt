/*
 * Maps each gift SKU display variant string to three display flags: whether the 2-gift SKU shows,
 * whether the 5-gift SKU shows, and whether the order is reversed. Every constant passes all three
 * flags explicitly, so none of them relies on the constructor defaults.
 */
package tv.twitch.android.provider.experiments.helpers

enum class GiftSkuDisplayVariant(
    val value: String,
    val shouldDisplay2GiftsSku: Boolean = true,
    val shouldDisplay5GiftsSku: Boolean = true,
    val shouldDisplayInReverseOrder: Boolean = false
) {
    CONTROL(
        value = "control",
        shouldDisplay2GiftsSku = true,
        shouldDisplay5GiftsSku = true,
        shouldDisplayInReverseOrder = false
    ),
    ENABLED_NO_2_SKU(
        value = "enabled_no_2_sku",
        shouldDisplay2GiftsSku = false,
        shouldDisplay5GiftsSku = true,
        shouldDisplayInReverseOrder = false
    ),
    ENABLED_NO_5_SKU(
        value = "enabled_no_5_sku",
        shouldDisplay2GiftsSku = true,
        shouldDisplay5GiftsSku = false,
        shouldDisplayInReverseOrder = false
    ),
    ENABLED_NO_2_AND_5_SKU(
        value = "enabled_no_2_and_5_sku",
        shouldDisplay2GiftsSku = false,
        shouldDisplay5GiftsSku = false,
        shouldDisplayInReverseOrder = false
    ),
    /**
     * This is the only variant that reverses the order, and it keeps both SKUs.
     */
    ENABLED_REVERSED(
        value = "enabled_reversed",
        shouldDisplay2GiftsSku = true,
        shouldDisplay5GiftsSku = true,
        shouldDisplayInReverseOrder = true
    );

    /**
     * getVariants returns the string values in declaration order, so control comes first and
     * enabled_reversed last.
     */
    companion object {
        fun getVariants() = GiftSkuDisplayVariant.values().map { it.value }
    }
}

package tv.twitch.android.shared.subscriptions;

/**
 * Integer identifiers for subscription strings, mostly error messages for fetching, cancelling and
 * purchasing subscription products and gifts, plus a terms of sale URL string.
 */
public final class R$string {
    public static int error_fetching_subscription_products = 2132084347;
    public static int error_fetching_subscription_products_for_sub_button = 2132084348;
    public static int failed_to_cancel_subscription_product = 2132084436;
    /**
     * This is its own identifier, separate from the plain cancel failure string just above.
     */
    public static int failed_to_cancel_subscription_product_x_is_gift_y = 2132084437;
    public static int failed_to_fetch_community_gifts = 2132084442;
    public static int failed_to_fetch_standard_gifts = 2132084443;
    public static int failed_to_find_standard_gift_offer = 2132084445;
    public static int failed_to_purchase_subscription = 2132084462;
    public static int invalid_benefit_end_date_unacknowledged_subscription = 2132085086;
    /**
     * subscription_terms_of_sale_url is the only entry here not named as an error or failure.
     */
    public static int subscription_terms_of_sale_url = 2132086937;
    public static int unable_to_retrieve_unacknowledged_subscriptions = 2132087262;

    private R$string() {
    }
}

package tv.twitch.android.shared.subscriptions

/**
 * typeString is the value sent as "upsell_trigger" in the upsell impression event.
 */
enum class CommerceUpsellTrigger(val typeString: String) {
    /** When an ad is displayed to a user */
    DuringAd("during_ad")
}

/*
 * Lists upsell placement slots; typeString is sent as the upsell_slot event property.
 */
package tv.twitch.android.shared.subscriptions

enum class CommerceUpsellSlot(val typeString: String){
    BelowVideo("below_video")
}

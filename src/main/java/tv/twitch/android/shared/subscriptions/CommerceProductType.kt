package tv.twitch.android.shared.subscriptions

/**
 * StandardGift's typeString is single_gift, not its own name.
 */
enum class CommerceProductType(val typeString: String) {
    Bits("bits"),
    CommunityGift("community_gift"),
    StandardGift("single_gift"),
    Subscriptions("subscription"),
    Turbo("turbo"),
    Unknown("unknown");

    companion object
}

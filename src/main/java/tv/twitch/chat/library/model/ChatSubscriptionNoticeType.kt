package tv.twitch.chat.library.model

/**
 * The type of subscription notice message
 */
enum class ChatSubscriptionNoticeType {
    /**
     *  normal user sub type
     */
    Sub,
    /**
     *  re-subscription type
     */
    Resub,
    /**
     *  Gift is single sub gift.
     */
    SubGift,
    /**
     *  Mass sub gifts.
     *  */
    SubMassGift,
    /**
     * Charity type
     */
    Charity,
    /**
     * Sub extension notice.
     */
    ExtendSub,
    /**
     * Unknown has no doc of its own; it marks a type not listed above.
     */
    Unknown
}

package tv.twitch.chat.library.repo.subscriptions

/**
 * A source of subscription messages for the chat connection; the app hands it none.
 */
interface SubscriptionMessageRepository

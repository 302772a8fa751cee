package tv.twitch.android.models.multistream

/**
 * What is known of one stream of a squad that streams together.
 */
class MultiStreamMetadata

package tv.twitch.android.network.retrofit

/**
 * The body of a response that carries no content.
 */
class EmptyContentResponse

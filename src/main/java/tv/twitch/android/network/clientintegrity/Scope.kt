package tv.twitch.android.network.clientintegrity

/**
 * What a client integrity token was fetched for; a token of another scope is fetched anew.
 */
class Scope

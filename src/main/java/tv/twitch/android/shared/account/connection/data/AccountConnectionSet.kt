/*
 * Parsed account connections: only whether Amazon is connected.
 */
package tv.twitch.android.shared.account.connection.data

data class AccountConnectionSet(val hasConnectedAmazon: Boolean)

/*
 * Holds one required Boolean input flag as an immutable value compared by content.
 */
package tv.twitch.gql.type

data class DMAUserPreferencesInput(val hasDmaOptIn: Boolean)

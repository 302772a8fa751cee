/*
 * Pairs the remover of a queue request with a flag telling whether the user was promoted.
 */
package tv.twitch.android.shared.gueststar

data class UserRemovedModel(
    val requestRemover: QueueRequestRemover,
    val wasPromoted: Boolean,
)

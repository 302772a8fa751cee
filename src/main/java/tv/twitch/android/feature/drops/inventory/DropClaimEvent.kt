/*
 * One-shot outcomes that are pushed after a drop claim resolves.
 */
package tv.twitch.android.feature.drops.inventory

sealed class DropClaimEvent {
    object ClaimSucceeded : DropClaimEvent()
    object ClaimFailed : DropClaimEvent()
}

package tv.twitch.android.shared.drops.pub

/**
 * The outcome of claiming a drop.
 */
enum class DropClaimStatus {
    CLAIM_SUCCESS,
    ALREADY_CLAIMED,
    CANNOT_CLAIM
}

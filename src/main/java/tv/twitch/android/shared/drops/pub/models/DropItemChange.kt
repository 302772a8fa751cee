package tv.twitch.android.shared.drops.pub.models

/**
 * The base ids are nullable, yet every subclass supplies a non-null dropObjectId. Claiming and
 * ClaimFailed take both ids from the wrapped Claimable. Because Dismissed's defaulted
 * dismissingState precedes the required campaignId, callers that omit it must pass campaignId by
 * name.
 */
sealed class DropItemChange(open val dropObjectId: String?, open val campaignId: String?) {

    /**
     * The DropChange is Available when there is a reward waiting to be claimed.
     */
    data class Available(override val dropObjectId: String, override val campaignId: String?) :
        DropItemChange(dropObjectId, campaignId)

    /**
     * The DropChange is NoNewAvailable when there is no reward waiting to be claimed,
     * and no pending rewards that can be claimed.
     */
    data class NoNewAvailable(override val dropObjectId: String, val expirationTimeStamp: Long, val receiptTimeStamp: Long, override val campaignId: String?) :
        DropItemChange(dropObjectId, campaignId)

    /**
     * The DropChange is Claimable when there is a reward that is ready to be
     * sent to claim.
     */
    data class Claimable(
        override val dropObjectId: String,
        val dropInstanceId: String,
        val expirationTimeStamp: Long, val receiptTimeStamp: Long,
        override val campaignId: String?
    ) : DropItemChange(dropObjectId, campaignId)

    /**
     * The DropChange is Claiming while a claim for a claimable reward is in progress.
     */
    data class Claiming(val claimingState: Claimable) :
        DropItemChange(claimingState.dropObjectId, claimingState.campaignId)

    /**
     * The DropChange is Claimed when the drop claim has returned a success.
     * @param dropInstanceId : the instanceID of the drop claimed
     * @param isUserAccountConnected: true if users linked account, false otherwise.
     */
    data class Claimed(
        override val dropObjectId: String,
        val dropInstanceId: String,
        val isUserAccountConnected: Boolean,
        override val campaignId: String?
    ) : DropItemChange(dropObjectId, campaignId)

    /**
     * The DropChange is ClaimFailed when the drop claim returns an error.
     */
    data class ClaimFailed(val claimState: Claimable) :
        DropItemChange(claimState.dropObjectId, claimState.campaignId)

    /**
     * The DropChange is Dismissed when the drop dismiss action is triggered.
     */
    data class Dismissed(
        override val dropObjectId: String,
        val dismissingState: DropItemChange? = null,
        override val campaignId: String?
    ) : DropItemChange(dropObjectId, campaignId)
}

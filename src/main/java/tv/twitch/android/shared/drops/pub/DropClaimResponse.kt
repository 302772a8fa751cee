/*
 * Holds the outcome of claiming one drop: its optional ID, the claim status and a
 * connected-account flag. Equality and hashing treat it as a value over all three fields.
 */
package tv.twitch.android.shared.drops.pub

class DropClaimResponse(val dropID: String?, val status: DropClaimStatus, val isUserAccountConnected: Boolean) {
    override fun toString(): String {
        return "DropClaimResponse(dropID=$dropID, status=$status, isUserAccountConnected=$isUserAccountConnected)"
    }

    override fun hashCode(): Int {
        // A null dropID hashes to 0 through Kotlin's nullable hashCode extension, which keeps
        // hashing consistent with equals.
        var result = dropID.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + isUserAccountConnected.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropClaimResponse) return false
        if (dropID != other.dropID) return false
        if (status != other.status) return false
        if (isUserAccountConnected != other.isUserAccountConnected) return false

        return true
    }
}

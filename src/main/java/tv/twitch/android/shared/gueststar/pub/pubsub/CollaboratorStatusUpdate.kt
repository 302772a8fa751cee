/*
 * Models a collaborator status pubsub message that Gson fills from the "operation",
 * "collaborators" and "collab_status" keys. Hand-written equals and hashCode compare all three
 * fields.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName

class CollaboratorStatusUpdate(
    @SerializedName("operation")
    val operation: CollaboratorOperation,

    @SerializedName("collaborators")
    val collaborators: List<CollaboratorUserModel>,

    @SerializedName("collab_status")
    val collabStatus: CollabStatus? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollaboratorStatusUpdate) return false

        if (operation != other.operation) return false
        if (collaborators != other.collaborators) return false
        return collabStatus == other.collabStatus
    }

    override fun hashCode(): Int {
        var result = operation.hashCode()
        // List equality and hashing depend on order, so the same collaborators in a different
        // order make the updates unequal.
        result = 31 * result + collaborators.hashCode()
        // A null collabStatus hashes as 0 and equals another null, which keeps hashCode consistent
        // with equals.
        result = 31 * result + (collabStatus?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "CollaboratorStatusUpdate(operation=$operation, collaborators=$collaborators, collabStatus=$collabStatus)"
    }
}

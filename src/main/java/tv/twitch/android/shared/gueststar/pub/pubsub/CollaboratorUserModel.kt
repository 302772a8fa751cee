package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName

/**
 * A channel among the user's collaborators, as collaborator status updates list them.
 */
data class CollaboratorUserModel(
    @SerializedName("user_id") val userId: String
)

/*
 * Carries a link result; user and error code are each nullable and nothing here requires exactly
 * one.
 */
package tv.twitch.android.models.primelinking

data class LinkTwitchAccountResponse(
    val currentUser: AmazonCurrentUser?,
    val errorCode: PrimeLinkingErrorCode?,
)

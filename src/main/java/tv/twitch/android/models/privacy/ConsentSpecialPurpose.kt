/*
 * Enumerates the two special purposes a consent can cover.
 */
package tv.twitch.android.models.privacy

enum class ConsentSpecialPurpose {
    ENSURE_SECURITY_PREVENT_FRAUD_DEBUG,
    TECHNICALLY_DELIVER_ADS_CONTENT,
}

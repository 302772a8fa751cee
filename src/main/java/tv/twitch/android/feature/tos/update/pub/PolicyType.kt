/*
 * The three policy kinds; the tracker sends a kind's name in lower case as its policy type.
 */
package tv.twitch.android.feature.tos.update.pub

enum class PolicyType {
    TERMS_OF_SERVICE,
    TERMS_OF_SALE,
    PRIVACY_NOTICE,
}

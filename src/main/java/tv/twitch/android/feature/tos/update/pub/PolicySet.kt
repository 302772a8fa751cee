package tv.twitch.android.feature.tos.update.pub

/**
 * The policies to show in one prompt; a policy the user need not be told about is null.
 */
data class PolicySet(
    val termsOfService: PolicyUpdateModel? = null,
    val saleTerms: PolicyUpdateModel? = null,
    val privacyNotice: PolicyUpdateModel? = null,
) {
    fun isEmpty(): Boolean = termsOfService == null && saleTerms == null && privacyNotice == null
}

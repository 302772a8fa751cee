/*
 * Converts between the generated GraphQL consent types and the feature's own policy models.
 * parseProductConsent walks the query's consent list and keeps at most one model for each of the
 * three known consent types, dropping entries not flagged for notification.
 * policyModelToProductConsentInput maps a model back into an ACCEPTED mutation input.
 * parseUpdateConsentResponse and fromGql turn the mutation's result and error code into Success or
 * Failure.
 */
package tv.twitch.android.feature.tos.update.network

import javax.inject.Inject
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.PolicyType
import tv.twitch.android.feature.tos.update.pub.PolicyUpdateModel
import tv.twitch.android.feature.tos.update.pub.api.UpdateProductConsentResponse
import tv.twitch.gql.ProductConsentQuery
import tv.twitch.gql.UpdateUserProductConsentMutation
import tv.twitch.gql.type.ProductConsentStatus
import tv.twitch.gql.type.ProductConsentType
import tv.twitch.gql.type.UpdateUserProductConsentErrorCode
import tv.twitch.gql.type.UserProductConsentInput

class PolicyUpdateParser @Inject constructor() {
    fun parseProductConsent(data: ProductConsentQuery.Data): PolicySet {
        // Any null level in this safe-call chain leaves the list null, so the loop is skipped and
        // all three policies stay null.
        val productConsentData = data.user?.productConsent?.onUserConsent?.productConsent

        var termsOfService: PolicyUpdateModel? = null
        var termsOfSale: PolicyUpdateModel? = null
        var privacyNotice: PolicyUpdateModel? = null
        productConsentData?.forEach { pcd ->
            pcd ?: return@forEach
            // A later entry of the same type overwrites an earlier one, even with null. For
            // example, a shown TERMS_OF_SERVICE entry followed by a hidden one leaves
            // termsOfService null.
            when (pcd.consentType) {
                ProductConsentType.TERMS_OF_SERVICE -> {
                    termsOfService = productConsentToPolicyModel(productConsent = pcd)
                }
                ProductConsentType.TERMS_OF_SALE -> {
                    termsOfSale = productConsentToPolicyModel(productConsent = pcd)
                }
                ProductConsentType.PRIVACY_NOTICE -> {
                    privacyNotice = productConsentToPolicyModel(productConsent = pcd)
                }
                else -> {}
            }
        }

        return PolicySet(
            termsOfService = termsOfService,
            saleTerms = termsOfSale,
            privacyNotice = privacyNotice
        )
    }

    private fun productConsentToPolicyModel(
        productConsent: ProductConsentQuery.ProductConsent1
    ): PolicyUpdateModel? {
        // An entry that does not ask for a notification yields null, so it is left out of the
        // PolicySet.
        if (!productConsent.shouldShowNotification) {
            return null
        }
        // Unknown consent types map to null, and the elvis operator then returns null for the
        // whole model.
        val policyType = when (productConsent.consentType) {
            ProductConsentType.TERMS_OF_SERVICE -> PolicyType.TERMS_OF_SERVICE
            ProductConsentType.TERMS_OF_SALE -> PolicyType.TERMS_OF_SALE
            ProductConsentType.PRIVACY_NOTICE -> PolicyType.PRIVACY_NOTICE
            ProductConsentType.UNKNOWN,
            ProductConsentType.UNKNOWN__ -> null
        } ?: return null
        return PolicyUpdateModel(
            type = policyType,
            url = productConsent.url,
            version = productConsent.version
        )
    }

    // A present payload without an error code counts as success
    fun parseUpdateConsentResponse(response: UpdateUserProductConsentMutation.Data): UpdateProductConsentResponse = response
        .updateUserProductConsent
        ?.let { update ->
            update.errorCode
                ?.fromGql()
                ?.let { code ->
                    when (code) {
                        // An explicit NONE code is also success. Any other code, including
                        // UNKNOWN__, becomes a Failure carrying that code. A missing
                        // updateUserProductConsent payload becomes Failure with UNKNOWN.
                        tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.NONE -> UpdateProductConsentResponse.Success
                        else -> UpdateProductConsentResponse.Failure(errorCode = code)
                    }
                } ?: UpdateProductConsentResponse.Success
        } ?: UpdateProductConsentResponse.Failure(errorCode = tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.UNKNOWN)

    /**
     * A null model yields null, which acceptProductConsent's listOfNotNull discards. The status is
     * always ACCEPTED, and the version is copied from the model unchanged.
     */
    fun policyModelToProductConsentInput(model: PolicyUpdateModel?): UserProductConsentInput? {
        model ?: return null
        return UserProductConsentInput(
            consentType = when (model.type) {
                PolicyType.TERMS_OF_SERVICE -> ProductConsentType.TERMS_OF_SERVICE
                PolicyType.TERMS_OF_SALE -> ProductConsentType.TERMS_OF_SALE
                PolicyType.PRIVACY_NOTICE -> ProductConsentType.PRIVACY_NOTICE
            },
            status = ProductConsentStatus.ACCEPTED,
            version = model.version
        )
    }

    /**
     * Maps each generated error code to the feature's constant of the same name, UNKNOWN__
     * included. Because the when is exhaustive over the generated enum, a new generated constant
     * stops compilation until it is mapped here.
     */
    private fun UpdateUserProductConsentErrorCode.fromGql(): tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode {
        return when (this) {
            UpdateUserProductConsentErrorCode.AUTH_FAILURE -> tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.AUTH_FAILURE
            UpdateUserProductConsentErrorCode.UNAUTHENTICATED -> tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.UNAUTHENTICATED
            UpdateUserProductConsentErrorCode.INVALID_REQUEST -> tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.INVALID_REQUEST
            UpdateUserProductConsentErrorCode.UNKNOWN -> tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.UNKNOWN
            UpdateUserProductConsentErrorCode.NONE -> tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.NONE
            UpdateUserProductConsentErrorCode.UNKNOWN__ -> tv.twitch.android.feature.tos.update.pub.api.UpdateUserProductConsentErrorCode.UNKNOWN__
        }
    }
}

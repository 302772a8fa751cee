/*
 * Converts an AmazonCurrentUserFragment from the Amazon gaming GraphQL layer into the app's
 * AmazonCurrentUser model. parseCurrentUser copies the id, name, Prime flags and verification URL
 * across unchanged, and sends only the signup status through the private enum mapping.
 */
package tv.twitch.android.shared.amazon.gaming.parsers

import com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment
import com.amazon.gaming.gql.type.PrimeSignupStatus
import javax.inject.Inject
import tv.twitch.android.models.primelinking.AmazonCurrentUser
import tv.twitch.android.models.primelinking.PrimeLinkingStatus

class AmazonCurrentUserParser @Inject constructor() {

    fun parseCurrentUser(user: AmazonCurrentUserFragment): AmazonCurrentUser {
        return AmazonCurrentUser(
            id = user.id,
            fullName = user.fullName,
            isTwitchPrime = user.isTwitchPrime,
            isAmazonPrime = user.isAmazonPrime,
            primeLinkingStatus = parsePrimeSignupStatus(user.primeSignupStatus),
            mobileVerificationUrl = user.mobileVerificationUrl
        )
    }

    private fun parsePrimeSignupStatus(status: PrimeSignupStatus): PrimeLinkingStatus {
        return when (status) {
            PrimeSignupStatus.SUCCEEDED -> PrimeLinkingStatus.SUCCEEDED
            PrimeSignupStatus.FAILED -> PrimeLinkingStatus.FAILED
            PrimeSignupStatus.MOBILE_VERIFICATION_REQUIRED -> PrimeLinkingStatus.MOBILE_VERIFICATION_REQUIRED
            PrimeSignupStatus.PENDING -> PrimeLinkingStatus.PENDING
            // Both UNKNOWN__ and UNKNOWN collapse into one PrimeLinkingStatus.UNKNOWN. Because the
            // when has no else, a new PrimeSignupStatus constant stops compilation until it is
            // mapped here.
            PrimeSignupStatus.UNKNOWN__,
            PrimeSignupStatus.UNKNOWN -> PrimeLinkingStatus.UNKNOWN
        }
    }

}

/*
 * Holds the user fields that the AmazonCurrentUserFragment selection reads. Only fullName and
 * mobileVerificationUrl may be null.
 */
package com.amazon.gaming.gql.fragment

import com.amazon.gaming.gql.type.PrimeSignupStatus
import com.apollographql.apollo3.api.Fragment

data class AmazonCurrentUserFragment(
    val id: String,
    val fullName: String?,
    val isTwitchPrime: Boolean,
    val isAmazonPrime: Boolean,
    val primeSignupStatus: PrimeSignupStatus,
    val mobileVerificationUrl: String?,
) : Fragment.Data

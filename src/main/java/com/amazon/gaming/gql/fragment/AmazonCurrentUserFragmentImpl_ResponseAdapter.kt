/*
 * Reads and writes the six fields of AmazonCurrentUserFragment as flat JSON keys. fromJson
 * collects each value into a nullable local as its key appears, in any order, and then builds the
 * data class, asserting that the four required fields are non-null. toJson writes all six names in
 * list order. It neither opens nor closes an object, so these keys sit in the caller's object
 * beside its own keys, such as __typename.
 */
package com.amazon.gaming.gql.fragment

import com.amazon.gaming.gql.type.PrimeSignupStatus
import com.amazon.gaming.gql.type.adapter.PrimeSignupStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AmazonCurrentUserFragmentImpl_ResponseAdapter {
    /**
     * The fully qualified type name is needed because inside this object the simple name
     * AmazonCurrentUserFragment refers to the object itself.
     */
    object AmazonCurrentUserFragment : Adapter<com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment> {
        /**
         * Indexes 0 to 5 are the branch numbers in fromJson, so adding a field means extending
         * both together.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "fullName", "isTwitchPrime", "isAmazonPrime",
            "primeSignupStatus", "mobileVerificationUrl")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment {
            // Every local starts null. For id, both flags and primeSignupStatus, a value that is
            // still null at the end means the key never appeared.
            var id: String? = null
            var fullName: String? = null
            var isTwitchPrime: Boolean? = null
            var isAmazonPrime: Boolean? = null
            var primeSignupStatus: PrimeSignupStatus? = null
            var mobileVerificationUrl: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // NullableStringAdapter accepts a JSON null, unlike the StringAdapter used for
                    // id.
                    1 -> fullName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> isTwitchPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 -> isAmazonPrime = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // An unlisted status string becomes PrimeSignupStatus.UNKNOWN__ through
                    // safeValueOf rather than raising an exception.
                    4 -> primeSignupStatus = PrimeSignupStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    5 -> mobileVerificationUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Each !! throws NullPointerException if its key was missing. For example, a reply
            // without isAmazonPrime fails here even though the other five keys were read.
            return com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment(
                id = id!!,
                fullName = fullName,
                isTwitchPrime = isTwitchPrime!!,
                isAmazonPrime = isAmazonPrime!!,
                primeSignupStatus = primeSignupStatus!!,
                mobileVerificationUrl = mobileVerificationUrl,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: com.amazon.gaming.gql.fragment.AmazonCurrentUserFragment,
        ) {
            // Key order follows RESPONSE_NAMES. fullName and mobileVerificationUrl are written as
            // JSON null when they are absent.
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("fullName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullName)
            writer.name("isTwitchPrime")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isTwitchPrime)
            writer.name("isAmazonPrime")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isAmazonPrime)
            writer.name("primeSignupStatus")
            PrimeSignupStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.primeSignupStatus)
            writer.name("mobileVerificationUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.mobileVerificationUrl)
        }
    }
}

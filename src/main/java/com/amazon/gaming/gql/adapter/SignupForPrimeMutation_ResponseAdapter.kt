/*
 * Turns the JSON reply of the signupForPrime mutation into nested SignupForPrimeMutation objects
 * and writes them back out. The three nested adapters follow the reply's nesting. Data reads
 * signupForPrime through SignupForPrime. SignupForPrime reads error through Error and reads status
 * through the status enum adapter. Each fromJson calls selectName against its RESPONSE_NAMES and
 * stores the value for the matching index. It leaves the loop on any result that has no branch.
 * Each nested object goes through obj(), which opens and closes it around these reads.
 */
package com.amazon.gaming.gql.adapter

import com.amazon.gaming.gql.SignupForPrimeMutation
import com.amazon.gaming.gql.type.SignupForPrimeErrorCode
import com.amazon.gaming.gql.type.SignupForPrimeStatus
import com.amazon.gaming.gql.type.adapter.SignupForPrimeErrorCode_ResponseAdapter
import com.amazon.gaming.gql.type.adapter.SignupForPrimeStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SignupForPrimeMutation_ResponseAdapter {
    object Data : Adapter<SignupForPrimeMutation.Data> {
        /**
         * A name's position in this list is the index that selectName returns, so the list must
         * line up with the when branches below.
         */
        val RESPONSE_NAMES: List<String> = listOf("signupForPrime")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignupForPrimeMutation.Data {
            // Stays null when the key is absent or its value is JSON null.
            var signupForPrime: SignupForPrimeMutation.SignupForPrime? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() passes a JSON null through as Kotlin null, and obj() reads the
                    // nested object.
                    0 -> signupForPrime = SignupForPrime.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return SignupForPrimeMutation.Data(signupForPrime = signupForPrime)
        }

        /**
         * Writes only the name and value. The enclosing object is opened by whoever calls this
         * adapter, such as an obj() wrapper.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignupForPrimeMutation.Data) {
            writer.name("signupForPrime")
            SignupForPrime.obj().nullable().toJson(writer, customScalarAdapters, value.signupForPrime)
        }
    }

    object SignupForPrime : Adapter<SignupForPrimeMutation.SignupForPrime> {
        /**
         * error has index 0 and status has index 1, matching the branches in fromJson.
         */
        val RESPONSE_NAMES: List<String> = listOf("error", "status")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignupForPrimeMutation.SignupForPrime {
            var error: SignupForPrimeMutation.Error? = null
            // Both fields are optional, so either one may remain null without an error being
            // raised.
            var status: SignupForPrimeStatus? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
                    // nullable() lets a JSON null status through as null before the enum adapter
                    // would see it.
                    1 -> status = SignupForPrimeStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return SignupForPrimeMutation.SignupForPrime(error = error, status = status)
        }

        /**
         * Always writes both names, error first and then status, and writes JSON null for a
         * missing value.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignupForPrimeMutation.SignupForPrime) {
            writer.name("error")
            Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
            writer.name("status")
            SignupForPrimeStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
        }
    }

    object Error : Adapter<SignupForPrimeMutation.Error> {
        val RESPONSE_NAMES: List<String> = listOf("code")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignupForPrimeMutation.Error {
            var code: SignupForPrimeErrorCode? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // No nullable() is used here because code is non-null. An unlisted string
                    // becomes SignupForPrimeErrorCode.UNKNOWN__ through safeValueOf.
                    0 -> code = SignupForPrimeErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If the error object had no code key, code is still null after the loop and !! throws
            // NullPointerException.
            return SignupForPrimeMutation.Error(code = code!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignupForPrimeMutation.Error) {
            writer.name("code")
            SignupForPrimeErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
        }
    }
}

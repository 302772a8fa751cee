/*
 * Converts the JSON response of PurchasableOfferQuery into its Kotlin model and writes that model
 * back to JSON. Data handles the top-level object and hands its one field to PurchasableOffer.
 * PurchasableOffer reads __typename, rewinds, and lets CheckoutOfferFragmentImpl_ResponseAdapter
 * read the same object again to build the checkout offer fragment. On write, the fragment's fields
 * go into the same JSON object after __typename, so the output stays flat like the response.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PurchasableOfferQuery
import tv.twitch.gql.fragment.CheckoutOfferFragmentImpl_ResponseAdapter

object PurchasableOfferQuery_ResponseAdapter {
    object Data : Adapter<PurchasableOfferQuery.Data> {
        private val RESPONSE_NAMES = listOf("purchasableOffer")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchasableOfferQuery.Data {
            var _purchasableOffer: PurchasableOfferQuery.PurchasableOffer? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the whole offer object, which is what lets
                    // PurchasableOffer rewind it later. A null or absent purchasableOffer leaves
                    // the field null.
                    0 -> _purchasableOffer = PurchasableOffer.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return PurchasableOfferQuery.Data(_purchasableOffer)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchasableOfferQuery.Data) {
            writer.name("purchasableOffer")
            PurchasableOffer.obj(true).nullable().toJson(writer, customScalarAdapters, value.purchasableOffer)
        }
    }

    object PurchasableOffer : Adapter<PurchasableOfferQuery.PurchasableOffer> {
        private val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchasableOfferQuery.PurchasableOffer {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The fragment reads the same object again from its start
            reader.rewind()
            val checkoutOfferFragment = CheckoutOfferFragmentImpl_ResponseAdapter.CheckoutOfferFragment.fromJson(reader, customScalarAdapters)
            // If the object has no __typename field, the !! here throws NullPointerException
            // before the model is built.
            return PurchasableOfferQuery.PurchasableOffer(
                    __typename = __typename!!,
                    checkoutOfferFragment = checkoutOfferFragment
                )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchasableOfferQuery.PurchasableOffer) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment writes no field name of its own. Its fields land inside the object that
            // obj() opened, right after __typename.
            CheckoutOfferFragmentImpl_ResponseAdapter.CheckoutOfferFragment.toJson(writer, customScalarAdapters, value.checkoutOfferFragment)
        }
    }
}

/*
 * Reads and writes the response of PurchaseOfferMutation as nested models, with one adapter for
 * each level of JSON object. Data passes the purchaseOffer object to PurchaseOffer, which reads an
 * optional purchaseOrder through PurchaseOrder and an optional error code through the enum
 * adapter. PurchaseOrder in turn reads the order id, an optional failure reason and the order
 * state. Each fromJson fills local variables in whatever order the fields arrive, then builds the
 * model when the loop ends. Each toJson writes the fields back in the fixed order of its
 * RESPONSE_NAMES list.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PurchaseOfferMutation
import tv.twitch.gql.type.PurchaseOfferErrorCode
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState
import tv.twitch.gql.type.adapter.PurchaseOfferErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.PurchaseOrderFailureReason_ResponseAdapter
import tv.twitch.gql.type.adapter.PurchaseOrderState_ResponseAdapter

object PurchaseOfferMutation_ResponseAdapter {
    object Data : Adapter<PurchaseOfferMutation.Data> {
        private val RESPONSE_NAMES = listOf("purchaseOffer")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOfferMutation.Data {
            var _purchaseOffer: PurchaseOfferMutation.PurchaseOffer? = null
            while (true) {
                // selectName maps the next field name to its index in RESPONSE_NAMES, and any
                // result other than 0 ends the loop. If purchaseOffer never appears, the result
                // holds null.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _purchaseOffer = PurchaseOffer.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return PurchaseOfferMutation.Data(_purchaseOffer)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchaseOfferMutation.Data) {
            writer.name("purchaseOffer")
            // The name is written first. Then obj() opens and closes the nested object, or
            // nullable() writes null when there is no offer.
            PurchaseOffer.obj().nullable().toJson(writer, customScalarAdapters, value.purchaseOffer)
        }
    }

    object PurchaseOffer : Adapter<PurchaseOfferMutation.PurchaseOffer> {
        /**
         * Indices follow this list, not the JSON: a field named "error" selects 1 and
         * "purchaseOrder" selects 0, whatever order they arrive in.
         */
        private val RESPONSE_NAMES = listOf("purchaseOrder", "error")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOfferMutation.PurchaseOffer {
            var purchaseOrder: PurchaseOfferMutation.PurchaseOrder? = null
            var error: PurchaseOfferErrorCode? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> purchaseOrder = PurchaseOrder.obj().nullable().fromJson(reader, customScalarAdapters)
                    // Both branches accept JSON null through nullable(). A response may therefore
                    // carry an order, an error code, both or neither.
                    1 -> error = PurchaseOfferErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return PurchaseOfferMutation.PurchaseOffer(purchaseOrder = purchaseOrder, error = error)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchaseOfferMutation.PurchaseOffer) {
            writer.name("purchaseOrder")
            PurchaseOrder.obj().nullable().toJson(writer, customScalarAdapters, value.purchaseOrder)
            writer.name("error")
            PurchaseOfferErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
        }
    }

    object PurchaseOrder : Adapter<PurchaseOfferMutation.PurchaseOrder> {
        private val RESPONSE_NAMES = listOf("id", "failureReason", "state")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOfferMutation.PurchaseOrder {
            var id: String? = null
            var failureReason: PurchaseOrderFailureReason? = null
            var state: PurchaseOrderState? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> failureReason = PurchaseOrderFailureReason_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                    2 -> state = PurchaseOrderState_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id and state are required: if either is absent, its !! throws NullPointerException.
            // A missing failureReason simply stays null.
            return PurchaseOfferMutation.PurchaseOrder(
                id = id!!,
                failureReason = failureReason,
                state = state!!
            )
        }

        /**
         * All three names are written even when failureReason is null, and nullable() emits a JSON
         * null for it rather than dropping the field.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchaseOfferMutation.PurchaseOrder) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("failureReason")
            PurchaseOrderFailureReason_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.failureReason)
            writer.name("state")
            PurchaseOrderState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)
        }
    }
}

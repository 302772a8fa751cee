/*
 * Maps the response of PurchaseOrderStatusQuery between JSON and its models along the path data,
 * then user, then purchaseOrder. Data reads user through User, and User reads purchaseOrder
 * through PurchaseOrder, which keeps only the order state and an optional failure reason. Every
 * level above the order is nullable, so a response with no user or no order still parses, with
 * null at that level. The writers mirror the readers and emit each name followed by its value in
 * the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PurchaseOrderStatusQuery
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState
import tv.twitch.gql.type.adapter.PurchaseOrderFailureReason_ResponseAdapter
import tv.twitch.gql.type.adapter.PurchaseOrderState_ResponseAdapter

object PurchaseOrderStatusQuery_ResponseAdapter {
    object Data : Adapter<PurchaseOrderStatusQuery.Data> {
        private val RESPONSE_NAMES = listOf("user")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOrderStatusQuery.Data {
            var _user: PurchaseOrderStatusQuery.User? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // An absent field and a JSON null both give Data(null). obj().nullable()
                    // handles the null case itself, so User.fromJson runs only when a user object
                    // is present.
                    0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return PurchaseOrderStatusQuery.Data(_user)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchaseOrderStatusQuery.Data) {
            writer.name("user")
            User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        }
    }

    object PurchaseOrder : Adapter<PurchaseOrderStatusQuery.PurchaseOrder> {
        /**
         * Here state is index 0 and failureReason is index 1, whereas in the mutation's
         * PurchaseOrder list state sits at index 2. The when branches in each adapter must follow
         * that adapter's own list.
         */
        private val RESPONSE_NAMES = listOf("state", "failureReason")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOrderStatusQuery.PurchaseOrder {
            var state: PurchaseOrderState? = null
            var failureReason: PurchaseOrderFailureReason? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> state = PurchaseOrderState_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    1 -> failureReason = PurchaseOrderFailureReason_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If the order object ends without a state, state!! throws NullPointerException.
            // failureReason may be absent and then stays null.
            return PurchaseOrderStatusQuery.PurchaseOrder(state = state!!, failureReason = failureReason)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchaseOrderStatusQuery.PurchaseOrder) {
            writer.name("state")
            PurchaseOrderState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)
            writer.name("failureReason")
            PurchaseOrderFailureReason_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.failureReason)
        }
    }

    /**
     * User only wraps purchaseOrder, so a user without an order parses to User(null).
     */
    object User : Adapter<PurchaseOrderStatusQuery.User> {
        private val RESPONSE_NAMES = listOf("purchaseOrder")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOrderStatusQuery.User {
            var purchaseOrder: PurchaseOrderStatusQuery.PurchaseOrder? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> purchaseOrder = PurchaseOrder.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return PurchaseOrderStatusQuery.User(purchaseOrder)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PurchaseOrderStatusQuery.User) {
            writer.name("purchaseOrder")
            // A missing order is written as a JSON null rather than dropping the name, so the
            // output keeps the same shape as a full response.
            PurchaseOrder.obj().nullable().toJson(writer, customScalarAdapters, value.purchaseOrder)
        }
    }
}

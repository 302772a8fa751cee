/*
 * Exposes only a companion ObjectType descriptor for PaymentTransactionConnection; instances hold
 * no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PaymentTransactionConnection {


    companion object {
                val type = ObjectType.Builder("PaymentTransactionConnection").build()




    }
}

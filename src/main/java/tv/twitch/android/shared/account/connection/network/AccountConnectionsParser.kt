/*
 * Turns the account connection query result into an AccountConnectionSet, treating a missing user,
 * connections or fragment as not connected to Amazon.
 */
package tv.twitch.android.shared.account.connection.network

import javax.inject.Inject
import tv.twitch.android.shared.account.connection.data.AccountConnectionSet
import tv.twitch.gql.AccountConnectionSetQuery
import tv.twitch.gql.fragment.AccountConnectionSetFragment

class AccountConnectionsParser @Inject constructor() {

    fun parseAccountConnectionSet(
        response: AccountConnectionSetQuery.Data
    ): AccountConnectionSet {
        // let is called without ?., so it runs even on null, and a null fragment still yields
        // AccountConnectionSet(false).
        return response.currentUser?.accountConnections?.accountConnectionSetFragment.let {
            AccountConnectionSet(
                parseAmazonConnection(it)
            )
        }
    }

    private fun parseAmazonConnection(
        fragment: AccountConnectionSetFragment?
    ): Boolean {
        return fragment?.hasConnectedAmazon ?: false
    }
}

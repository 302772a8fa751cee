package tv.twitch.android.shared.account.connection.network

import tv.twitch.android.shared.account.connection.data.AccountConnectionSet
import tv.twitch.gql.AccountConnectionSetQuery

/**
 * Kotlin function alias for [AccountConnectionsParser.parseAccountConnectionSet].
 */
internal class ParseAccountConnectionSetFunction(private val receiver: AccountConnectionsParser) :
    Function1<AccountConnectionSetQuery.Data, AccountConnectionSet> by receiver::parseAccountConnectionSet

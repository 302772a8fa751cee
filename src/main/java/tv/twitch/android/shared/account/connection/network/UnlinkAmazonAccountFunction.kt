package tv.twitch.android.shared.account.connection.network

import tv.twitch.gql.UnlinkAmazonConnectionMutation

/**
 * Kotlin function to map the response of the unlinking Amazon account mutation.
 */
internal object UnlinkAmazonAccountFunction :
    Function1<UnlinkAmazonConnectionMutation.Data, Boolean?> {
    /**
     * Null when the mutation returned no payload, which differs from an explicit false result.
     */
    override fun invoke(input: UnlinkAmazonConnectionMutation.Data): Boolean? =
        input.unlinkAmazonConnection?.isSuccess
}

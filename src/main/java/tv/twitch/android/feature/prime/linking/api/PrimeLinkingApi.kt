/*
 * Wraps the three Amazon Gaming GraphQL calls used in the linking flow as RxJava Singles. All
 * three use the GraphQlService named for Prime linking, and each pairs with its own parser.
 * Reading the current user is a query; linking the Twitch account and signing up for Prime are
 * mutations.
 */
package tv.twitch.android.feature.prime.linking.api

import com.amazon.gaming.gql.AmazonCurrentUserQuery
import com.amazon.gaming.gql.LinkTwitchAccountMutation
import com.amazon.gaming.gql.SignupForPrimeMutation
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.primelinking.AmazonCurrentUser
import tv.twitch.android.models.primelinking.LinkTwitchAccountResponse
import tv.twitch.android.models.primelinking.SignUpForPrimeResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.amazon.gaming.parsers.AmazonCurrentUserParser
import tv.twitch.android.shared.amazon.gaming.parsers.LinkTwitchAccountParser
import tv.twitch.android.shared.amazon.gaming.parsers.SignUpForPrimeParser

class PrimeLinkingApi @Inject constructor(
    @Named("primeLinkingAmazonGamingGqlService") private val graphQlService: GraphQlService,
    private val amazonCurrentUserParser: AmazonCurrentUserParser,
    private val linkTwitchAccountParser: LinkTwitchAccountParser,
    private val signUpForPrimeParser: SignUpForPrimeParser
) {
    /**
     * networkFirst is set to false only for this query; the two mutations keep the service's
     * default.
     */
    fun fetchAmazonCurrentUser(): Single<AmazonCurrentUser> =
        graphQlService.singleForQuery(
            AmazonCurrentUserQuery(),
            {
                // If currentUser or its fragment is null, the mapper returns null without calling
                // the parser.
                it.currentUser?.amazonCurrentUserFragment?.let {
                    amazonCurrentUserParser.parseCurrentUser(it)
                }
            },
            networkFirst = false
        )

    /**
     * The OAuth token is passed as the mutation's argument, and the parser maps the whole response
     * data.
     */
    fun linkTwitchAccountToAmazon(oAuthToken: String): Single<LinkTwitchAccountResponse> =
        graphQlService.singleForMutation(
            LinkTwitchAccountMutation(oAuthToken),
            linkTwitchAccountParser::parseLinkTwitchAccount
        )

    fun signUpForPrimeGaming(): Single<SignUpForPrimeResponse> =
        graphQlService.singleForMutation(
            SignupForPrimeMutation(),
            signUpForPrimeParser::parseSignUpForPrimeResponse
        )
}

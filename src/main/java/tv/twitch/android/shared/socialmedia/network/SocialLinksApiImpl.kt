/*
 * Implements SocialLinksApi by building the GraphQL query or mutation for each operation and
 * sending it through GraphQlService. The returned data goes to the matching
 * SocialLinkResponseParser method, which turns it into the SocialLinkResponse emitted by the
 * Single. Reading takes an Int user id and converts it to a string, while the mutations take the
 * channel id as a String already.
 */
package tv.twitch.android.shared.socialmedia.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.socialmedia.pub.SocialLinkResponse
import tv.twitch.android.shared.socialmedia.pub.SocialLinksApi
import tv.twitch.gql.CreateSocialLinkMutation
import tv.twitch.gql.DeleteSocialLinkMutation
import tv.twitch.gql.GetSocialLinksQuery
import tv.twitch.gql.UpdateSocialLinkMutation
import tv.twitch.gql.type.CreateSocialMediaInput
import tv.twitch.gql.type.DeleteSocialMediaInput
import tv.twitch.gql.type.UpdateSocialMediaInput

class SocialLinksApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val socialLinkResponseParser: SocialLinkResponseParser,
) : SocialLinksApi {

    /**
     * userId is sent as its decimal string, so 12345 becomes "12345"; the parser maps a missing
     * user or channel to NoLinksFound.
     */
    override fun getSocialLinks(userId: Int): Single<SocialLinkResponse> =
        gqlService.singleForQuery(
            GetSocialLinksQuery(userId.toString()),
            socialLinkResponseParser::parseGetSocialLinksResponse,
            true,
        )

    override fun createSocialLink(userId: String, title: String, url: String): Single<SocialLinkResponse> =
        gqlService.singleForMutation(
            CreateSocialLinkMutation(
                CreateSocialMediaInput(
                    channelID = userId,
                    title = title,
                    url = url,
                )
            ),
            socialLinkResponseParser::parseCreateSocialLinkResponse,
        )

    /**
     * Optional.presentIfNotNull leaves a null argument Absent, so that field is left out of the
     * mutation input and only the non-null title, url or order are sent. order goes into the
     * input's index field.
     */
    override fun updateSocialLink(
        userId: String,
        linkId: String,
        title: String?,
        url: String?,
        order: Int?,
    ): Single<SocialLinkResponse> =
        gqlService.singleForMutation(
            UpdateSocialLinkMutation(
                UpdateSocialMediaInput(
                    channelID = userId,
                    id = linkId,
                    title = Optional.presentIfNotNull(title),
                    url = Optional.presentIfNotNull(url),
                    index = Optional.presentIfNotNull(order),
                )
            ),
            socialLinkResponseParser::parseUpdateSocialLinkResponse,
        )

    /**
     * The parser reads the channel's links from the mutation result, so a result with an empty
     * link list is still Success, while a missing channel gives NoLinksFound.
     */
    override fun deleteSocialLink(userId: String, linkId: String): Single<SocialLinkResponse> =
        gqlService.singleForMutation(
            DeleteSocialLinkMutation(
                DeleteSocialMediaInput(
                    channelID = userId,
                    id = linkId,
                )
            ),
            socialLinkResponseParser::parseDeleteSocialLinkResponse,
        )
}

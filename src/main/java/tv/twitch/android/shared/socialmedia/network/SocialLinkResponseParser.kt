/*
 * Turns GraphQL results for reading, creating, updating and deleting a channel's social links into
 * SocialLinkResponse values. Get and delete results go through parseSocialMediasFragment. That
 * method fails only when the fragment is missing and otherwise succeeds, even with an empty list.
 * Create and update results check the mutation's error enum first, mapping it through the matching
 * parseError overload. Only then do they read the channel's links through parseResponse, which
 * treats an empty list as a failure. parseSocialLinks is the shared mapping from fragment entries
 * to SocialMediaLink models.
 */
package tv.twitch.android.shared.socialmedia.network

import javax.inject.Inject
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.models.profile.SocialMediaLinkType
import tv.twitch.android.shared.socialmedia.pub.SocialLinkResponse
import tv.twitch.gql.CreateSocialLinkMutation
import tv.twitch.gql.DeleteSocialLinkMutation
import tv.twitch.gql.GetSocialLinksQuery
import tv.twitch.gql.UpdateSocialLinkMutation
import tv.twitch.gql.fragment.SocialMediasFragment
import tv.twitch.gql.type.CreateSocialMediaError
import tv.twitch.gql.type.UpdateSocialMediaError

class SocialLinkResponseParser @Inject constructor() {
    /**
     * A null response, user or channel at any step yields Failure(NoLinksFound) instead of
     * throwing.
     */
    fun parseGetSocialLinksResponse(response: GetSocialLinksQuery.Data?): SocialLinkResponse =
        parseSocialMediasFragment(response?.user?.channel?.socialMediasFragment)

    fun parseDeleteSocialLinkResponse(response: DeleteSocialLinkMutation.Data?): SocialLinkResponse =
        parseSocialMediasFragment(response?.deleteSocialMedia?.channel?.socialMediasFragment)

    fun parseCreateSocialLinkResponse(response: CreateSocialLinkMutation.Data?): SocialLinkResponse {
        // The error is checked before the channel, so a response carrying both an error and links
        // is reported as that error. With neither, or with an empty link list, the result is
        // NoLinksFound.
        return response?.createSocialMedia?.error?.let(::parseError)
            ?: response?.createSocialMedia?.channel?.socialMediasFragment?.let(::parseResponse)
            ?: SocialLinkResponse.Failure(SocialLinkResponse.SocialLinkErrorCode.NoLinksFound)
    }

    fun parseUpdateSocialLinkResponse(response: UpdateSocialLinkMutation.Data?): SocialLinkResponse {
        // Same precedence as create, but errors come from UpdateSocialMediaError, which has
        // NOT_FOUND where create has TOO_MANY.
        return response?.updateSocialMedia?.error?.let(::parseError)
            ?: response?.updateSocialMedia?.channel?.socialMediasFragment?.let(::parseResponse)
            ?: SocialLinkResponse.Failure(SocialLinkResponse.SocialLinkErrorCode.NoLinksFound)
    }

    /**
     * A null fragment or null socialMedias list gives an empty list, not null; entries keep their
     * order and map one to one.
     */
    fun parseSocialLinks(socialMediasFragment: SocialMediasFragment?): List<SocialMediaLink> =
        socialMediasFragment?.socialMedias?.map {
            SocialMediaLink(
                id = it.id,
                text = it.title,
                url = it.url,
                type = SocialMediaLinkType.fromString(it.name)
            )
        } ?: emptyList()

    private fun parseSocialMediasFragment(socialMediasFragment: SocialMediasFragment?): SocialLinkResponse =
        when (socialMediasFragment) {
            null -> SocialLinkResponse.Failure(SocialLinkResponse.SocialLinkErrorCode.NoLinksFound)
            else -> SocialLinkResponse.Success(parseSocialLinks(socialMediasFragment))
        }

    /**
     * Unlike parseSocialMediasFragment, an empty list here is a Failure: zero links after a create
     * yields NoLinksFound, not Success(emptyList()).
     */
    private fun parseResponse(fragment: SocialMediasFragment) =
        parseSocialLinks(fragment).takeIf { it.isNotEmpty() }
            ?.let { SocialLinkResponse.Success(it) }
            ?: SocialLinkResponse.Failure(SocialLinkResponse.SocialLinkErrorCode.NoLinksFound)

    private fun parseError(error: CreateSocialMediaError) = SocialLinkResponse.Failure(
        errorCode = when (error) {
            CreateSocialMediaError.FAILED_TITLE_MODERATION ->
                SocialLinkResponse.SocialLinkErrorCode.FailedTitleModeration
            CreateSocialMediaError.TITLE_TOO_LONG ->
                SocialLinkResponse.SocialLinkErrorCode.TitleTooLong
            CreateSocialMediaError.INVALID_URL ->
                SocialLinkResponse.SocialLinkErrorCode.InvalidUrl
            CreateSocialMediaError.TOO_MANY ->
                SocialLinkResponse.SocialLinkErrorCode.TooMany
            // UNKNOWN__ covers enum values this client does not recognise; rawValue carries the
            // server's string into Unknown.
            CreateSocialMediaError.UNKNOWN__ ->
                SocialLinkResponse.SocialLinkErrorCode.Unknown(error.rawValue)
        }
    )

    private fun parseError(error: UpdateSocialMediaError) = SocialLinkResponse.Failure(
        errorCode = when (error) {
            UpdateSocialMediaError.FAILED_TITLE_MODERATION ->
                SocialLinkResponse.SocialLinkErrorCode.FailedTitleModeration
            UpdateSocialMediaError.TITLE_TOO_LONG ->
                SocialLinkResponse.SocialLinkErrorCode.TitleTooLong
            UpdateSocialMediaError.INVALID_URL ->
                SocialLinkResponse.SocialLinkErrorCode.InvalidUrl
            UpdateSocialMediaError.NOT_FOUND ->
                SocialLinkResponse.SocialLinkErrorCode.NotFound
            UpdateSocialMediaError.UNKNOWN__ ->
                SocialLinkResponse.SocialLinkErrorCode.Unknown(error.rawValue)
        }
    )
}

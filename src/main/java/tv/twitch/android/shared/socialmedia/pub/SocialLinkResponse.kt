/*
 * Models a social-link result as either the links on success or one error code on failure, with
 * fixed known codes plus Unknown for any other error string.
 */
package tv.twitch.android.shared.socialmedia.pub

import tv.twitch.android.models.profile.SocialMediaLink

sealed class SocialLinkResponse {

    data class Success(val socialMediaLinks: List<SocialMediaLink>) : SocialLinkResponse()

    data class Failure(val errorCode: SocialLinkErrorCode) : SocialLinkResponse()

    sealed class SocialLinkErrorCode {
        object NoLinksFound : SocialLinkErrorCode()
        object TooMany : SocialLinkErrorCode()
        object InvalidUrl : SocialLinkErrorCode()
        object TitleTooLong : SocialLinkErrorCode()
        object FailedTitleModeration : SocialLinkErrorCode()
        object NotFound : SocialLinkErrorCode()
        data class Unknown(override val errorString: String) : SocialLinkErrorCode()

        /**
         * Defaults to the simple class name, so TooMany yields "TooMany"; Unknown returns the
         * string it holds.
         */
        open val errorString: String
            get() = this.javaClass.simpleName
    }
}

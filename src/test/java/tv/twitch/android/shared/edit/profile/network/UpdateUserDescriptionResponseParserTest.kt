/*
 * Checks how the parser maps the update-user-description mutation reply. With no error it returns
 * Success, carrying the user model parsed from the returned fragment. With an error code it
 * returns Failure, even when a user comes back too. DESCRIPTION_TOO_LONG maps to its own
 * DescriptionTooLong value, while REAUTH_NEEDED comes back as Unknown carrying the code's name as
 * text.
 */
package tv.twitch.android.shared.edit.profile.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse.UpdateUserDescriptionErrorCode
import tv.twitch.gql.UpdateUserDescriptionMutation
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.type.UpdateUserErrorCode

class UpdateUserDescriptionResponseParserTest {
    private val parser = UpdateUserDescriptionResponseParser(CoreUserModelParser())

    /**
     * A null error or bio leaves that part of the reply null, so
     * response(UpdateUserErrorCode.REAUTH_NEEDED) carries an error and no user at all.
     */
    private fun response(error: UpdateUserErrorCode?, bio: String? = null) = UpdateUserDescriptionMutation.Data(
        UpdateUserDescriptionMutation.UpdateUser(
            error?.let { UpdateUserDescriptionMutation.Error(it) },
            bio?.let {
                // Only the bio, the sixth argument, varies; the remaining fragment fields are
                // fixed.
                val user = UserModelFragment("7", "viewer", "Viewer", null, null, it, null, null, null, "2020-01-01T00:00:00Z", false)
                UpdateUserDescriptionMutation.User("User", CurrentUserModelFragment("User", null, user))
            }
        )
    )

    @Test
    fun aSavedBioComesBackOnTheUserAndARefusalNamesItsReason() {
        val saved = parser.parseUpdateUserDescriptionResponse(response(null, bio = "new bio"))
        // The cast fails the test if the parser returns anything other than Success.
        assertEquals("new bio", (saved as UpdateUserDescriptionResponse.Success).userModel.bio)

        // The "ignored" bio shows that an error code decides the result even when a user with a
        // bio is returned alongside it.
        assertEquals(
            UpdateUserDescriptionResponse.Failure(UpdateUserDescriptionErrorCode.DescriptionTooLong),
            parser.parseUpdateUserDescriptionResponse(response(UpdateUserErrorCode.DESCRIPTION_TOO_LONG, bio = "ignored"))
        )
        assertEquals(
            UpdateUserDescriptionResponse.Failure(UpdateUserDescriptionErrorCode.Unknown("REAUTH_NEEDED")),
            parser.parseUpdateUserDescriptionResponse(response(UpdateUserErrorCode.REAUTH_NEEDED))
        )
    }
}

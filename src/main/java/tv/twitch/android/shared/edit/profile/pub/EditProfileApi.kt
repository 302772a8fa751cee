/*
 * Declares the profile editing calls as Rx types. Every read or write is a Single of its result,
 * and uploadPhoto is a Completable that signals only success or error. An image upload takes two
 * calls: one of the get…UrlAndRequestBody methods turns an index and a local file into a URL
 * response and a request body, and uploadPhoto sends a UrlAndRequestBody.
 */
package tv.twitch.android.shared.edit.profile.pub

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.shared.edit.profile.data.CanChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.data.ChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.data.GetUserProfileResponse
import tv.twitch.android.shared.edit.profile.data.PreferredLanguageTagAndDisplayNameResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDisplayNameResponse
import tv.twitch.android.shared.edit.profile.data.UrlAndRequestBody
import tv.twitch.android.shared.edit.profile.data.UrlResponseAndRequestBody

/**
 * Reads and edits the signed-in user's profile: name, display name, bio, banner choice and images.
 */
interface EditProfileApi {
    fun getPreferredLanguageTagAndDisplayName(userId: String): Single<PreferredLanguageTagAndDisplayNameResponse>

    fun canChangeUsername(): Single<CanChangeUsernameResponse>

    /**
     * Emits a plain Boolean for the given name rather than a response type.
     */
    fun checkUsernameAvailable(username: String): Single<Boolean>

    fun changeUsername(userId: String, newUsername: String): Single<ChangeUsernameResponse>

    fun updateDescription(userId: String, newDescription: String): Single<UpdateUserDescriptionResponse>

    fun updateDisplayName(userId: String, newDisplayName: String): Single<UpdateUserDisplayNameResponse>

    fun getUserProfile(userId: String): Single<GetUserProfileResponse>

    /**
     * Emits a HeroPreset instead of a response wrapper.
     */
    fun updateHeroPreset(userId: String, heroPreset: HeroPreset): Single<HeroPreset>

    fun uploadPhoto(urlAndRequestBody: UrlAndRequestBody): Completable

    fun getProfileImageUrlAndRequestBody(index: Int, file: File): Single<UrlResponseAndRequestBody>

    /**
     * Takes the same index and file arguments as the profile image call.
     */
    fun getBannerImageUrlAndRequestBody(index: Int, file: File): Single<UrlResponseAndRequestBody>
}

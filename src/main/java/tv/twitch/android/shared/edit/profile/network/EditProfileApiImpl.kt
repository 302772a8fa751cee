/*
 * Implements the edit-profile API by turning each call into a GraphQL query or mutation on the
 * injected GraphQlService. It then maps the returned data into the profile data types, mostly
 * through the injected parser objects. Image upload takes two steps: the caller first gets an
 * upload URL together with the file's bytes as a request body, then passes a UrlAndRequestBody to
 * uploadPhoto, which sends it as an HTTP PUT through the Retrofit ProfileUploadService. The class
 * holds no mutable state, and every method returns a Single or Completable.
 */
package tv.twitch.android.shared.edit.profile.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Completable
import io.reactivex.Single
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.edit.profile.data.CanChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.data.ChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.data.CreateImageUploadURLResponse
import tv.twitch.android.shared.edit.profile.data.GetUserProfileResponse
import tv.twitch.android.shared.edit.profile.data.PreferredLanguageTagAndDisplayNameResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDisplayNameResponse
import tv.twitch.android.shared.edit.profile.data.UrlAndRequestBody
import tv.twitch.android.shared.edit.profile.data.UrlResponseAndRequestBody
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.ChangeUsernameMutation
import tv.twitch.gql.CreateProfileBannerImageUploadURLMutation
import tv.twitch.gql.CreateProfileImageUploadURLMutation
import tv.twitch.gql.GetUserProfileQuery
import tv.twitch.gql.IsUsernameAvailableQuery
import tv.twitch.gql.PreferredLanguageTagAndDisplayNameQuery
import tv.twitch.gql.UpdateHeroPresetMutation
import tv.twitch.gql.UpdateUserDescriptionMutation
import tv.twitch.gql.UpdateUserDisplayNameMutation
import tv.twitch.gql.UserLoginRenameStatusQuery
import tv.twitch.gql.type.CreateProfileBannerImageUploadURLInput
import tv.twitch.gql.type.CreateProfileImageUploadURLInput
import tv.twitch.gql.type.UpdateChannelHomePreferencesInput
import tv.twitch.gql.type.UserImageUploadFormat

/**
 * Gets all its collaborators by injection; each parser is used by exactly one operation below, and
 * the image URL parser by both upload URL mutations.
 */
class EditProfileApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val profileUploadService: ProfileUploadService,
    private val changeUsernameResponseParser: ChangeUsernameResponseParser,
    private val updateUserDescriptionResponseParser: UpdateUserDescriptionResponseParser,
    private val updateUserDisplayNameResponseParser: UpdateUserDisplayNameResponseParser,
    private val canChangeUsernameResponseParser: CanChangeUsernameResponseParser,
    private val createImageUploadURLResponseParser: CreateImageUploadURLResponseParser,
    private val userProfileResponseParser: UserProfileResponseParser
) : EditProfileApi {

    /**
     * Reads the user's display name and the nested settings language tag, either of which may be
     * missing along the null-safe chain. It hands both to NullableUtils.ifNotNull, whose block
     * builds the response with the tag converted by fromGql.
     */
    override fun getPreferredLanguageTagAndDisplayName(userId: String): Single<PreferredLanguageTagAndDisplayNameResponse> =
        gqlService.singleForQuery(PreferredLanguageTagAndDisplayNameQuery(userId), { data ->
            NullableUtils.ifNotNull(
                data?.user?.displayName,
                data?.user?.settings?.preferredLanguageTag
            ) { displayName, preferredLanguageTag ->
                PreferredLanguageTagAndDisplayNameResponse(
                    preferredLanguageTag.fromGql(),
                    displayName
                )
            }
        }, true)

    override fun canChangeUsername(): Single<CanChangeUsernameResponse> =
        gqlService.singleForQuery(
            UserLoginRenameStatusQuery(),
            canChangeUsernameResponseParser::parseCanChangeUsernameResponse,
            true
        )

    /**
     * Unlike the other queries, no parser is used; the data's isUsernameAvailable field is the
     * result as it stands.
     */
    override fun checkUsernameAvailable(username: String): Single<Boolean> =
        gqlService.singleForQuery(IsUsernameAvailableQuery(username), { it.isUsernameAvailable }, true)

    override fun changeUsername(userId: String, newUsername: String): Single<ChangeUsernameResponse> =
        gqlService.singleForMutation(
            ChangeUsernameMutation(userId, newUsername),
            changeUsernameResponseParser::parseChangeUsernameResponse
        )

    override fun updateDescription(userId: String, newDescription: String): Single<UpdateUserDescriptionResponse> {
        return gqlService.singleForMutation(
            UpdateUserDescriptionMutation(userId, newDescription),
            updateUserDescriptionResponseParser::parseUpdateUserDescriptionResponse
        )
    }

    override fun updateDisplayName(
        userId: String,
        newDisplayName: String
    ): Single<UpdateUserDisplayNameResponse> =
        gqlService.singleForMutation(
            UpdateUserDisplayNameMutation(userId, newDisplayName),
            updateUserDisplayNameResponseParser::parseUpdateUserDisplayNameResponse
        )

    override fun getUserProfile(userId: String): Single<GetUserProfileResponse> =
        gqlService.singleForQuery(
            GetUserProfileQuery(userId),
            { userProfileResponseParser.parseUserProfileResponse(it) },
            true
        )

    /**
     * Maps the app preset to the GraphQL enum: CustomBannerImage is sent as PRESET_2, and every
     * other app value is sent as PRESET_1.
     */
    override fun updateHeroPreset(userId: String, heroPreset: HeroPreset): Single<HeroPreset> {
        val heroPresetValue = when (heroPreset) {
            HeroPreset.CustomBannerImage -> tv.twitch.gql.type.HeroPreset.PRESET_2
            else -> tv.twitch.gql.type.HeroPreset.PRESET_1
        }
        return gqlService.singleForMutation(
            UpdateHeroPresetMutation(
                UpdateChannelHomePreferencesInput(
                    channelID = userId,
                    heroPreset = Optional.presentIfNotNull(heroPresetValue)
                )
            )
        ) { data ->
            val preset =
                data.updateChannelHomePreferences?.channel?.home?.preferences?.heroPreset
            // The result comes from the preset the server reports back, not the one sent. PRESET_2
            // maps to CustomBannerImage, while any other value maps to CreatorColour, including
            // null when any link of the response chain is missing.
            when (preset) {
                tv.twitch.gql.type.HeroPreset.PRESET_2 -> HeroPreset.CustomBannerImage
                else -> HeroPreset.CreatorColour
            }
        }
    }

    /**
     * Forwards the URL and body unchanged; the Completable completes or fails with the PUT
     * request.
     */
    override fun uploadPhoto(urlAndRequestBody: UrlAndRequestBody): Completable =
        profileUploadService.uploadProfileImage(urlAndRequestBody.uploadUrl, urlAndRequestBody.requestBody)

    override fun getProfileImageUrlAndRequestBody(
        index: Int,
        file: File
    ): Single<UrlResponseAndRequestBody> {
        // The format comes from the file extension, so "avatar.png" yields "png", which
        // getProfileImageUploadUrl uppercases to "PNG".
        val urlResponse = getProfileImageUploadUrl(index, file.extension)
        val requestBody = readFileIntoRequestBody(file)

        // zipWith emits only once both the URL mutation and the file read succeed. An error from
        // either one fails the combined Single.
        return urlResponse.zipWith(requestBody) { response, requestBodyValue ->
            UrlResponseAndRequestBody(
                response,
                requestBodyValue
            )
        }
    }

    /**
     * Same flow as getProfileImageUrlAndRequestBody, but it asks for a banner upload URL through
     * the banner mutation and its parser.
     */
    override fun getBannerImageUrlAndRequestBody(
        index: Int,
        file: File
    ): Single<UrlResponseAndRequestBody> {
        val urlResponse = getProfileBannerImageUploadUrl(index, file.extension)
        val requestBody = readFileIntoRequestBody(file)

        return urlResponse.zipWith(requestBody) { response, requestBodyValue ->
            UrlResponseAndRequestBody(
                response,
                requestBodyValue
            )
        }
    }

    /**
     * Uppercases with Locale.ROOT so the result does not depend on the device language, then
     * passes it to safeValueOf. The index is sent as its decimal string, so 3 becomes "3".
     */
    fun getProfileImageUploadUrl(
        index: Int,
        format: String
    ): Single<CreateImageUploadURLResponse> =
        gqlService.singleForMutation(
            CreateProfileImageUploadURLMutation(
                CreateProfileImageUploadURLInput(
                    UserImageUploadFormat.safeValueOf(format.uppercase(Locale.ROOT)),
                    index.toString()
                )
            ),
            createImageUploadURLResponseParser::parseCreateProfileImageUploadURLResponse
        )

    /**
     * Mirrors getProfileImageUploadUrl, but uses the banner mutation and the banner parser method.
     */
    fun getProfileBannerImageUploadUrl(
        index: Int,
        format: String
    ): Single<CreateImageUploadURLResponse> =
        gqlService.singleForMutation(
            CreateProfileBannerImageUploadURLMutation(
                CreateProfileBannerImageUploadURLInput(
                    UserImageUploadFormat.safeValueOf(format.uppercase(Locale.ROOT)),
                    index.toString()
                )
            ),
            createImageUploadURLResponseParser::parseCreateProfileBannerImageUploadURLResponse
        )

    /**
     * Reads the whole file into memory on subscription and wraps the bytes as an
     * application/octet-stream body.
     */
    fun readFileIntoRequestBody(file: File): Single<RequestBody> {
        return Single.create {
            try {
                // Opening a missing file throws FileNotFoundException, an IOException, so it is
                // reported through the catch below rather than thrown out of create.
                val dis = DataInputStream(FileInputStream(file))
                // The buffer is sized from available() and then filled by readFully. use closes
                // the stream whether or not reading succeeds.
                val bytes = dis.use { ByteArray(dis.available()).also { buffer -> dis.readFully(buffer) } }
                it.onSuccess(
                    bytes.toRequestBody(
                        "application/octet-stream".toMediaTypeOrNull()
                    )
                )
            } catch (e: IOException) {
                // tryOnError delivers the error only if the subscriber has not disposed. Otherwise
                // it returns false instead of routing the error to the global RxJava handler.
                it.tryOnError(e)
            }
        }
    }

    interface ProfileUploadService {

        @PUT
        fun uploadProfileImage(
            @Url url: String,
            @Body requestBody: RequestBody
        ): Completable
    }
}

/*
 * Declares the contract the app uses to drive Login with Amazon, along with the result types it
 * hands back. Login and sign-out outcomes are delivered as RxJava Singles of sealed result
 * classes. The nested enums translate the SDK's AuthError category and type into app values, each
 * carrying a lowercase loggingString. The companion fromLwaType functions are pure enum-to-enum
 * translations with no else branch.
 */
package tv.twitch.android.shared.amazon.login

import android.content.Context
import com.amazon.identity.auth.device.AuthError
import io.reactivex.Single

/**
 * launchAmazonLogin and signOutNoCallback return nothing, so a caller learns an outcome only from
 * the methods that return a Single, each of which emits one result or an error.
 */
interface AmazonLoginSdkWrapper {
    fun launchAmazonLogin()
    fun signOutNoCallback()
    fun observeLoginResults(): Single<LoginResult>
    fun signOut(): Single<SignOutResult>
    fun getToken(context: Context): Single<LoginResult>

    /**
     * Sealed so that a when over LoginResult can cover Success, Cancel and Error without an else.
     */
    sealed class LoginResult {
        data class Success(val accessToken: String) : LoginResult()
        data class Cancel(val description: String?) : LoginResult()
        // Both fields are nullable, so an Error can carry a category, a type, both or neither.
        // fromLwaType only ever supplies non-null values.
        data class Error(val category: Category?, val type: Type?) : LoginResult() {

            /**
             * NULL_TOKEN has no AuthError.ERROR_CATEGORY counterpart, so fromLwaType never returns
             * it and it can only be chosen directly.
             */
            enum class Category(val loggingString: String) {
                ACTION("action"),
                BAD_REQUEST("bad_request"),
                NETWORK("network"),
                INTERNAL("internal"),
                UNKNOWN("unknown"),
                NULL_TOKEN("null_token");

                companion object {
                    /**
                     * Maps each ERROR_CATEGORY one to one by name; for example,
                     * AuthError.ERROR_CATEGORY.NETWORK becomes NETWORK with loggingString network.
                     * A new SDK category fails compilation until it is added here.
                     */
                    fun fromLwaType(category: AuthError.ERROR_CATEGORY): Category {
                        return when (category) {
                            AuthError.ERROR_CATEGORY.ACTION -> ACTION
                            AuthError.ERROR_CATEGORY.BAD_REQUEST -> BAD_REQUEST
                            AuthError.ERROR_CATEGORY.NETWORK -> NETWORK
                            AuthError.ERROR_CATEGORY.INTERNAL -> INTERNAL
                            AuthError.ERROR_CATEGORY.UNKNOWN -> UNKNOWN
                        }
                    }
                }
            }

            /**
             * Some loggingString values repeat across the two enums, for example unknown and
             * null_token exist in both, so a logged string alone does not tell a category from a
             * type.
             */
            enum class Type(val loggingString: String) {
                ERROR_INVALID_TOKEN("invalid_token"),
                ERROR_INVALID_GRANT("invalid_grant"),
                ERROR_INVALID_CLIENT("invalid_client"),
                ERROR_INVALID_SCOPE("invalid_scope"),
                ERROR_UNAUTHORIZED_CLIENT("unauthorized_client"),
                ERROR_WEBVIEW_SSL("webview_ssl"),
                ERROR_ACCESS_DENIED("access_denied"),
                ERROR_COM("com"),
                ERROR_IO("io"),
                ERROR_BAD_PARAM("bad_param"),
                ERROR_JSON("json"),
                ERROR_PARSE("parse"),
                ERROR_SERVER_RESPONSE("server_response"),
                ERROR_DATA_STORAGE("data_storage"),
                ERROR_THREAD("thread"),
                ERROR_DCP_DMS("dcp_dms"),
                ERROR_FORCE_UPDATE("force_update"),
                ERROR_REVOKE_AUTH("revoke_auth"),
                ERROR_AUTH_DIALOG("auth_dialog"),
                ERROR_BAD_API_PARAM("bad_api_param"),
                ERROR_INIT("init"),
                ERROR_RESOURCES("resources"),
                ERROR_DIRECTED_ID_NOT_FOUND("directed_id_not_found"),
                ERROR_INVALID_API("invalid_api"),
                ERROR_SECURITY("security"),
                ERROR_UNKNOWN("unknown"),
                ERROR_REGISTRATION("registration"),
                ERROR_MISSING_CODE_CHALLENGE("missing_code_challenge"),
                ERROR_MISSING_TOKEN_FOR_REQUIRED_SCOPES("missing_token_for_required_scopes"),

                // Has no counterpart in the LWA error types.
                ERROR_NULL_TOKEN("null_token");

                companion object {
                    /**
                     * Like Category.fromLwaType, this is a total one-to-one mapping, and
                     * ERROR_NULL_TOKEN is never produced here. For example,
                     * AuthError.ERROR_TYPE.ERROR_IO gives ERROR_IO and logs io.
                     */
                    fun fromLwaType(type: AuthError.ERROR_TYPE): Type {
                        return when (type) {
                            AuthError.ERROR_TYPE.ERROR_INVALID_TOKEN -> ERROR_INVALID_TOKEN

                            AuthError.ERROR_TYPE.ERROR_INVALID_GRANT -> ERROR_INVALID_GRANT

                            AuthError.ERROR_TYPE.ERROR_INVALID_CLIENT -> ERROR_INVALID_CLIENT

                            AuthError.ERROR_TYPE.ERROR_INVALID_SCOPE -> ERROR_INVALID_SCOPE

                            AuthError.ERROR_TYPE.ERROR_UNAUTHORIZED_CLIENT ->
                                ERROR_UNAUTHORIZED_CLIENT

                            AuthError.ERROR_TYPE.ERROR_WEBVIEW_SSL -> ERROR_WEBVIEW_SSL

                            AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED -> ERROR_ACCESS_DENIED

                            AuthError.ERROR_TYPE.ERROR_COM -> ERROR_COM

                            AuthError.ERROR_TYPE.ERROR_IO -> ERROR_IO

                            AuthError.ERROR_TYPE.ERROR_BAD_PARAM -> ERROR_BAD_PARAM

                            AuthError.ERROR_TYPE.ERROR_JSON -> ERROR_JSON

                            AuthError.ERROR_TYPE.ERROR_PARSE -> ERROR_PARSE

                            // The SDK constant is spelled ERROR_SERVER_REPSONSE, so this branch
                            // must keep that spelling, while the local value logs as
                            // server_response.
                            AuthError.ERROR_TYPE.ERROR_SERVER_REPSONSE -> ERROR_SERVER_RESPONSE

                            AuthError.ERROR_TYPE.ERROR_DATA_STORAGE -> ERROR_DATA_STORAGE

                            AuthError.ERROR_TYPE.ERROR_THREAD -> ERROR_THREAD

                            AuthError.ERROR_TYPE.ERROR_DCP_DMS -> ERROR_DCP_DMS

                            AuthError.ERROR_TYPE.ERROR_FORCE_UPDATE -> ERROR_FORCE_UPDATE

                            AuthError.ERROR_TYPE.ERROR_REVOKE_AUTH -> ERROR_REVOKE_AUTH

                            AuthError.ERROR_TYPE.ERROR_AUTH_DIALOG -> ERROR_AUTH_DIALOG

                            AuthError.ERROR_TYPE.ERROR_BAD_API_PARAM -> ERROR_BAD_API_PARAM

                            AuthError.ERROR_TYPE.ERROR_INIT -> ERROR_INIT

                            AuthError.ERROR_TYPE.ERROR_RESOURCES -> ERROR_RESOURCES

                            AuthError.ERROR_TYPE.ERROR_DIRECTED_ID_NOT_FOUND ->
                                ERROR_DIRECTED_ID_NOT_FOUND

                            AuthError.ERROR_TYPE.ERROR_INVALID_API -> ERROR_INVALID_API

                            AuthError.ERROR_TYPE.ERROR_SECURITY -> ERROR_SECURITY

                            AuthError.ERROR_TYPE.ERROR_UNKNOWN -> ERROR_UNKNOWN

                            AuthError.ERROR_TYPE.ERROR_REGISTRATION -> ERROR_REGISTRATION

                            AuthError.ERROR_TYPE.ERROR_MISSING_CODE_CHALLENGE ->
                                ERROR_MISSING_CODE_CHALLENGE

                            AuthError.ERROR_TYPE.ERROR_MISSING_TOKEN_FOR_REQUIRED_SCOPES ->
                                ERROR_MISSING_TOKEN_FOR_REQUIRED_SCOPES
                        }
                    }
                }
            }
        }
    }

    /**
     * Sign-out result: Success is a singleton object with no data, while Error wraps the Throwable
     * that caused the failure.
     */
    sealed class SignOutResult {
        object Success : SignOutResult()
        data class Error(val error: Throwable) : SignOutResult()
    }
}

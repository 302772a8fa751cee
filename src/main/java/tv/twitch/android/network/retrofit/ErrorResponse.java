package tv.twitch.android.network.retrofit;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import tv.twitch.android.network.KrakenApi;
import tv.twitch.android.network.OkHttpManager;
import tv.twitch.android.util.Logger;

/**
 * The kind of object returned when handling errors for a Retrofit Call
 */
public class ErrorResponse {

    @Keep
    static public class ServiceErrorResponse {
        public int errorCode = -1;
        public String error = "";
        public int status = -1;
        public String message = "";
        // Additional data that some errors can come with
        public String captchaProof = null;
        public String smsProof = null;
        public List<String> mfaMethods = null;
        public String obscuredEmail = null;
        public String usernameResetToken = null;

        public ServiceErrorResponse() {

        }

        public String toString() {
            return errorCode + ", " + status + ", " + error + ", " + message;
        }

        public boolean hasSms2faMethod() {
            return mfaMethods != null && mfaMethods.contains("sms");
        }
    }

    String mRawErrorBody;
    private KrakenApi.ErrorType mKrakenErrorType;
    private int mResponseCode;
    private ServiceErrorResponse mServiceErrorResponse;
    private final ResponseBody mErrorBody;
    private Gson mGson;

    public static ErrorResponse create(Response response) {
        return new ErrorResponse(KrakenApi.ErrorType.HttpError, response, OkHttpManager.getGsonInstance());
    }

    public static ErrorResponse create(KrakenApi.ErrorType krakenErrorType) {
        return new ErrorResponse(krakenErrorType, null, OkHttpManager.getGsonInstance());
    }

    public static void logErrorResponse(String context, ErrorResponse error) {
        Logger.e("Network error for " + context + ": " + error.getServiceErrorResponse().toString());
    }

    /**
     * The body is read once here into mRawErrorBody, because a ResponseBody can be consumed only
     * once. If the read fails, the raw body stays null.
     */
    private ErrorResponse(KrakenApi.ErrorType krakenErrorType, Response response, Gson gson) {
        mKrakenErrorType = krakenErrorType;
        // Without a response the code is 0 and there is no body.
        mResponseCode = response != null ? response.code() : 0;
        mErrorBody = response != null ? response.errorBody() : null;
        mGson = gson;

        if(mErrorBody != null) {
            try {
                mRawErrorBody = mErrorBody.string();
            } catch (IOException e) {
                Logger.d("Could not parse error body");
            }
        }
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Gets the human-readable error message returned by the network, if available
     */
    public String getErrorMessage() {
        // Returns null only when there was no error body; otherwise it returns the parsed message,
        // which is empty if the JSON had none.
        if(mErrorBody == null) {
            return null;
        }
        return getServiceErrorResponse().message;
    }

    /**
     * Attempts to parse the error body into the provided class. This function will return null if
     * the type is incorrect to represent the data returned.
     *
     * @param clazz The class to attempt to convert the data into
     * @param <T> The type of the return value
     * @return The parsed network ErrorResponse
     */
    public <T> T getError(Class<T> clazz) {
        // Malformed JSON yields null instead of throwing. A null raw body also yields null.
        try {
            return mGson.fromJson(mRawErrorBody, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Gets the parsed service error response, if available
     */
    public ServiceErrorResponse getServiceErrorResponse() {
        // Parsed lazily and cached. A missing body, a null parse or bad JSON all fall back to a
        // default instance, so this method never returns null.
        if(mServiceErrorResponse == null) {
            if(mErrorBody == null) {
                mServiceErrorResponse = new ServiceErrorResponse();
                return mServiceErrorResponse;
            }

            try {
                mServiceErrorResponse = mGson.fromJson(mRawErrorBody, ServiceErrorResponse.class);
                if(mServiceErrorResponse == null) {
                    mServiceErrorResponse = new ServiceErrorResponse();
                }
            } catch (JsonSyntaxException e) {
                mServiceErrorResponse = new ServiceErrorResponse();
            }

        }
        return mServiceErrorResponse;
    }

    @Override
    public String toString() {
        return "HTTP code = " + getResponseCode() + "; service error = " + getServiceErrorResponse();
    }
}

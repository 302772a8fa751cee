package tv.twitch.android.network.retrofit;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tv.twitch.android.app.core.ApplicationContext;
import tv.twitch.android.core.buildconfig.BuildConfigUtil;
import tv.twitch.android.core.buildconfig.IBuildConfig;
import tv.twitch.android.core.device.locale.LocaleUtil;
import tv.twitch.android.core.user.UserAccountProvider;
import tv.twitch.android.network.NetworkUtil;
import tv.twitch.android.util.Logger;
import tv.twitch.android.util.StringUtils;
import tv.twitch.android.util.ThrowableUtil;
import tv.twitch.android.util.UniqueDeviceIdentifier;

public class ApiRequestInterceptor implements Interceptor {

    private final UserAccountProvider mUserAccountProvider;

    private final IBuildConfig buildConfig;

    /**
     * URL substrings that keep the Authorization header even on S3-style uploads. Matching uses
     * contains, so any URL holding one of these qualifies.
     */
    private final Set<String> authRequests = new HashSet<>(Collections.singletonList("resumewatching/user"));

    @Inject
    public ApiRequestInterceptor(UserAccountProvider userAccountProvider, IBuildConfig buildConfig) {
        this.mUserAccountProvider = userAccountProvider;
        this.buildConfig = buildConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a request that already carries Client-ID would send it twice.
        builder.addHeader("Client-ID","YOUR_CLIENT_ID");

        // Only fills in a default Accept; one already set by the caller is kept.
        if (request.header("Accept") == null) {
            builder.addHeader("Accept", String.format("application/vnd.twitchtv.v%s+json", "3"));
        }

        // In the case that an S3 image is being uploaded, do not add oauth authentication
        if (!StringUtils.isEmpty(mUserAccountProvider.getAuthToken()) && !(isS3ImageUpload(request)&& !requiresAuth(request)) && !NetworkUtil.INSTANCE.isMockingPassportApi()) {
            // Skipped when there is no token, while the passport API is mocked, or for an S3
            // upload whose URL matches no authRequests entry.
            builder.addHeader("Authorization", String.format("OAuth %s", mUserAccountProvider.getAuthToken()));
        }
        builder.addHeader("Accept-Language", LocaleUtil.create().getApiLanguageCodeFromLocale());
        // A failing device id must not block the request. It goes out without X-Device-ID and only
        // throws in debug builds.
        try {
            builder.addHeader("X-Device-ID", UniqueDeviceIdentifier.getInstance().getUniqueID(ApplicationContext.getInstance().getContext()));
        } catch (Exception e) {
            ThrowableUtil.throwInDebug(e, "Trying to send invalid device ID as request header");
        }

        // Chaos-mode headers are added only when chaos mode names a service or turns on tracing.
        String operation = ChaosModeHelper.INSTANCE.getServiceToFail();
        if (operation != null) {
            Logger.d("Resilience test | Simulating failure for " + operation);
            builder.addHeader("Fail", operation);
        }

        if (ChaosModeHelper.INSTANCE.getTracingEnabled()) {
            builder.addHeader("Twitch-Trace", "extensions");
        }

        builder.addHeader("Api-Consumer-Type", "mobile; Android/" + buildConfig.getVersionCode());
        builder.addHeader("X-App-Version", BuildConfigUtil.INSTANCE.getVersionNumber());
        return chain.proceed(builder.build());
    }

    /**
     * Checks to see if a request is uploading data to S3.
     * <p/>
     * The request is considered targeting S3 if the provided request is a PUT request, has content, and its URL
     * contains the "AWS4-HMAC-SHA256" signing algorithm.
     *
     * @param request Request to check
     * @return True if the request is targeting S3
     */
    private boolean isS3ImageUpload(Request request) {
        // Figure out if we're talking about S3
        if (request.method().equals("PUT") && request.body() != null) {
            String url = request.url().toString();

            return url.contains("AWS4-HMAC-SHA256");
        }

        return false;
    }

    /** Checks whether the request URL matches one of the services that always get the Authorization header.
     */
    private boolean requiresAuth(Request request){
        for(String service : authRequests){
            if(request.url().toString().contains(service)){
                return true;
            }
        }

        return false;
    }


}

/*
 * Resolves where a URL leads, one hop at a time. followOneRedirect makes a single GET with
 * automatic redirects off and returns the Location target of a 301 or 302. processRedirectResult
 * turns a successful hop into Cancelled or RedirectLoopDetected, and didRedirectSucceed tells a
 * subclass's loop whether to continue. One RedirectLoopDetector must be kept for a whole
 * resolution, since it carries the URLs already reached.
 */
package tv.twitch.android.shared.navigation.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;

public abstract class HttpRedirectResolver {
    /**
     * Success covers both a followed redirect and a final non-redirect response; callers tell
     * these apart by whether the URL changed.
     */
    public static enum ErrorCodes {
        Success,
        CouldNotCompleteHttpRequest,
        InvalidHttpRedirectUrl,
        ReachedMaximumRedirectCount,
        RedirectLoopDetected,
        ResourceNotFound,
        Cancelled
    }

    public interface HttpRedirectResolverCompleteListener {
        void onHttpRedirectResolverComplete(HttpRedirectResolverResult result);
    }

    public static class HttpRedirectResolverResult {
        public final ErrorCodes ErrorCode;
        public final URL Url;

        public HttpRedirectResolverResult(URL url, ErrorCodes err) {
            this.Url = url;
            this.ErrorCode = err;
        }
    }

    /**
     * Records only the URLs it is asked about, so a starting URL never passed to HasUrlBeenSeen is
     * not in the set.
     */
    protected class RedirectLoopDetector {
        private HashSet<URL> VisitedUrls = new HashSet<>();

        /**
         * The first call for a URL records it and returns false; any later call with an equal URL
         * returns true.
         */
        public boolean HasUrlBeenSeen(URL url) {
            boolean seen = this.VisitedUrls.contains(url);
            if (!seen) {
                this.VisitedUrls.add(url);
            }
            return seen;
        }
    }

    /**
     * A null URL gives InvalidHttpRedirectUrl, a failed request CouldNotCompleteHttpRequest and a
     * 404 ResourceNotFound. Any other status that is not 301 or 302, including 303, 307 or 500,
     * returns Success with the same URL instance, which callers read as the end of the chain.
     */
    protected HttpRedirectResolverResult followOneRedirect(URL url) {
        ErrorCodes errorCode = ErrorCodes.Success;
        URL newUrl = url;
        if (url == null) {
            return new HttpRedirectResolverResult(newUrl, ErrorCodes.InvalidHttpRedirectUrl);
        }
        BasicHttpParams params = new BasicHttpParams();
        // Redirects are not followed automatically so the Location header can be read here
        HttpClientParams.setRedirecting(params, false);
        HttpClient client = new DefaultHttpClient(params);
        try {
            HttpGet request = new HttpGet(url.toURI());
            try {
                HttpResponse response = client.execute(request, new BasicHttpContext());
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 404) {
                    return new HttpRedirectResolverResult(newUrl, ErrorCodes.ResourceNotFound);
                } else if (statusCode != 301 && statusCode != 302) {
                    return new HttpRedirectResolverResult(newUrl, errorCode);
                } else {
                    Header[] location = response.getHeaders("Location");
                    if (location.length > 0) {
                        try {
                            newUrl = new URL(url, location[0].getValue());
                        } catch (MalformedURLException e) {
                            return new HttpRedirectResolverResult(newUrl, ErrorCodes.InvalidHttpRedirectUrl);
                        }
                    }
                    return new HttpRedirectResolverResult(newUrl, errorCode);
                }
            } catch (IOException e) {
                return new HttpRedirectResolverResult(newUrl, ErrorCodes.CouldNotCompleteHttpRequest);
            }
        } catch (IllegalArgumentException | URISyntaxException e) {
            return new HttpRedirectResolverResult(newUrl, ErrorCodes.CouldNotCompleteHttpRequest);
        } finally {
            // This runs on every early return as well, so each hop's client shuts down and no
            // connection is reused between hops.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Only a Success hop is re-checked. The loop check runs after the cancel check, so a repeated
     * URL reports RedirectLoopDetected even when the task is cancelled, and the URL is recorded in
     * both cases.
     */
    protected HttpRedirectResolverResult processRedirectResult(HttpRedirectResolverResult redirectResult, boolean taskCancelled, RedirectLoopDetector redirectLoopDetector) {
        URL newUrl = redirectResult.Url;
        ErrorCodes newErrorCode = redirectResult.ErrorCode;
        if (newErrorCode == ErrorCodes.Success) {
            if (taskCancelled) {
                newErrorCode = ErrorCodes.Cancelled;
            }
            if (redirectLoopDetector.HasUrlBeenSeen(newUrl)) {
                newErrorCode = ErrorCodes.RedirectLoopDetected;
            }
        }
        return new HttpRedirectResolverResult(newUrl, newErrorCode);
    }

    protected boolean didRedirectSucceed(HttpRedirectResolverResult redirectResult) {
        return redirectResult.ErrorCode == ErrorCodes.Success;
    }
}

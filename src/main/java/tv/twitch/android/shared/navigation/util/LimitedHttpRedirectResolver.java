/*
 * Runs the redirect chain on a thread-pool AsyncTask that the constructor starts, and passes the
 * final result to the listener from onPostExecute, which AsyncTask calls on the main thread. Each
 * resolution has its own RedirectLoopDetector and allows at most 21 hops.
 */
package tv.twitch.android.shared.navigation.util;

import android.os.AsyncTask;

import java.net.URL;

public class LimitedHttpRedirectResolver extends HttpRedirectResolver {
    private HttpRedirectResolverCompleteListener mListener;
    private AsyncTask<URL, Void, HttpRedirectResolverResult> mRedirectResolverTask;

    private class RedirectResolver extends AsyncTask<URL, Void, HttpRedirectResolverResult> {
        @Override
        protected HttpRedirectResolverResult doInBackground(URL... params) {
            return followALimitedNumberOfRedirects(params[0]);
        }

        @Override
        protected void onPostExecute(HttpRedirectResolverResult result) {
            LimitedHttpRedirectResolver.this.mListener.onHttpRedirectResolverComplete(result);
        }

        private HttpRedirectResolverResult followALimitedNumberOfRedirects(URL url) {
            URL newUrl = url;
            RedirectLoopDetector redirectLoopDetector = new RedirectLoopDetector();
            boolean currentRedirectSucceeded = true;
            HttpRedirectResolverResult result = new HttpRedirectResolverResult(newUrl, ErrorCodes.Success);
            // Counts down the hop attempts. The loop stops after 21 calls to followOneRedirect, or
            // at the first hop that is not Success.
            int i = 21;
            while (i != 0 && currentRedirectSucceeded) {
                HttpRedirectResolverResult redirectResult = LimitedHttpRedirectResolver.this.processRedirectResult(LimitedHttpRedirectResolver.this.followOneRedirect(newUrl), isCancelled(), redirectLoopDetector);
                currentRedirectSucceeded = LimitedHttpRedirectResolver.this.didRedirectSucceed(redirectResult);
                // The same URL instance coming back means the last response was not a redirect
                if (redirectResult.ErrorCode == ErrorCodes.RedirectLoopDetected && redirectResult.Url == newUrl) {
                    // Example: A redirects to final page B. Hop 1 returns B and records it. Hop 2
                    // gets a non-redirect response for B and returns that same instance, which the
                    // detector has already seen, so the loop ends with Success and B. A starting
                    // URL that is not a redirect is fetched twice, because it is only recorded on
                    // the first hop.
                    HttpRedirectResolverResult loopResult = new HttpRedirectResolverResult(redirectResult.Url, ErrorCodes.Success);
                    currentRedirectSucceeded = false;
                    result = loopResult;
                } else {
                    result = redirectResult;
                }
                // On the 21st hop, a result still marked Success becomes
                // ReachedMaximumRedirectCount with the last URL reached.
                if (i == 1 && currentRedirectSucceeded) {
                    result = new HttpRedirectResolverResult(result.Url, ErrorCodes.ReachedMaximumRedirectCount);
                }
                i--;
                newUrl = result.Url;
            }
            return result;
        }
    }

    public LimitedHttpRedirectResolver(HttpRedirectResolverCompleteListener listener, URL url) {
        this.mListener = listener;
        this.mRedirectResolverTask = new RedirectResolver();
        // The listener is assigned before the task starts because onPostExecute reads it. The URL
        // reaches doInBackground as params[0].
        this.mRedirectResolverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{url});
    }
}

/*
 * Performs blocking HTTP requests for the ads code and returns the response body as one string.
 * executeRequest validates its inputs, builds the full URL with buildURL, opens a connection,
 * applies headers and connects. It then either reports a non-200 status to the error listener and
 * returns null, or reads the body with readStream. The static createConnection issues an immediate
 * GET with the default timeout for callers that only need the status, as the tracking pings do.
 * Runtime failures are rethrown as IOException, or as InterruptedException when the thread was
 * interrupted.
 */
package tv.twitch.android.shared.video.ads.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import tv.twitch.android.shared.ads.models.sdk.errors.HttpError;
import tv.twitch.android.shared.video.ads.sdk.error.ErrorUtil;
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils;
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils;

public class DefaultHttpClient implements AdsHttpClient {

    private static final String LOG_TAG = "AVAP/" + DefaultHttpClient.class.getCanonicalName();

    /**
     * Connect and read timeout in milliseconds; executeRequest also falls back to it when given a
     * timeout of 0.
     */
    private static final int DEFAULT_TIMEOUT = 8000;

    @Inject
    public DefaultHttpClient() {
    }

    /**
     * Convenience method to create a HttpURLConnection to the URL specified.
     * @param   stringUrl valid URL
     * @return  HttpURLConnection.
     * @throws  IOException if connection fails.
     */
    public static HttpURLConnection createConnection(String stringUrl) throws IOException {
        URL url = new URL(stringUrl);
        // setFollowRedirects is a static switch, so it affects every HttpURLConnection in the
        // process, not only this one.
        HttpURLConnection.setFollowRedirects(true);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(DEFAULT_TIMEOUT);
        urlConnection.setReadTimeout(DEFAULT_TIMEOUT);
        urlConnection.setRequestProperty("Connection", "close");
        // Unlike the private variant, this connects before returning, so the caller can go
        // straight to getResponseCode.
        urlConnection.connect();

        return urlConnection;
    }

    @Override
    public String executeRequest(String connectionUrl, HTTPMethod httpMethod, final Boolean https, HashMap<String, Object> requestHeaders, HashMap<String, Object> postParams, int timeout, OnErrorListener errorListener) throws IOException, InterruptedException {
        ValidatorUtils.notBlank("Connection URL", connectionUrl);
        ValidatorUtils.notNull("HTTP Method", httpMethod);
        ValidatorUtils.notNegative("HTTP timeout", timeout);
        // Zero means use the default: 0 becomes 8000, while 3000 is kept as is.
        timeout = (0 == timeout ? DEFAULT_TIMEOUT : timeout);

        try {
            String url = buildURL(connectionUrl, https, postParams);

            HttpURLConnection connection = createConnection(url, httpMethod, timeout);
            // Set headers
            if (null != requestHeaders && !requestHeaders.isEmpty()) {
                for (Map.Entry<String, Object> param : requestHeaders.entrySet()) {
                    // Headers must be set before connect(), which is why this loop runs first;
                    // each value is converted with toString, so values must be non-null.
                    connection.setRequestProperty(param.getKey().toString(), param.getValue().toString());
                }
            }

            connection.connect();

            int statusCode = connection.getResponseCode();

            // Any status other than exactly 200, including other 2xx codes, counts as failure. The
            // error body, if present, is appended to the message, the listener is notified with
            // the matching HttpError, and null is returned instead of throwing.
            if (HttpURLConnection.HTTP_OK != statusCode) {
                InputStream errorInput = connection.getErrorStream();
                String errorStream = null == errorInput ? "" : readStream(errorInput);
                String errorMessage = "Unable to get response from server (status = " + statusCode + " , request url = " + url + "). " + errorStream;
                ErrorUtil.notifyError(errorListener, HttpError.getError(statusCode), errorMessage, null, null);
                return null;
            }

            //If the thread was interrupted since we got the response return.
            if (Thread.interrupted()) {
                throw new InterruptedException("Interrupted before reading stream.");
            }

            String stream = readStream(connection.getInputStream());
            connection.disconnect();

            // A 200 response with a blank body is treated as an error and surfaces as an
            // IOException.
            if (StringUtils.isBlank(stream)) {
                String errorMessage = "Server returned empty response body. ResponseCode: " + connection.getResponseCode();
                Log.e(LOG_TAG, errorMessage);
                throw new IOException(errorMessage);
            }

            return stream;

        } catch (RuntimeException e) {
            String errorMessage = "HTTP Request cannot be completed. " + e.getMessage();
            Log.e(LOG_TAG, errorMessage, e);
            // Interruption is checked only after a RuntimeException, so a cancelled request is
            // reported as InterruptedException rather than as a plain IOException.
            if(Thread.interrupted()) {
                throw new InterruptedException("Interrupted - " + errorMessage);
            } else {
                throw new IOException(e);
            }
        }
    }

    private String buildURL(String connectionUrl, Boolean https, HashMap<String, Object> postParams) {
        ValidatorUtils.notBlank("Connection URL", connectionUrl);

        StringBuilder urlBuilder = new StringBuilder();
        // Schema
        if (null != https) {
            // With a null flag no scheme is added, so connectionUrl must already carry one; true
            // prepends https and false prepends http.
            urlBuilder.append(https ? "https://" : "http://");
        }
        // Connection URL
        urlBuilder.append(connectionUrl);

        // Query Parameters
        if (null != postParams && !postParams.isEmpty()) {
            // Get first delimiter
            urlBuilder.append("?");

            int iteration = 1;
            for (Map.Entry<String, Object> param : postParams.entrySet()) {
                // <Name> = <Value>  // Ex: city[]=St.Louis
                urlBuilder.append(param.getKey());
                urlBuilder.append("=");
                urlBuilder.append(getEncodedString(param.getValue().toString()));

                // Append delimiter for all but the last param.
                if (iteration < postParams.size()) {
                    // &   // Ex: ...&city[]=St.Louis&
                    urlBuilder.append("&");
                }
                // Increment counter
                iteration++;
            }
        }

        return urlBuilder.toString();
    }

    private String getEncodedString(String sourceString) {
        // Blank values skip encoding and are returned unchanged.
        if (StringUtils.isBlank(sourceString)) {
            return sourceString;
        }

        try {
            sourceString = URLEncoder.encode(sourceString, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            // Skip
        }

        return sourceString;
    }

    /**
     * Convenience method to create a HttpURLConnection to the URL specified.
     * @param   stringURL   the URL
     * @param   httpMethod  the request method.
     * @param   timeout     the read and connect timeout.
     * @return  HttpURLConnection.
     * @throws  IOException if connection fails.
     */
    private HttpURLConnection createConnection(String stringURL, HTTPMethod httpMethod, int timeout) throws IOException {
        ValidatorUtils.notBlank("Connection URL", stringURL);

        URL url = new URL(stringURL);
        HttpURLConnection.setFollowRedirects(true);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(timeout);
        urlConnection.setReadTimeout(timeout);
        urlConnection.setRequestMethod(httpMethod.toString());
        urlConnection.setRequestProperty("Connection", "close");

        // The connection is returned unopened so that executeRequest can still add request headers
        // before connecting.
        return urlConnection;
    }

    /**
     * Convenience method to read contents of a stream
     * @param   inputStream input stream to be read.
     * @return  String containing the contents of the stream.
     * @throws  IOException if connection fails.
     */
    private String readStream(InputStream inputStream) throws IOException {
        ValidatorUtils.notNull("Input Stream", inputStream);
        StringBuilder sb = new StringBuilder();

        // The reader uses the platform default charset, and try-with-resources closes both readers
        // and with them the passed stream.
        try (InputStreamReader isr = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(isr);) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // separators: "a\nb" becomes "ab".
                sb.append(line);
            }
        }

        return sb.toString();
    }
}

/*
 * Provisions MediaDrm when it reports that it is not provisioned. It asks MediaDrm for a
 * provisioning request, posts it to the request's default URL with the request data appended as
 * the signedRequest parameter, and passes the server's reply back to MediaDrm. Network, runtime
 * and server-denial failures all surface as one DrmLicensingException with OPEN_SESSION_FAILURE.
 */
package com.amazon.avod.media.drm;

import android.media.MediaDrm;

import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;

/**
 * Provisions a device whose MediaDrm reports it is not provisioned: fetches a certificate from the
 * provisioning server that MediaDrm names, and hands it back to MediaDrm.
 */
final class WidevineFieldProvisioner {
    /**
     * Used for both the connect and the read timeout, so each of those waits gives up after 10
     * seconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private WidevineFieldProvisioner() {
    }

    static void handleNotProvisionedException(@Nonnull final MediaDrm mediaDrm) throws DrmLicensingException {
        Preconditions.checkNotNull(mediaDrm, "mediaDrm");
        try {
            final MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
            // The request data becomes text by UTF-8 decoding and is joined with an ampersand, so
            // the default URL must already carry a query string for the result to parse.
            final String url = request.getDefaultUrl() + "&signedRequest="
                    + new String(request.getData(), StandardCharsets.UTF_8);
            DLog.logf("Provisioning MediaDrm at %s", request.getDefaultUrl());
            mediaDrm.provideProvisionResponse(post(url));
        } catch (final IOException | RuntimeException | android.media.DeniedByServerException e) {
            // Wraps the cause so callers see one error type, whichever step failed.
            throw new DrmLicensingException(LicenseError.OPEN_SESSION_FAILURE,
                    String.format("MediaDrm provisioning failed: %s", e), e, null);
        }
    }

    @Nonnull
    private static byte[] post(@Nonnull final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is empty because the signed request travels in the URL; writing zero
                // bytes still sends the POST with its Content-Type header.
                out.write(new byte[0]);
            }
            // Any status other than 200, redirects included, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Provisioning server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return ByteStreams.toByteArray(in);
            }
        } finally {
            // Runs on success and failure alike, after the response body has been fully read or an
            // error thrown.
            connection.disconnect();
        }
    }
}

// Stand-in for the client of the media event report service: it sends nothing, logs each report and answers that the service took it.
package com.amazon.avod.media.events.clientapi;

import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.core.JsonFactory;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class BoltMediaReportClient implements MediaReportClient {
    public BoltMediaReportClient(@Nonnull final PlaybackHttpRequestBuilderFactory requestBuilderFactory,
            @Nonnull final JsonFactory jsonFactory, @Nonnull final ServiceClient serviceClient,
            @Nonnull final MediaReportClientConfig config) {
        Preconditions.checkNotNull(requestBuilderFactory, "requestBuilderFactory");
        Preconditions.checkNotNull(jsonFactory, "jsonFactory");
        Preconditions.checkNotNull(serviceClient, "serviceClient");
        Preconditions.checkNotNull(config, "config");
    }

    @Override
    public boolean sendReport(@Nonnull final String report) {
        DLog.logf("Media events: report of %d characters taken", Preconditions.checkNotNull(report, "report").length());
        return true;
    }

    public static class MediaReportClientConfig {
    }

    public static class PlaybackHttpRequestBuilderFactory {
    }
}

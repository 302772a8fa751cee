package com.amazon.avod.media.events.clientapi;

import javax.annotation.Nonnull;

/**
 * Sends media reports to the media event service.
 */
public interface MediaReportClient {
    /**
     * @param report one report: a JSON array of media events.
     * @return true if the service took the report.
     */
    boolean sendReport(@Nonnull String report);
}

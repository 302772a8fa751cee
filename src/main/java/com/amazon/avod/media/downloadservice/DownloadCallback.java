package com.amazon.avod.media.downloadservice;

import android.net.Uri;

import com.amazon.avod.media.framework.error.MediaException;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * Takes the body of a download.
 */
public interface DownloadCallback {
    /**
     * Stores the body of a download, read from the stream (at most lengthBytes bytes).
     */
    void save(@Nonnull InputStream inputStream, int lengthBytes) throws IOException, MediaException;

    /**
     * Tells of the address that a redirect led the download to.
     */
    void onDownloadRedirected(@Nonnull Uri redirectedUri);
}

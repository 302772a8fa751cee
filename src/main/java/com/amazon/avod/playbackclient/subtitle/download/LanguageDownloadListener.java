package com.amazon.avod.playbackclient.subtitle.download;

/**
 * Told of the downloads of the subtitles of the languages a title offers.
 */
public interface LanguageDownloadListener {
}

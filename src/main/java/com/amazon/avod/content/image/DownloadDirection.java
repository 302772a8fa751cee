package com.amazon.avod.content.image;

/**
 * Which way an image download loop walks the stream from its start.
 */
public enum DownloadDirection {
    FORWARD,
    BACKWARD
}

package com.amazon.avod.media.framework;

/**
 * A part of the media framework that the media system holds for its whole life, such as a content
 * store or the license cleaner; the modules contribute each to the media system's set.
 */
public interface MediaComponent {
}

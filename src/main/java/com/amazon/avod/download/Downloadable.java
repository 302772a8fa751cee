package com.amazon.avod.download;

import com.amazon.avod.content.urlvending.AudioVideoUrls;

import javax.annotation.Nullable;

/**
 * A title whose content is (or is being) stored on the device.
 */
public interface Downloadable {
    /**
     * @return the URLs the content was stored from, or null where none were kept.
     */
    @Nullable
    AudioVideoUrls getAudioVideoUrls();
}

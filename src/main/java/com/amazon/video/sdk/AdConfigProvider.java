package com.amazon.video.sdk;

/**
 * Supplies the current {@link AdConfig}; read each time an ad request is made.
 */
public interface AdConfigProvider {
    AdConfig getAdConfig();
}

package com.amazon.avod.ads.api;

/**
 * An ad server's own data, from an Extension element of an ad's manifest.
 */
public interface Extension {
}

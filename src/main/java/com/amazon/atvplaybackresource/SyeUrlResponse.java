package com.amazon.atvplaybackresource;

/**
 * The SyeUrlResponse resource of a playback resources response.
 */
public class SyeUrlResponse {
}

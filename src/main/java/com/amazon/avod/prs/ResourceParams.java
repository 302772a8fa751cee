package com.amazon.avod.prs;

/**
 * The parameters of one resource asked for in a playback resources request; written out as JSON.
 */
public interface ResourceParams {
}

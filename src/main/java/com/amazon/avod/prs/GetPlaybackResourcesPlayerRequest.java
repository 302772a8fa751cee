package com.amazon.avod.prs;

/**
 * The form of the player's requests to the first version of the playback resources service.
 */
public class GetPlaybackResourcesPlayerRequest {
}

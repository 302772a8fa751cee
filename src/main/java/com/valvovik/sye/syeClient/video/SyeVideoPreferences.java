package com.valvovik.sye.syeClient.video;

/**
 * The video a player should prefer.
 */
public class SyeVideoPreferences {
}

package com.valvovik.sye.syeClient.status;

/**
 * What a player learned of the frontend it contacted.
 */
public final class SyeFrontendInfo {
}

package com.valvovik.sye.syeClient.generated.enums;

/**
 * Errors a live player reports.
 */
public enum SyePlayerError {
    TimeshiftOutOfRange
}

package com.amazon.avod.content.urlvending;

/**
 * What a failed download fetched; a failover rule applies to one kind, or to ANY.
 */
public enum DownloadType {
    ANY,
    MANIFEST,
    FRAGMENT
}

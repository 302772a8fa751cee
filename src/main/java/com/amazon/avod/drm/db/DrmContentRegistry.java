package com.amazon.avod.drm.db;

import com.amazon.avod.drm.playready.PlayReadyContentIdentifier;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * The record of the licenses stored on the device: for each title its DRM asset id, the license's
 * rights and the customers who own it.
 */
public interface DrmContentRegistry {
    void recordLicense(String asin, String drmId, DrmContentRights drmRights);

    void recordOwner(String asin, String ownerId);

    Set<String> getAllOwnersForAsin(@Nonnull String asin);

    long getRecordCount();

    DrmContentRecord getLicenseRecord(String asin);

    List<DrmContentRecord> getAllRecords();

    DrmContentRights getLicenseRights(String asin);

    String getDrmAssetIdentifier(String asin);

    Set<String> getRegisteredASINs();

    Set<String> getAllOwners();

    void removeExpiredEntries();

    void removeAllEntries();

    void removeOwnerEntries(@Nonnull String customerId);

    void removeLicenseRecords(@Nonnull ImmutableList<String> asinsToBeDeleted);

    ImmutableList<PlayReadyContentIdentifier> getContentExclusivelyLicensedBy(@Nonnull String customerId);
}

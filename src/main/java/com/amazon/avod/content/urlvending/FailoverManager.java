/*
 * Holds a failover graph that maps url set ids to content URLs and, per url set, maps each
 * FailoverType to the FailoverInfo naming the next url set. The Jackson-bound constructor requires
 * the default url set id to have a content URL, then logs the whole graph.
 * getFailoverInfoForFailoverType answers with a one-hop lookup, except for ORIGIN failover while
 * some available origin is healthy; then it walks the chain past unhealthy origins and detects
 * loops. getOrderedContentUrlListForSeamlessFailovers starts at the default URL and follows
 * seamless CDN or DEFAULT links to list the URLs in failover order.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Represents the failover map provided by PlaybackUrls for failovers need to happen
 * between urls contained in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FailoverManager {
    private final String mDefaultUrlSetId;
    private final Map<String, ContentUrl> mUrlSetIdToContentUrlMap;
    private final Map<String, Map<FailoverType, FailoverInfo>> mUrlSetIdToFailoverInfoMap;
    private final Set<String> mAvailableOrigins;

    @JsonCreator
    public FailoverManager(
            @JsonProperty("defaultUrlSetId") @Nonnull final String defaultUrlSetId,
            @JsonProperty("urlSetIdToContentUrlMap") @Nonnull final Map<String, ContentUrl> urlSetIdToContentUrlMap,
            @JsonProperty("urlSetIdToFailoverInfoMap") @Nonnull final Map<String, Map<FailoverType, FailoverInfo>> urlSetIdToFailoverInfoMap,
            @JsonProperty("availableOrigins") @Nonnull final Set<String> availableOrigins) {

        mDefaultUrlSetId = checkNotNull(defaultUrlSetId, "defaultUrlSetId");
        mUrlSetIdToContentUrlMap = checkNotNull(urlSetIdToContentUrlMap, "urlSetIdToContentUrlMap");
        mUrlSetIdToFailoverInfoMap = checkNotNull(urlSetIdToFailoverInfoMap, "urlSetIdToContentUrlMap");
        mAvailableOrigins  = checkNotNull(availableOrigins, "availableOrigins");

        // This check backs the @Nonnull on getDefaultContentUrl and the default-URL lookup in the
        // seamless list; a payload whose default id has no content URL fails here with a
        // NullPointerException.
        checkNotNull(mUrlSetIdToContentUrlMap.get(mDefaultUrlSetId), "Default url set id should have a content url associated with it");

        logFailoverMap();
    }

    @Nonnull
    public String getDefaultUrlSetId() {
        return mDefaultUrlSetId;
    }

    @Nonnull
    public Map<String, ContentUrl> getUrlSetIdToContentUrlMap() {
        return mUrlSetIdToContentUrlMap;
    }

    @Nonnull
    public Map<String, Map<FailoverType, FailoverInfo>> getUrlSetIdToFailoverInfoMap() {
        return mUrlSetIdToFailoverInfoMap;
    }

    @Nonnull
    public Set<String> getAvailableOrigins() {
        return mAvailableOrigins;
    }

    private void logFailoverMap() {
        DLog.devf("Printing failover map for PlaybackUrls response");
        for (final Entry<String, ContentUrl> urlMapping : mUrlSetIdToContentUrlMap.entrySet()) {
            DLog.devf("Map for URL %s", urlMapping.getValue());
            DLog.devf("TEVS endpoint is %s", urlMapping.getValue().getAdsTrackingEndpoint());
            final Map<FailoverType, FailoverInfo> failoverInfoMap = mUrlSetIdToFailoverInfoMap.get(urlMapping.getKey());
            // Url sets without failover entries have nothing more to print, so only their URL is
            // logged.
            if (failoverInfoMap == null) {
                continue;
            }
            for (final Entry<FailoverType, FailoverInfo> failoverTypeToInfoMapping : failoverInfoMap.entrySet()) {
                DLog.devf("Mapping %s to url %s", failoverTypeToInfoMapping.getKey(), mUrlSetIdToContentUrlMap.get(failoverTypeToInfoMapping.getValue().getUrlSetId()));
            }
        }
    }

    @Nullable
    public ContentUrl getContentUrlForUrlSetId(@Nonnull final String urlSetId) {
        return mUrlSetIdToContentUrlMap.get(checkNotNull(urlSetId, "urlSetId"));
    }

    @JsonIgnore
    @Nonnull
    public ContentUrl getDefaultContentUrl() {
        return getContentUrlForUrlSetId(mDefaultUrlSetId);
    }

    @Nullable
    public FailoverInfo getFailoverInfoForFailoverType(@Nonnull final String urlSetId,
                                               @Nonnull final FailoverType failoverType,
                                               @Nonnull final List<String> unhealthyOrigins) {

        checkNotNull(urlSetId, "urlSetId");
        checkNotNull(failoverType, "failoverType");

        Map<FailoverType, FailoverInfo> urlSetFailoverMap = mUrlSetIdToFailoverInfoMap.get(urlSetId);

        // An unknown url set id, or one with no failover entries, yields null for every failover
        // type.
        if (urlSetFailoverMap == null) {
            return null;
        }

        // If origin failover and not all origins are marked unhealthy
        if (failoverType == FailoverType.ORIGIN && areAnyOriginsHealthy(unhealthyOrigins)) {
            // Skip over unhealthy origins and find a healthy one
            // Add current urlSetId to a set of visited to detect possible loops
            Set<String> visitedUrlSetIds = Sets.newHashSet();
            // Seeding the set with the starting id means a chain that leads back to it stops
            // instead of handing back the start again.
            visitedUrlSetIds.add(urlSetId);

            // Trace: with A -ORIGIN-> B whose stream id is unhealthy and B -ORIGIN-> C healthy,
            // the first pass moves on to B's map, and the second pass returns the FailoverInfo
            // pointing at C. If C instead led back to A, the visited check would end the walk with
            // null.
            while (urlSetFailoverMap != null) {
                FailoverInfo failoverInfo = urlSetFailoverMap.get(failoverType);
                // If there is no failover for this failoverType, return null
                if (failoverInfo == null) {
                    break;
                }
                // If there is a failover available, get its url set id and look up the corresponding failover map
                String failoverInfoUrlSetId = failoverInfo.getUrlSetId();
                ContentUrl contentUrl = mUrlSetIdToContentUrlMap.get(failoverInfoUrlSetId);
                // If we can't find a corresponding content URL for this failover's URL set id, we have an invalid map
                if (contentUrl == null) {
                    break;
                }

                // If this URL set id has already been visited, we have a loop and are failing over
                // in circles possibly to the same origins
                if (visitedUrlSetIds.contains(failoverInfoUrlSetId)) {
                    DLog.warnf("There is a loop containing urlSetId %s , not failing over", failoverInfoUrlSetId);
                    break;
                } else {
                    // Add new failover URL set id to visited set and keep looping
                    visitedUrlSetIds.add(failoverInfoUrlSetId);
                    // The next hop's map is fetched before the health check, so when this hop is
                    // unhealthy the following pass continues from it; a hop with no failover
                    // entries ends the loop.
                    urlSetFailoverMap = mUrlSetIdToFailoverInfoMap.get(failoverInfoUrlSetId);
                }

                // If this origin is not marked unhealthy, fail over to it
                if (!unhealthyOrigins.contains(contentUrl.getLivePlaybackStreamId())) {
                    return failoverInfo;
                }
            }
            // Every way out of the loop other than a healthy hop lands here.
            return null;
        }

        // Non-ORIGIN types, and ORIGIN when every available origin is listed unhealthy, take the
        // direct hop with no health check.
        return urlSetFailoverMap.get(failoverType);
    }

    /**
     * Returns true as soon as one available origin is missing from the unhealthy list; with no
     * available origins it returns false, so ORIGIN lookups fall back to the direct hop.
     */
    boolean areAnyOriginsHealthy(@Nonnull final List<String> unhealthyOrigins) {
        for (final String origin : mAvailableOrigins) {
            if (!unhealthyOrigins.contains(origin)) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    @Nonnull
    public ImmutableList<ContentUrl> getExhaustiveContentUrlList() {
        ImmutableList.Builder<ContentUrl> builder = ImmutableList.builder();
        // The list follows the map's iteration order, not failover priority.
        builder.addAll(mUrlSetIdToContentUrlMap.values());
        return builder.build();
    }

    @JsonIgnore
    @Nonnull
    public ImmutableList<ContentUrl> getOrderedContentUrlListForSeamlessFailovers() {
        final ContentUrl defaultContentUrl = checkNotNull(mUrlSetIdToContentUrlMap.get(mDefaultUrlSetId), "defaultContentUrl");

        final Set<ContentUrl> visited = new HashSet<>();
        final ImmutableList.Builder<ContentUrl> builder = ImmutableList.builder();
        builder.add(defaultContentUrl);
        visited.add(defaultContentUrl);

        ContentUrl currentContentUrl = getContentUrlForSeamlessFailover(mDefaultUrlSetId);

        // The visited set stops the walk at the first repeated URL, so a cycle of seamless links
        // ends the list instead of looping forever.
        while(currentContentUrl != null && !visited.contains(currentContentUrl)) {
            builder.add(currentContentUrl);
            visited.add(currentContentUrl);

            // The next hop is looked up by passing the current URL's session id as the url set id.
            currentContentUrl = getContentUrlForSeamlessFailover(currentContentUrl.getSessionId());
        }

        return builder.build();
    }

    @Nullable
    private ContentUrl getContentUrlForSeamlessFailover(@Nonnull final String sourceUrlSetId) {
        // Seamless failover types to consider (ordered by priority)
        final FailoverType[] failoverTypes = {FailoverType.CDN, FailoverType.DEFAULT};

        // CDN is tried before DEFAULT; because the unhealthy list is empty and neither type is
        // ORIGIN, each lookup is the plain one-hop result.
        for (final FailoverType failoverType : failoverTypes) {
            final FailoverInfo failoverInfo = getFailoverInfoForFailoverType(sourceUrlSetId, failoverType, ImmutableList.<String>of());
            // A link whose mode is not SEAMLESS is skipped, so a non-seamless CDN link lets a
            // seamless DEFAULT link be used instead.
            if (failoverInfo != null && failoverInfo.getFailoverMode().equals(FailoverMode.SEAMLESS)) {
                return mUrlSetIdToContentUrlMap.get(failoverInfo.getUrlSetId());
            }
        }
        
        return null;
    }
}

/*
 * Builds the GET or POST request for version one of the playback resources service. Additional
 * query params are merged with the fixed title and resource fields into the URL map. The request
 * is POSTed with a URL-encoded form body only when additional post body params exist.
 * Authentication comes from the session context, and responses are parsed by a
 * PlaybackResourcesResponseParser for the title.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.http.PlaybackHttpRequestBuilder;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.RequestPriority;
import com.amazon.avod.playbackresource.PlaybackResourcesResponseParser;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.bolthttp.Request;
import com.google.common.base.Joiner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import okhttp3.MediaType;

/**
 * The form of the player's requests to the first version of the playback resources service: the
 * title, the resources and the additional query params go into the URL query, the additional post
 * body params into a form body.
 */
public class GetPlaybackResourcesPlayerRequest implements GetPlaybackResourcesRequestProvider {
    /**
     * Relative path of the version-one resources call.
     */
    static final String PATH = "/playback/prs/GetPlaybackResources";

    @Override
    @Nonnull
    public Request<PlaybackResourcesWrapper> buildRequest(@Nonnull final String titleId,
            @Nonnull final VideoMaterialType videoMaterialType,
            @Nonnull final ConsumptionType consumptionType,
            @Nonnull final ResourceUsage resourceUsage,
            @Nonnull final Set<Resource> resources,
            @Nonnull final AdditionalParams additionalParams,
            @Nonnull final Map<String, String> sessionContext) {
        checkNotNull(titleId, "titleId");
        checkNotNull(additionalParams, "additionalParams");

        // The additional query params are copied in before the fixed fields. A same-named extra is
        // therefore overwritten: an extra "titleId"="x" is replaced by the real title id.
        final Map<String, String> urlParams = new HashMap<>();
        if (additionalParams.hasQueryStringParams()) {
            urlParams.putAll(additionalParams.getQueryStringParams());
        }
        urlParams.put("titleId", titleId);
        urlParams.put("videoMaterialType", videoMaterialType.getValue());
        urlParams.put("consumptionType", consumptionType.toString());
        urlParams.put("resourceUsage", resourceUsage.toString());
        // Uses each Resource's toString, in the set's iteration order. Two resources A and B
        // become "A,B", and an empty set gives "".
        urlParams.put("desiredResources", Joiner.on(",").join(resources));

        try {
            final PlaybackHttpRequestBuilder builder = PlaybackHttpRequestBuilder.newBuilder()
                    .setUrlPath(PATH)
                    .setUrlParamMap(urlParams)
                    .setRequestPriority(RequestPriority.CRITICAL)
                    .setResponseParser(new PlaybackResourcesResponseParser(titleId));
            // Only with post body params is the method set to POST with a body. Otherwise neither
            // is set here.
            if (additionalParams.hasPostBodyParams()) {
                final List<String> body = new ArrayList<>();
                for (final Map.Entry<String, String> param : additionalParams.getPostBodyParams().entrySet()) {
                    // Keys and values are UTF-8 form-encoded, so a space becomes "+". Pairs are
                    // then joined with '&', e.g. {k1=v 1, k2=v2} gives "k1=v+1&k2=v2", in the
                    // map's entry order.
                    body.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "="
                            + URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                }
                builder.setHttpMethod(Request.HttpMethod.POST);
                builder.setBody(Request.Body.create(MediaType.parse("application/x-www-form-urlencoded"),
                        Joiner.on("&").join(body)));
            }
            builder.setAuthentication(sessionContext);
            return builder.build();
        } catch (final RequestBuildException e) {
            // The checked build failure becomes unchecked, so the interface method needs no throws
            // clause.
            throw new IllegalStateException("Unable to generate a request", e);
        }
    }
}

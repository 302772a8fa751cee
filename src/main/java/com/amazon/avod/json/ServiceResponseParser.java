/*
 * A response handler for the HTTP client. It opens a Jackson parser on the response body with the
 * shared mapper's factory, moves to the first token, and passes the parser to the stream parser it
 * was given to produce the result. Subclasses only supply the name used for the response in logs.
 */
package com.amazon.avod.json;

import com.amazon.avod.util.DLog;
import com.amazon.avod.util.json.JacksonJsonStreamParser;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Turns the JSON body of a service response into its result with a stream parser.
 */
public abstract class ServiceResponseParser<T> implements HttpResponse.Handler<T> {
    private final JacksonJsonStreamParser<T> mParser;

    protected ServiceResponseParser(@Nonnull final JacksonJsonStreamParser<T> parser) {
        mParser = Preconditions.checkNotNull(parser, "parser");
    }

    /**
     * @return the name under which this request's response is known (in logs).
     */
    @Nonnull
    protected abstract String getSaveFilename(@Nonnull Request<T> request);

    @Override
    public T process(@Nonnull final HttpResponse<T> response) throws IOException, JsonContractException {
        // try-with-resources closes the parser on every path, whether parsing succeeds or fails.
        try (JsonParser parser = JacksonCache.OBJECT_MAPPER.getFactory().createParser(response.getBody())) {
            parser.nextToken();
            return mParser.parse(parser);
        } catch (final IOException | JsonContractException e) {
            // Logs the failure under the subclass-supplied name, then rethrows the same exception
            // so the caller still sees it.
            DLog.exceptionf(e, "Failed to parse service response %s", getSaveFilename(response.getRequest()));
            throw e;
        }
    }
}

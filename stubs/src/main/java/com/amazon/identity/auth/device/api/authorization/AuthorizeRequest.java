// Stand-in for the Login with Amazon SDK (not served by any registry; its sign-in service can't be had here): no Amazon account is signed in, authorize requests are refused.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A request for the given scopes, answered to its context's listeners. */
public final class AuthorizeRequest {
    public enum GrantType { ACCESS_TOKEN, AUTHORIZATION_CODE }

    private final RequestContext requestContext;
    private final List<Scope> scopes;
    private final GrantType grantType;

    private AuthorizeRequest(RequestContext requestContext, List<Scope> scopes, GrantType grantType) {
        this.requestContext = requestContext;
        this.scopes = Collections.unmodifiableList(scopes);
        this.grantType = grantType;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public GrantType getGrantType() {
        return grantType;
    }

    public static final class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();
        private GrantType grantType = GrantType.ACCESS_TOKEN;

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScopes(Scope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder forGrantType(GrantType grantType) {
            this.grantType = grantType;
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(requestContext, new ArrayList<>(scopes), grantType);
        }
    }
}

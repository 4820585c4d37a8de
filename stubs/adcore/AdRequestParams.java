// Stand-in for the mobile ads SDK's ad request.
package adcore;

import adrequest.RequestBuilder;

public final class AdRequestParams {
    public final RequestBuilder builder;

    public AdRequestParams(RequestBuilder builder) {
        this.builder = builder;
    }
}

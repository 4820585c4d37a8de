// Stand-in for the mobile ads SDK's ad request builder.
package adrequest;

public final class RequestBuilder {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}

// Stand-in for the mobile ads SDK's request configuration.
package adcore;

import adsettings.AdConfigBuilder;

public final class AdConfiguration {
    public final int directedTag;
    public final int consentTag;
    public final String maxContentRating;

    public AdConfiguration(int directedTag, int consentTag, String maxContentRating) {
        this.directedTag = directedTag;
        this.consentTag = consentTag;
        this.maxContentRating = maxContentRating;
    }

    public AdConfigBuilder newBuilder() {
        // Copies three settings, while the SDK's builder also carries test device ids.
        AdConfigBuilder builder = new AdConfigBuilder();
        builder.directedTag = directedTag;
        builder.consentTag = consentTag;
        builder.maxContentRating = maxContentRating;
        return builder;
    }
}

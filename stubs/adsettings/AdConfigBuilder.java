// Stand-in for the mobile ads SDK's request configuration builder.
package adsettings;

import adcore.AdConfiguration;

public final class AdConfigBuilder {
    public int directedTag = -1;
    /**
     * No setter here, unlike the SDK builder, so it stays -1.
     */
    public int consentTag = -1;
    public String maxContentRating = "";

    public void setAudienceTag(int tag) {
        directedTag = tag;
    }

    public void setMaxContentRating(String rating) {
        maxContentRating = rating;
    }

    public AdConfiguration build() {
        return new AdConfiguration(directedTag, consentTag, maxContentRating);
    }
}

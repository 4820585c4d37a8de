// Stand-in for the mobile ads SDK's parcel of the request configuration.
package adsclient;

import adcore.AdConfiguration;

public final class ConfigurationParcel {
    public final AdConfiguration config;

    public ConfigurationParcel(AdConfiguration config) {
        this.config = config;
    }
}

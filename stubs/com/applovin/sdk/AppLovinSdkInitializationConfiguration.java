// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;
    private final String mediationProvider;
    private final List<String> testDeviceAdvertisingIds;

    AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider, List<String> ids) {
        this.sdkKey = sdkKey;
        this.mediationProvider = mediationProvider;
        this.testDeviceAdvertisingIds = ids;
    }

    /**
     * The context is ignored here, and nothing in this stub acts on the key, the mediation
     * provider or the test device ids, which the real SDK uses to start and to mark test devices.
     */
    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public List<String> getTestDeviceAdvertisingIds() {
        return testDeviceAdvertisingIds;
    }

    public static class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private final List<String> ids = new ArrayList<>();

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String provider) {
            mediationProvider = provider;
            return this;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> testIds) {
            ids.clear();
            if (testIds != null) ids.addAll(testIds);
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider, new ArrayList<>(ids));
        }
    }
}

// Stand-in for the advertising id of Google Play services (play-services-ads-identifier), which
// no registry serves here. This host has no Play services: the id is a random one made once per
// process, and ad tracking is not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Any thread works here; the real call throws on main.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ID, false);
    }
}

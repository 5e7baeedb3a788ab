// Stand-in for Google Play services' ads identifier (play-services-ads-identifier: AdvertisingIdClient), with what
// DeviceService calls. It answers as a device without a usable advertising id: the all-zero id with limited ad
// tracking on.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    private static final String NO_ID = "00000000-0000-0000-0000-000000000000";

    public AdvertisingIdClient(Context context) {
    }

    public Info getInfo() throws IOException {
        return new Info(NO_ID, true);
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return new AdvertisingIdClient(context).getInfo();
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTracking = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}

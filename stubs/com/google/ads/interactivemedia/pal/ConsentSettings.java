// Stand-in for the PAL nonce SDK's ConsentSettings and its builder (one object here).
package com.google.ads.interactivemedia.pal;

public class ConsentSettings {
    public boolean allowStorage;

    public static ConsentSettings builder() {
        return new ConsentSettings();
    }

    public ConsentSettings allowStorage(boolean allowStorage) {
        this.allowStorage = allowStorage;
        return this;
    }

    public ConsentSettings build() {
        return this;
    }
}

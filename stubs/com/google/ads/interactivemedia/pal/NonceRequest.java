// Stand-in for the PAL SDK's NonceRequest and its builder (one object; an ad service, not served): keeps no values.
package com.google.ads.interactivemedia.pal;

import java.util.Set;

/**
 * Each setter here drops its value and returns the same object, unlike PAL, whose separate Builder
 * keeps the fields for build().
 */
public class NonceRequest {

    public static NonceRequest builder() {
        return new NonceRequest();
    }

    public NonceRequest descriptionURL(String value) {
        return this;
    }

    public NonceRequest iconsSupported(boolean value) {
        return this;
    }

    public NonceRequest omidPartnerVersion(String value) {
        return this;
    }

    public NonceRequest omidPartnerName(String value) {
        return this;
    }

    public NonceRequest playerType(String value) {
        return this;
    }

    public NonceRequest playerVersion(String value) {
        return this;
    }

    public NonceRequest ppid(String value) {
        return this;
    }

    public NonceRequest sessionId(String value) {
        return this;
    }

    public NonceRequest supportedApiFrameworks(Set<Integer> value) {
        return this;
    }

    public NonceRequest videoPlayerHeight(int value) {
        return this;
    }

    public NonceRequest videoPlayerWidth(int value) {
        return this;
    }

    public NonceRequest willAdAutoPlay(boolean value) {
        return this;
    }

    public NonceRequest willAdPlayMuted(boolean value) {
        return this;
    }

    public NonceRequest build() {
        return this;
    }
}

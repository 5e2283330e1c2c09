// Stand-in for the PAL nonce SDK's NonceManager: it holds the nonce it was made with.
package com.google.ads.interactivemedia.pal;

public class NonceManager {
    final String nonce;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}

// Stand-in for the PAL SDK's NonceLoader (an ad service, not served): no network, a fresh nonce a request, in a real Task.
package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import r6.l_2;

public class NonceLoader {

    public NonceLoader(Context context, ConsentSettings consentSettings) {
    }

    public l_2<NonceManager> loadNonceManager(NonceRequest request) {
        return new l_2<>(Tasks.forResult(new NonceManager(UUID.randomUUID().toString())));
    }
}

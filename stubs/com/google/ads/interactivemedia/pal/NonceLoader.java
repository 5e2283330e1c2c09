// Stand-in for the PAL nonce SDK's NonceLoader (an ad service, not served here): no network; each
// request completes, through a real Play services Task, with a freshly made nonce.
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

// Stand-in name for ExoPlayer's DefaultMediaSourceFactory, wrapping the real (final) class.
package w4;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.AdViewProvider;

import java.util.function.Function;

import s3.g2_2;

import x4.e_2;

public final class q_2 {
    public final DefaultMediaSourceFactory factory;

    public q_2(r5.w_2 dataSourceFactory) {
        factory = new DefaultMediaSourceFactory(dataSourceFactory.factory);
    }

    /** setAdsLoaderProvider: the provider maps an item's ads configuration to its ads loader. */
    public q_2 o(Function<g2_2.b_2, e_2> provider) {
        factory.setAdsLoaderProvider(configuration -> provider.apply(new g2_2.b_2(configuration)));
        return this;
    }

    public q_2 n(AdViewProvider adViewProvider) {
        factory.setAdViewProvider(adViewProvider);
        return this;
    }
}

// Stand-in name for ExoPlayer's MediaItem, wrapping the real (final) class.
package s3;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

public final class g2_2 {
    public final MediaItem item;

    g2_2(MediaItem item) {
        this.item = item;
    }

    /** MediaItem.Builder. */
    public static final class c_2 {
        final MediaItem.Builder builder = new MediaItem.Builder();

        public c_2 i(String uri) {
            builder.setUri(uri);
            return this;
        }

        public c_2 b(b_2 adsConfiguration) {
            builder.setAdsConfiguration(adsConfiguration.configuration);
            return this;
        }

        public g2_2 a() {
            return new g2_2(builder.build());
        }
    }

    /** MediaItem.AdsConfiguration. */
    public static final class b_2 {
        public final MediaItem.AdsConfiguration configuration;

        public b_2(MediaItem.AdsConfiguration configuration) {
            this.configuration = configuration;
        }

        /** MediaItem.AdsConfiguration.Builder. */
        public static final class a_2 {
            final MediaItem.AdsConfiguration.Builder builder;

            public a_2(Uri adTagUri) {
                builder = new MediaItem.AdsConfiguration.Builder(adTagUri);
            }

            public b_2 c() {
                return new b_2(builder.build());
            }
        }
    }
}

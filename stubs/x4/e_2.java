// Stand-in name for ExoPlayer's AdsLoader.
package x4;

import com.google.android.exoplayer2.source.ads.AdsLoader;

public interface e_2 extends AdsLoader {
}

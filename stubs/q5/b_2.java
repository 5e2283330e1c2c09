// Stand-in name for the default body of ExoPlayer's AdViewProvider.getAdOverlayInfos.
package q5;

import com.google.android.exoplayer2.ui.AdOverlayInfo;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class b_2 {

    /** The default: no overlay views. */
    public static List<AdOverlayInfo> a(c_2 provider) {
        return ImmutableList.of();
    }
}

// Stand-in name for ExoPlayer's AdViewProvider.
package q5;

import com.google.android.exoplayer2.ui.AdViewProvider;

public interface c_2 extends AdViewProvider {
}

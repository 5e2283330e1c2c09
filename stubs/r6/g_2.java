// Stand-in name for Play services' OnFailureListener.
package r6;

import com.google.android.gms.tasks.OnFailureListener;

public interface g_2 extends OnFailureListener {
}

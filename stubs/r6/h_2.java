// Stand-in name for Play services' OnSuccessListener.
package r6;

import com.google.android.gms.tasks.OnSuccessListener;

public interface h_2<T> extends OnSuccessListener<T> {
}

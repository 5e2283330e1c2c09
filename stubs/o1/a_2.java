// Stand-in for a start-up call of a library that is not named; it has nothing to set up here.
package o1;

import android.content.Context;

public final class a_2 {

    public static void l(Context context) {
    }
}

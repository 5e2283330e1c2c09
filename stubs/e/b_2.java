// Stand-in for the activity base class that MainActivity extends (its library is not named).
package e;

import android.app.Activity;

public class b_2 extends Activity {
}

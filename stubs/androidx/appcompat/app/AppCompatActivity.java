/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which Maven Central does not serve (AAR on
 * Google's repository only). The project uses only Activity's own members.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

// Replacement for appcompat-v7's ActionBarActivity (not served here). The app's ImageCrop uses only
// plain activity calls, so a FragmentActivity serves.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty, unlike appcompat's, which supplies getSupportActionBar.
 */
public class ActionBarActivity extends FragmentActivity {
}

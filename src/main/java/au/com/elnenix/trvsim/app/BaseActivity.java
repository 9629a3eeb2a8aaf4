/*
 * Activity with one final method, showError, which starts ErrorActivity without finishing the
 * current screen.
 */
package au.com.elnenix.trvsim.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /*
     * Opens the error screen
     */
    public final void showError() {
        startActivity(new Intent(this, ErrorActivity.class));
    }
}

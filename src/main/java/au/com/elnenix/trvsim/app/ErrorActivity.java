/*
 * Shows a themed error screen; back plays the feedback sound and, through finishAffinity, closes
 * this activity along with every activity below it sharing its affinity.
 */
package au.com.elnenix.trvsim.app;

import android.os.Bundle;

import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.util.UiHelper;

public class ErrorActivity extends BaseActivity
{
    @Override
    public final void onBackPressed()
    {
        AudioService.playFeedback();
        finishAffinity();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        UiHelper.applyTheme(this);
        UiHelper.applyWindowDefaults(this);
    }
}

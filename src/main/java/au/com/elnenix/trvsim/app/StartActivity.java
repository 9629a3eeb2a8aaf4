package au.com.elnenix.trvsim.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.util.UiHelper;

public class StartActivity extends BaseActivity {

    // -- FIELDS

    public static final int initialValue = 0;

    // -- PUBLIC METHODS

    /*
     * Handles the back button by closing the app
     */
    @Override
    public final void onBackPressed() {
        AudioService.playFeedback();
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // make sure the content view is set first before the helper function call
        setContentView(R.layout.activity_start);

        // hide status bar
        UiHelper.hideStatusBar(this);

        // make sure landscape mode
        UiHelper.setLandscape(this);

        // onclick listener for instructions button
        Button btnInstructions = (Button) findViewById(R.id.btnInstructions);
        btnInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioService.playFeedback();
                startActivity(new Intent(StartActivity.this, OptionsActivity.class));
            }
        });

        // onclick listener for quit button
        Button btnQuitApp = (Button) findViewById(R.id.btnQuit);
        btnQuitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioService.playFeedback();
                finishAffinity();
            }
        });

        // onclick listener for scores button
        Button btnScores = (Button) findViewById(R.id.btnScores);
        btnScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioService.playFeedback();
                startActivity(new Intent(StartActivity.this, ScoresActivity.class));
            }
        });

        // style the buttons
        Button scores = (Button)  findViewById(R.id.btnScores);
        UiHelper.styleButton(scores, android.R.color.white, R.dimen.corner_radius);
        Button instructions = (Button)  findViewById(R.id.btnInstructions);
        UiHelper.styleButton(instructions, android.R.color.white, R.dimen.corner_radius);
        Button quit = (Button)  findViewById(R.id.btnQuit);
        UiHelper.styleButton(quit, android.R.color.white, R.dimen.corner_radius);
    }

    // if we don't override the onCreateOptionsMenu callback, the action bar will
    // show an overflow menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}

/*
 * Exit callback for a running round. call() plays the feedback sound, drops the round's session
 * and SessionService's shared result and game data, marks the round FINISHED and then starts
 * StartActivity.
 */
package au.com.elnenix.trvsim.app;

import android.content.Intent;

import au.com.elnenix.trvsim.app.model.GameState;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.SessionService;
import au.com.elnenix.trvsim.app.view.TrvSimDiagCallback;

class TrvActivityExitCallback implements TrvSimDiagCallback {

    public final TrvActivity activity;

    public TrvActivityExitCallback(TrvActivity trvActivity) {
        this.activity = trvActivity;
    }

    @Override
    public final void call() {
        TrvActivity trvActivity = this.activity;
        AudioService.playFeedback();
        trvActivity.session = null;
        // The static SessionService fields outlive the activity, so they are cleared here as well
        // as its own session.
        SessionService.result = null;
        SessionService.gameData = null;
        trvActivity.state = GameState.FINISHED;
        trvActivity.startActivity(new Intent(trvActivity, StartActivity.class));
    }
}

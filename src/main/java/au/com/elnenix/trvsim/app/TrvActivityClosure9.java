package au.com.elnenix.trvsim.app;

import android.content.Intent;

import au.com.elnenix.trvsim.app.model.GameState;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.SessionService;
import au.com.elnenix.trvsim.app.view.TrvSimDiagCallback;

import java.util.List;

class TrvActivityClosure9 implements TrvSimDiagCallback {

    public final TrvActivity activity;

    public TrvActivityClosure9(TrvActivity trvActivity) {
        this.activity = trvActivity;
    }

    @Override
    public final void call() {
        List list = TrvActivity.lifeIconIds;
        TrvActivity trvActivity = this.activity;
        trvActivity.getClass();
        AudioService.playFeedback();
        trvActivity.session = null;
        SessionService.result = null;
        SessionService.gameData = null;
        trvActivity.state = GameState.FINISHED;
        trvActivity.startActivity(new Intent(trvActivity, StartActivity.class));
    }
}

/*
 * Click handler that acts on a stored target according to an integer kind. The only kind handled
 * is 0, which treats the target as a ResultActivity, plays feedback twice, opens StartActivity and
 * closes the result screen.
 */
package au.com.elnenix.trvsim.app;

import android.content.Intent;
import android.view.View;

import au.com.elnenix.trvsim.app.service.AudioService;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        // Any kind other than 0 falls through and does nothing.
        switch (kind) {
            case 0:
                ResultActivity resultActivity = (ResultActivity) target;
                AudioService.playFeedback();
                AudioService.playFeedback();
                resultActivity.startActivity(new Intent(resultActivity, StartActivity.class));
                resultActivity.finish();
                break;
        }
    }
}

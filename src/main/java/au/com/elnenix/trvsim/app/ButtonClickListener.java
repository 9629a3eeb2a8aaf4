package au.com.elnenix.trvsim.app;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import au.com.elnenix.trvsim.app.service.AudioService;

import com.google.android.material.datepicker.o_2;

import k3.d_2;
import k3.i;
import k3.s_2;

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
        switch (kind) {
            case 0:
                int ignored = ResultActivity.ZERO;
                ResultActivity resultActivity = (ResultActivity) target;
                resultActivity.getClass();
                AudioService.playFeedback();
                AudioService.playFeedback();
                resultActivity.startActivity(new Intent(resultActivity, StartActivity.class));
                resultActivity.finish();
                break;
            case 1:
                ((o_2) target).I();
                throw null;
            case 2:
                d_2 clearTarget = (d_2) target;
                EditText editText = clearTarget.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTarget.q();
                }
                break;
            case 3:
                ((i) target).u();
                break;
            default:
                s_2 toggleTarget = (s_2) target;
                TextView textView = toggleTarget.f;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleTarget.f;
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleTarget.f.setTransformationMethod(null);
                    } else {
                        toggleTarget.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleTarget.f.setSelection(selectionEnd);
                    }
                    toggleTarget.q();
                }
                break;
        }
    }
}

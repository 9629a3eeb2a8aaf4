/*
 * Dialog fragment that shows the exit confirmation layout without a title bar and reports the
 * user's choice through two optional callbacks. The caller sets confirmCallback and cancelCallback
 * before showing the dialog, and a null callback just skips that action. The confirm button runs
 * its callback and leaves the dialog open. The cancel button, and cancelling by back press or an
 * outside touch, run cancelCallback and then dismiss.
 */
package au.com.elnenix.trvsim.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.trvsim.app.R;
import au.com.elnenix.trvsim.app.util.UiHelper;

public class TrvSimDiag extends DialogFragment {

  public TrvSimDiagCallback confirmCallback;
  public TrvSimDiagCallback cancelCallback;
  public View rootView;

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The title feature is removed on the dialog before its content view is set, because a window
    // feature cannot be requested after content has been added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    if (cancelCallback != null) {
      cancelCallback.call();
    }
    dismiss();
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_exit, container, false);

    rootView.findViewById(R.id.btnExitConfirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Confirming does not dismiss here, so closing the dialog or the screen is left to the
        // confirm callback.
        if (confirmCallback != null) {
          confirmCallback.call();
        }
      }
    });
    rootView.findViewById(R.id.btnExitCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (cancelCallback != null) {
          cancelCallback.call();
        }
        dismiss();
      }
    });

    // Both buttons get the same white colour and corner radius through the shared helper.
    UiHelper.applyColors(rootView.findViewById(R.id.btnExitConfirm), android.R.color.white, R.dimen.corner_radius);
    UiHelper.applyColors(rootView.findViewById(R.id.btnExitCancel), android.R.color.white, R.dimen.corner_radius);
    return rootView;
  }

}

package au.com.elnenix.trvsim.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.trvsim.app.util.UiHelper;

public class TrvSimDiag extends DialogFragment {

  public TrvSimDiagCallback confirmCallback;
  public TrvSimDiagCallback cancelCallback;
  public View rootView;

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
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
    rootView = inflater.inflate(2131427366, container, false);

    rootView.findViewById(2131230933).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (confirmCallback != null) {
          confirmCallback.call();
        }
      }
    });
    rootView.findViewById(2131230932).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (cancelCallback != null) {
          cancelCallback.call();
        }
        dismiss();
      }
    });

    UiHelper.applyColors(rootView.findViewById(2131230933), android.R.color.white, 2131100466);
    UiHelper.applyColors(rootView.findViewById(2131230932), android.R.color.white, 2131100466);
    return rootView;
  }

}

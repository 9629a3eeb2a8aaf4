/*
 * Static view helpers for window setup, colours, rounded pressable backgrounds, progress-bar
 * weights and spaced-out text. Colours, dimensions and the symbol font are all fetched through
 * TrvSimApplication.instance, so that application must exist before any method here runs. init()
 * must run before symbolTypeface is read, which stays null until then.
 */
package au.com.elnenix.trvsim.app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import au.com.elnenix.trvsim.app.R;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;

public class UiHelper {

  /** font of the life stars */
  public static Typeface symbolTypeface;

  public static void init() {
    symbolTypeface = Typeface.createFromAsset(TrvSimApplication.instance.getAssets(), "fonts/app_font_symbol.ttf");
  }

  public static void hideStatusBar(Activity activity) {
    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * The sensor variant of landscape lets the screen turn over between the two landscape sides.
   */
  public static void setLandscape(Activity activity) {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
  }

  public static void applyWindowDefaults(Activity activity) {
    hideStatusBar(activity);
    setLandscape(activity);
  }

  public static void applyTheme(Activity activity) {
    // The cast requires an AppCompatActivity; a screen without an action bar is left as it is.
    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setBackgroundDrawable(new ColorDrawable(color(R.color.hangman_header)));
    }
  }

  public static void styleButton(Button button, int colorRes, int dimenRes) {
    applyColors(button, colorRes, dimenRes);
  }

  public static void applyColors(View view, int colorRes, int dimenRes) {
    ((TextView) view).setTextColor(color(colorRes));
    // Only the text colour follows colorRes; the background always uses the header colours,
    // switching to the pressed one while the view is touched.
    view.setBackground(states(R.color.hangman_header, R.color.hangman_header_pressed, dimenRes));
  }

  public static void applyHighlight(View view, int dimenRes) {
    view.setBackground(states(R.color.key_normal, R.color.key_pressed, dimenRes));
  }

  public static void applyTint(View view, int colorRes) {
    view.setBackgroundTintList(ColorStateList.valueOf(color(colorRes)));
  }

  /** the two labels share their row by weight: value to the left, rest to the right */
  public static void updateProgressBar(Activity activity, int leftId, int rightId, int value, int rest) {
    // The weights split the row in proportion, so value 1 and rest 9 give the left label one tenth
    // of the width; both views must sit in a LinearLayout.
    setWeight(activity.findViewById(leftId), value);
    setWeight(activity.findViewById(rightId), rest);
  }

  public static void setTextById(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  /** puts the gap between every two characters */
  public static String spreadText(String text, String gap) {
    StringBuilder spread = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      // No gap goes before the first character: "ABC" with gap " " gives "A B C", and empty text
      // gives an empty string.
      spread.append(i == 0 ? "" : gap).append(text.charAt(i));
    }
    return spread.toString();
  }

  private static void setWeight(View view, int weight) {
    // The cast holds only for a view inside a LinearLayout; setting the params back makes the
    // layout measure the view again.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    params.weight = weight;
    view.setLayoutParams(params);
  }

  private static int color(int colorRes) {
    return TrvSimApplication.instance.getResources().getColor(colorRes);
  }

  /** a rounded background, with its own colour while pressed */
  private static StateListDrawable states(int colorRes, int pressedColorRes, int dimenRes) {
    float radius = TrvSimApplication.instance.getResources().getDimension(dimenRes);
    StateListDrawable drawable = new StateListDrawable();
    // A StateListDrawable uses the first state set that matches, so the pressed shape must come
    // first; the empty set matches every state and would hide it if added earlier.
    drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColorRes, radius));
    drawable.addState(new int[]{}, shape(colorRes, radius));
    return drawable;
  }

  private static GradientDrawable shape(int colorRes, float radius) {
    GradientDrawable shape = new GradientDrawable();
    shape.setColor(color(colorRes));
    shape.setCornerRadius(radius);
    return shape;
  }
}

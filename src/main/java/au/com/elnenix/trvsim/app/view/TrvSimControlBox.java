/*
 * Writes text, one character per TextView, into rows of cells. showText splits the text on
 * whitespace and sends token n to the row stored at key n in cells, and character i to cell i of
 * that row. The constructor leaves cells empty, so rows must be put in before showText runs.
 * Otherwise the null row fails on the first character.
 */
package au.com.elnenix.trvsim.app.view;

import android.app.Activity;
import android.text.Html;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TrvSimControlBox {

  public final String separator;
  public final int count;

  public final Activity activity;
  public final ArrayList entries = new ArrayList();
  public final SparseArray cells;

  public TrvSimControlBox(List list, Activity aActivity, int aCount) {
    entries.addAll(list);
    activity = aActivity;
    cells = new SparseArray();
    count = aCount;
    separator = "#";
  }

  public final void showText(String text) {
    int myStep = 0;
    // The limit stops splitting at entries.size() pieces, so the last piece keeps any whitespace
    // that remains. For example, "AB C D" with two entries gives "AB" and "C D".
    for (String nextToken : text.split("\\s+", entries.size())) {
      List rowCells = (List) cells.get(myStep);
      for (int i = 0; i < nextToken.length(); i++) {
        String symbol = "" + nextToken.charAt(i);
        // The "#" separator is wrapped in small tags, so it shows at a smaller size than the
        // letters around it.
        if (symbol.equals(separator)) {
          symbol = "<small>" + symbol + "</small>";
        }
        // Each row list must have at least as many cells as its token has characters, or get
        // throws.
        TextView cell = (TextView) rowCells.get(i);
        cell.setText(Html.fromHtml(symbol));
      }
      myStep++;
    }
  }

}

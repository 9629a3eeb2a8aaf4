/*
 * Shows a grid of InputKey cells and sends a tapped key's character to a callback. A key that is
 * neither shifted nor repeated is marked repeated when tapped. It is then redrawn in the pressed
 * colour, and later taps on it are ignored. playPending clears every repeated flag and redraws
 * those cells, using the position each key stored when it was last bound, so the keys can be
 * tapped again.
 */
package au.com.elnenix.trvsim.app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.elnenix.trvsim.app.R;
import au.com.elnenix.trvsim.app.model.InputKey;

import java.util.ArrayList;

public class TrvSimGridAdapter extends RecyclerView.Adapter {

  public final TrvAdapterCallback callback;
  public final ArrayList items = new ArrayList();
  public final Activity activity;

  public TrvSimGridAdapter(ArrayList items, Activity activity, TrvAdapterCallback callback) {
    // Copies the element references into the adapter's own list. Later changes to the caller's
    // list do not reach the grid, but the InputKey objects are shared with it.
    this.items.addAll(items);
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.grid_key, null)) {};
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    InputKey inputKey = (InputKey) items.get(position);
    boolean repeated = inputKey.repeated;
    boolean shifted = inputKey.shifted;
    char      key      = inputKey.character;
    // The pressed colour is used only for a repeated key that is not shifted. A shifted key always
    // shows the normal colour.
    int           color    = repeated && !shifted ? R.color.key_pressed : R.color.key_normal;
    View          view     = holder.itemView;
    view.setBackgroundResource(color);
    TextView text = view.findViewById(R.id.txtKey);
    // Shifted keys show a blank instead of their character.
    text.setText("" + (shifted ? ' ' : key));

    // Recycled views keep the listener they already have, so only one is attached per view. It
    // reads the position from the holder at tap time, so it stays correct after the view is
    // rebound to another key.
    if (!view.hasOnClickListeners()) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // position of the holder in this adapter, or -1 while it is not bound to it
          int i = holder.getBindingAdapterPosition();
          if (i != -1) {
            InputKey slotKey = (InputKey) items.get(i);
            // Taps on shifted keys, or on keys already used, are ignored and send nothing to the
            // callback.
            if (!slotKey.shifted && !slotKey.repeated) {
              Character character = ((InputKey) items.get(i)).character;
              char chr = character;
              if (!((InputKey) items.get(i)).repeated && !((InputKey) items.get(i)).shifted) {
                ((InputKey) items.get(i)).repeated = true;
                // Rebinding the cell repaints it in the pressed colour right away.
                notifyItemChanged(i);
              }
              String key = "" + (slotKey.shifted ? ' ' : chr);
              callback.onTextEntered(key);
            }
          }
        }
      });
    }
    // Stores the adapter position that playPending later uses to redraw this key.
    inputKey.position = position;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final long getItemId(int i) {
    // The row position serves as the item id.
    return i;
  }

  public interface TrvAdapterCallback {
    void onTextEntered(final String data);
  }

  /**
   * Clears every used key and redraws each one at its stored position, for example position 5 when
   * that key was last bound in the sixth cell.
   */
  public final void playPending() {
    for (InputKey inputKey : (ArrayList<InputKey>) this.items) {
      if (inputKey.repeated) {
        inputKey.repeated = false;
        notifyItemChanged(inputKey.position);
      }
    }
  }

}

/*
 * Holds the views of one channel row, looked up once when the holder is created so that binding
 * only sets their contents instead of searching the row again.
 */
package app.youtube;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    LinearLayout layout;
    ImageView thumb;
    TextView name;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        // The casts require item_layout to be a LinearLayout, item_thumb an ImageView and
        // item_name a TextView in the inflated layout.
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        name = (TextView) itemView.findViewById(R.id.item_name);
    }
}

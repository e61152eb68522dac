/*
 * Keeps loaded videos in order and maps positions to rows. Positions below the video count are
 * video rows of type 0, and the single position after them is a bare ProgressBar row of type 1,
 * which exists only while showLoading is set. Videos are only appended, and every change redraws
 * the whole list.
 */
package app.youtube;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import gq.gtatv.model.Video;

import java.util.ArrayList;

/**
 * Video rows, with the channel's title under each title when showChannel is set. While showLoading
 * is set a spinner row follows the videos; markLastPage drops it.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    final Context context;
    final boolean showChannel;
    boolean showLoading;
    /**
     * Only ever grows; its size is the count that onFailed and the saved snapshots rely on.
     */
    final ArrayList<Video> videos = new ArrayList<>();

    public VideoAdapter(Context context, boolean showChannel, boolean showLoading) {
        this.context = context;
        this.showChannel = showChannel;
        this.showLoading = showLoading;
    }

    /**
     * A raw list: callers must pass Video objects, or a later getVideo or bind fails with
     * ClassCastException.
     */
    public void addVideos(ArrayList newVideos) {
        videos.addAll(newVideos);
        notifyDataSetChanged();
    }

    public void markLastPage() {
        showLoading = false;
        notifyDataSetChanged();
    }

    public int getVideoCount() {
        return videos.size();
    }

    public Video getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, 25 videos with the spinner give 26 rows; after markLastPage they give 25.
        return videos.size() + (showLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the video count is the spinner row.
        return position < videos.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            // An empty anonymous holder is enough, because onBindViewHolder binds only
            // ChannelViewHolder rows.
            return new RecyclerView.ViewHolder(new ProgressBar(context)) {
            };
        }
        return new ChannelViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.adapter_tag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChannelViewHolder) {
            ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
            Video video = videos.get(position);
            // A new listener on every bind, so a recycled row opens the video it now shows.
            holder.layout.setOnClickListener(new VideoClickListener(context, video));
            // Glide shows the thumb_background colour until the image loads, then crops the image
            // to fill the thumb view.
            Glide.with(context).load(video.getImageUrl()).centerCrop().placeholder(R.color.thumb_background).
                    crossFade().into(holder.thumb);
            holder.name.setText(showChannel ? video.getTitle() + "\n" + video.getChannelTitle()
                    : video.getTitle());
        }
    }
}

/*
 * Builds an ACTION_VIEW intent for the video's YouTube watch page from its id and starts it from
 * the stored context, so whichever app handles that link opens it.
 */
package app.youtube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import gq.gtatv.model.Video;

/**
 * Opens the clicked video's YouTube page.
 */
class VideoClickListener implements View.OnClickListener {

    final Context context;
    final Video video;

    VideoClickListener(Context context, Video video) {
        this.context = context;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + video.getVideoId())));
    }
}

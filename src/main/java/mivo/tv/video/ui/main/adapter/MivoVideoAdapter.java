/*
 * Keeps a tab's videos in its own list and draws each row with a title and, when present, a
 * thumbnail loaded by Picasso. setVideos replaces the list and addVideos extends it, each followed
 * by a full redraw. Binding the last row is the load-more trigger, and a tapped row calls
 * onClickVideo on the hosting MivoMainActivity with the row's position.
 */
package mivo.tv.video.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mivo.tv.video.R;
import mivo.tv.video.ui.main.MivoMainActivity;
import mivo.tv.video.ui.mainInterface.OnLoadMoreListener;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;

/**
 * Adapter for a tab's video list: each row a thumbnail and a title. A tapped row goes to the main
 * screen; binding the last row asks the listener for more.
 */
public class MivoVideoAdapter extends RecyclerView.Adapter<MivoVideoAdapter.ViewHolder> {

    /**
     * Callers' lists are copied into this one, so later changes to their lists do not reach the
     * adapter.
     */
    private final List<MivoVideoByCategoryResponseModel.Data> videos = new ArrayList<>();
    /**
     * Null turns paging off; each setVideos call replaces it.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public void setVideos(List<MivoVideoByCategoryResponseModel.Data> newVideos, OnLoadMoreListener listener) {
        videos.clear();
        // A null list leaves the adapter empty.
        if (newVideos != null) {
            videos.addAll(newVideos);
        }
        onLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void addVideos(List<MivoVideoByCategoryResponseModel.Data> moreVideos) {
        videos.addAll(moreVideos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MivoVideoByCategoryResponseModel.Data video = videos.get(position);
        holder.title.setText(video.getTitle());
        // A row without a thumbnail URL makes no image request.
        if (video.getThumbnail() != null) {
            Picasso.with(holder.itemView.getContext()).load(video.getThumbnail()).into(holder.thumbnail);
        }
        // The row's context must be a MivoMainActivity or the cast fails; the position is the one
        // captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MivoMainActivity) view.getContext()).onClickVideo(position, video);
            }
        });
        // With 20 videos, binding position 19 asks for more; the activity's loadingMore flag stops
        // repeated binds from asking twice.
        if (position == videos.size() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_video_thumbnail);
            title = (TextView) itemView.findViewById(R.id.txt_video_title);
        }
    }
}

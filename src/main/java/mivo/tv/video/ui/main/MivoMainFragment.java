package mivo.tv.video.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import mivo.tv.video.R;
import mivo.tv.video.ui.main.adapter.MivoVideoAdapter;
import mivo.tv.video.ui.mainInterface.OnLoadMoreListener;
import mivo.tv.video.util.api.main.MivoVideoByCategoryResponseModel;

/**
 * One category's tab: its list of videos, or the not-found layout with a message.
 */
public class MivoMainFragment extends Fragment {

    private static final String ARG_TITLE = "title";

    @Bind(R.id.list_top_video)
    RecyclerView listTopVideo;

    @Bind(R.id.layout_notfound)
    RelativeLayout notfoundLayout;

    @Bind(R.id.txt_notfound)
    TextView notfoundText;

    // Both outlive the view, so a list set while the tab is off screen shows when it comes back.
    private final MivoVideoAdapter adapter = new MivoVideoAdapter();
    private String notfoundMessage;

    public static MivoMainFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        MivoMainFragment fragment = new MivoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        listTopVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        listTopVideo.setAdapter(adapter);
        showNotFound(notfoundMessage);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Lists the videos, or the not-found layout when there are none. The listener hears when the
     * end of the list is reached.
     */
    public void showVideos(List<MivoVideoByCategoryResponseModel.Data> videos, OnLoadMoreListener onLoadMoreListener) {
        adapter.setVideos(videos, onLoadMoreListener);
        showNotFound(adapter.getItemCount() == 0 ? getString(R.string.video_not_found) : null);
    }

    public void addVideos(List<MivoVideoByCategoryResponseModel.Data> videos) {
        adapter.addVideos(videos);
    }

    /**
     * Shows the not-found layout with the message in place of the list; null shows the list.
     */
    public void showNotFound(String message) {
        notfoundMessage = message;
        if (notfoundLayout != null) {
            notfoundLayout.setVisibility(message == null ? View.GONE : View.VISIBLE);
            listTopVideo.setVisibility(message == null ? View.VISIBLE : View.GONE);
            notfoundText.setText(message);
        }
    }
}

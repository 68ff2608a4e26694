/*
 * Builds the video list in onCreateView: an adapter over two-line rows, a tap that opens
 * DkPlayerActivity, and an RxJava query that reads MediaStore on an io thread and hands the list
 * to the adapter on the main thread. The query's Disposable is kept so onDestroyView can stop a
 * result from reaching views that are gone. queryVideos is static and takes only the
 * ContentResolver, so the background work holds no reference to the fragment.
 */
package com.sollano.newmovies142.ui.video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiafan.gyzys.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.vvb.editnewmovies142.ui.mime.dkplayer.DkPlayerActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos from MediaStore.Video, newest first: name, and duration (or size when the
 * duration is unknown). A tap plays the video and stores it as a play record.
 */
public class MediaListFragment extends Fragment {

    /**
     * Column order matters: queryVideos reads path, name, duration and size by the indexes 0 to 3.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};

    private Disposable query;

    public static MediaListFragment newInstance() {
        return new MediaListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media_list, container, false);
        TextView tvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView rv = root.findViewById(R.id.rv);
        // No initial data: the list stays empty until the query result arrives.
        BaseRecylerAdapter<LocalMedia> adapter = new BaseRecylerAdapter<LocalMedia>(requireContext(), null, android.R.layout.simple_list_item_2) {
            // Duration is in milliseconds, so 125000 gives 125 seconds and shows as 02:05; a
            // duration of 0 or less shows the formatted size instead.
            @Override
            protected void convert(View itemView, int position, LocalMedia data) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(data.getFileName());
                ((TextView) itemView.findViewById(android.R.id.text2)).setText(data.getDuration() > 0
                        ? DateUtils.formatElapsedTime(data.getDuration() / 1000)
                        : Formatter.formatFileSize(context, data.getSize()));
            }
        };
        // saveRecord is true, so each tap also stores or refreshes the video's play record.
        adapter.setOnItemClickLitener((view, position, data) ->
                DkPlayerActivity.start(requireContext(), data.getPath(), data.getFileName(), true));
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        // Taken here on the main thread so the io work needs neither the fragment nor
        // requireContext, which throws once the fragment is detached.
        ContentResolver resolver = requireContext().getContentResolver();
        query = Observable.fromCallable(() -> queryVideos(resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    adapter.addAllAndClear(videos);
                    tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        query.dispose();
    }

    private static List<LocalMedia> queryVideos(ContentResolver resolver) {
        List<LocalMedia> videos = new ArrayList<>();
        try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and yields an empty list; try-with-resources
            // closes a non-null cursor.
            while (cursor != null && cursor.moveToNext()) {
                LocalMedia media = LocalMedia.generateLocalMedia(cursor.getString(0), "video/*");
                media.setFileName(cursor.getString(1));
                media.setDuration(cursor.getLong(2));
                media.setSize(cursor.getLong(3));
                videos.add(media);
            }
        }
        return videos;
    }
}

/*
 * Runs a home tab that lists saved video play records in a three-column grid and offers entry
 * points to four video tools, a web video screen and a local media list. Each resume reads the
 * records on an IO thread and hands them to recordAdapter on the main thread, showing an
 * empty-state label when there are none; a read still pending is disposed on pause. Each tool
 * button asks for storage permission in both start methods, then opens a single-video picker, and
 * StartListener routes the picked path to the activity matching its action string. Deleting one
 * record or clearing all asks for confirmation first and then reloads the list.
 */
package com.sollano.newmovies142.ui.mime.main.fra;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.juxiafan.gyzys.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sollano.newmovies142.databinding.FraMainThreeBinding;
import com.sollano.newmovies142.ui.video.MediaListActivity;
import com.sollano.newmovies142.ui.video.WebVideoActivity;
import com.sollano.newmovies142.utils.VTBStringUtils;
import com.viterbi.basecore.a_2;
import com.viterbi.basecore.c_2;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.view.GridSpacesItemDecoration;
import com.vvb.editnewmovies142.dao.VbvDatabaseManager;
import com.vvb.editnewmovies142.entitys.VbvRecordVideoEntity;
import com.vvb.editnewmovies142.ui.adapter.RecordVideoAdapter;
import com.vvb.editnewmovies142.ui.mime.dkplayer.DkPlayerActivity;
import com.vvb.editnewmovies142.ui.mime.filter.CompressVideoActivity;
import com.vvb.editnewmovies142.ui.mime.filter.VideoMontage2Activity;
import com.vvb.editnewmovies142.ui.mime.filter.VideoToAudioActivity;
import com.vvb.editnewmovies142.ui.mime.format.FormatActivity;
import com.vvb.editnewmovies142.utils.GlideEngine2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ThreeMainFragment extends BaseFragment<FraMainThreeBinding, BasePresenter> {

    /**
     * Created in initView; getRecordList and bindEvent both dereference it, so they rely on
     * initView having run first.
     */
    RecordVideoAdapter recordAdapter;
    /**
     * Holds the subscription of each record read so onPause can drop any that has not delivered
     * yet; clear() keeps the container usable for the next onResume, where dispose() would make
     * every later add dispose at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    /**
     * Asks for read and write storage through the confirm-popup helper and forwards only a granted
     * result; a denial shows a short toast and listener is never called, so callers never see
     * false.
     */
    private void requestPersmissions(XXPermissionManager.PermissionListener listener) {
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(mContext, true, true, "", "当前功能需要使用存储权限, 点击确定查看授权详细信息和服务的具体功能用途", true,
                VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result){
                            listener.requestResult(result);
                        }else {
                            ToastUtils.showShort("请授予存储权限");
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again on every resume makes the grid reflect any database change made while the
        // fragment was not visible.
        getRecordList();
        c_2.d().t(getActivity(), a_2.c);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A read still running is dropped; onResume reads the records again.
        disposables.clear();
    }

    /**
     * Emits the DAO's full list once and never calls onComplete; a failed query reaches the empty
     * onError, which leaves the grid and the empty label as they were.
     */
    private void getRecordList() {
        Observable.create(new ObservableOnSubscribe<List<VbvRecordVideoEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<VbvRecordVideoEntity>> emitter) throws Throwable {
                List<VbvRecordVideoEntity> records = VbvDatabaseManager.getInstance(mContext.getApplicationContext()).getRecordVideoDao().getAll();
                emitter.onNext(records);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VbvRecordVideoEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering here is what lets onPause cancel a read whose result has not
                        // reached onNext.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull List<VbvRecordVideoEntity> records) {
                        recordAdapter.addAllAndClear(records);
                        // An empty list, for example right after clearing all, shows tvDataEmpty;
                        // INVISIBLE rather than GONE keeps the label's space in the layout while
                        // records exist.
                        binding.tvDataEmpty.setVisibility(records.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * On confirm the DAO delete runs synchronously on the thread that calls confirm, and only then
     * is the list read again; cancel leaves the record in place.
     */
    private void deleteRecord(VbvRecordVideoEntity record) {
        DialogUtil.showConfirmRreceiptDialog(mContext, "", "确定删除该记录吗？", new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirm() {
                VbvDatabaseManager.getInstance(mContext.getApplicationContext()).getRecordVideoDao().delete(record);
                getRecordList();
            }

            @Override
            public void cancel() {

            }
        });
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_three;
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        recordAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<VbvRecordVideoEntity>() {
            @Override
            public void onItemClick(View view, int position, VbvRecordVideoEntity data) {
                // Plays the record's stored path, passing an empty string and false as the
                // remaining arguments.
                DkPlayerActivity.start(mContext, data.getPath(), "", false);
            }
        });
        recordAdapter.setOnButtonClickListener(new BaseRecylerAdapter.ButtonClickListener<VbvRecordVideoEntity>() {
            @Override
            public void onButtonClick(View v, int position, VbvRecordVideoEntity data) {
                // Only the delete icon is acted on; any other child view reported through the
                // button listener does nothing.
                if (v.getId() == R.id.iv_delete) {
                    deleteRecord(data);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Starts with no data; the list is filled when onResume calls getRecordList.
        recordAdapter = new RecordVideoAdapter(requireContext(), null, R.layout.vbv_item_video_record);
        binding.rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Spacing is 10dp converted to pixels, with a span count of 3 matching the
        // GridLayoutManager above; both need the same value if the column count changes.
        binding.rv.addItemDecoration(new GridSpacesItemDecoration(3, SizeUtils.dp2px(10), false));
        binding.rv.setAdapter(recordAdapter);

        c_2.d().n(getActivity(), binding.container5);
    }

    @Override
    public void onClickCallback(View v) {
        // Each of the four tool buttons passes an action key and a limit of 1; the keys must match
        // the cases in ResultListener's switch or the pick opens nothing.
        switch (v.getId()) {
            case R.id.tv_fun_01:
                start("Format", 1);
                break;
            case R.id.tv_fun_02:
                start("to_audio", 1);
                break;
            case R.id.tv_fun_03:
                start("compress", 1);
                break;
            case R.id.tv_fun_04:
                start("montage", 1);
                break;
            case R.id.iv_02:
                skipAct(WebVideoActivity.class);
                break;
            case R.id.iv_03:
                // requestPersmissions only calls this listener on a grant, so result is always
                // true here and is not checked.
                requestPersmissions(new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        MediaListActivity.start(mContext, "本地播放器");
                    }
                });
                break;
            case R.id.tv_clear:
                // Deletes every record, then reads again, which yields an empty list and makes
                // tvDataEmpty visible.
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "是否清除所有播放记录？", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        VbvDatabaseManager.getInstance(mContext.getApplicationContext()).getRecordVideoDao().deleteAll();
                        getRecordList();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }


    /**
     * First permission request of the tool flow; on a grant StartListener calls start(int,
     * listener), which prompts for the same permissions again before the picker opens.
     */
    private void start(String action, int limit) {
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "",
                "当前功能需要使用存储权限, 点击确定查看授权详细信息和服务的具体功能用途", true,
                VTBStringUtils.getPersmissionsPrompt(mContext), new StartListener(this, limit, action),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Once permission is granted, opens the video picker and routes the picked video by action
    private static class StartListener implements XXPermissionManager.PermissionListener {
        /**
         * StartListener is a static nested class with an explicit fragment reference;
         * ResultListener reaches mContext through this field.
         */
        private final ThreeMainFragment fragment;
        private final int limit;
        private final String action;

        public StartListener(ThreeMainFragment fragment, int limit, String action) {
            this.fragment = fragment;
            this.limit = limit;
            this.action = action;
        }

        @Override
        public void requestResult(boolean result) {
            // A denial ends the flow silently, unlike requestPersmissions, which shows a toast.
            if (result) {
                fragment.start(limit, new ResultListener(this));
            }
        }

        private static class ResultListener implements OnResultCallbackListener<LocalMedia> {
            private final StartListener startListener;

            public ResultListener(StartListener startListener) {
                this.startListener = startListener;
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first picked item is used; with a limit of 1 the picker returns at most
                // one. For example, action "compress" turns the picked video into a path here and
                // opens CompressVideoActivity with that path and "compress".
                String path = VTBStringUtils.getPictureSelectorPath(startListener.fragment.mContext, result.get(0));
                // An action string outside these four cases opens no screen.
                switch (startListener.action) {
                    case "Format":
                        FormatActivity.startActivity(startListener.fragment.mContext, path, startListener.action);
                        break;
                    case "to_audio":
                        VideoToAudioActivity.startActivity(startListener.fragment.mContext, path, startListener.action);
                        break;
                    case "compress":
                        CompressVideoActivity.startActivity(startListener.fragment.mContext, path, startListener.action);
                        break;
                    case "montage":
                        VideoMontage2Activity.startActivity(startListener.fragment.mContext, path, startListener.action);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        }
    }


    /**
     * The picker offers only videos from 2 to 3600 seconds (60 * 60, one hour), hides the camera
     * entry and caps selection at limit; a denial on this second prompt ends the flow without
     * feedback.
     */
    private void start(int limit, OnResultCallbackListener<LocalMedia> listener) {

        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "",
                "当前功能需要使用存储权限, 点击确定查看授权详细信息和服务的具体功能用途", true,
                VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result) {
                            PictureSelector.create(mContext)
                                    .openGallery(SelectMimeType.ofVideo())
                                    .setFilterVideoMaxSecond(60 * 60)
                                    .setFilterVideoMinSecond(2)
                                    .setMaxSelectNum(limit)
                                    .isDisplayCamera(false)
                                    .setImageEngine(GlideEngine2.createGlideEngine()) // 外部传入图片加载引擎
                                    .forResult(listener);
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}

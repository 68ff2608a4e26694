/*
 * Shows a local media list in a child container once storage read permission is available. On each
 * resume, until the list has been added, it checks READ_EXTERNAL_STORAGE: if missing it reveals
 * tvRequest, whose click runs the permission prompt, and if granted it swaps MediaListFragment
 * into fl_container straight away.
 */
package com.sollano.newmovies142.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.juxiafan.gyzys.R;
import com.sollano.newmovies142.databinding.FraMainTwoBinding;
import com.sollano.newmovies142.ui.video.MediaListFragment;
import com.sollano.newmovies142.utils.VTBStringUtils;
import com.viterbi.basecore.a_2;
import com.viterbi.basecore.c_2;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.XXPermissionManager;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {
    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    /**
     * Set by showMediaList so later resumes skip the permission check and do not replace the child
     * fragment again.
     */
    private boolean isAdd = false;
    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void initView() {
        c_2.d().l(getActivity(), binding.container);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_request){
            request();
        }
    }

    private void request(){
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "",
                "当前功能需要使用存储权限, 点击确定查看授权详细信息和服务的具体功能用途", true,
                VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result){
                            showMediaList();
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAdd){
            // Only read permission is checked here, so a granted read shows the list with no
            // prompt at all.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                binding.tvRequest.setVisibility(View.VISIBLE);
            }else{
                showMediaList();
            }
        }

        c_2.d().t(getActivity(), a_2.b);
    }

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK){
                result.getData();
            }
        }
    });

    /**
     * Hides the request button and puts a new MediaListFragment into fl_container with replace, so
     * any child already there is removed.
     */
    private void showMediaList(){
        isAdd = true;
        binding.tvRequest.setVisibility(View.GONE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, MediaListFragment.newInstance());
        // commitAllowingStateLoss lets the swap go through even after state has been saved, for
        // example if the permission result arrives late; the change may then be missing after a
        // restore.
        transaction.commitAllowingStateLoss();
    }


}

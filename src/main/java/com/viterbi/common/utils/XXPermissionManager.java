/*
 * Checks all requested permissions first and answers true at once when every one is held.
 * Otherwise the steps are chained as Runnables: the optional popup's 确定 runs the optional prompt,
 * whose 确定 runs the system request, and each 取消 ends the chain with false. The system request goes
 * through a PermissionFragment added to the activity, which reports to the same listener.
 */
package com.viterbi.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.viterbi.common.widget.dialog.ConfirmDialog;

/**
 * Asks for permissions: a popup with the title and content, then the prompt with the details,
 * then the system request. The listener gets whether all permissions are granted; when they are
 * already held it gets true at once.
 */
public class XXPermissionManager {

    public interface PermissionListener {
        void requestResult(boolean result);
    }

    /**
     * Delegates with the fragment's activity, so the fragment must be attached.
     */
    public static void requestPersmissionsOnConfirmPopupPrompt(Fragment fragment, boolean isShowPopup, boolean isCancelable, String title, String content,
                                                               boolean isShowPrompt, String prompt, PermissionListener listener, String... permissions) {
        requestPersmissionsOnConfirmPopupPrompt(fragment.requireActivity(), isShowPopup, isCancelable, title, content, isShowPrompt, prompt, listener, permissions);
    }

    /**
     * context is the activity that hosts the request. isShowPopup shows the title and content
     * first, isShowPrompt then the prompt; isCancelable lets them be dismissed by back or outside
     * tap, which, like 取消, gives false.
     */
    public static void requestPersmissionsOnConfirmPopupPrompt(Context context, boolean isShowPopup, boolean isCancelable, String title, String content,
                                                               boolean isShowPrompt, String prompt, PermissionListener listener, String... permissions) {
        // Starts true and ANDs each check, so an empty permission list counts as granted; one
        // granted and one denied permission give false.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.requestResult(true);
            return;
        }
        // context must be a FragmentActivity here, as the request needs its fragment manager.
        Runnable request = () -> PermissionFragment.request((FragmentActivity) context, listener, permissions);
        // Built back to front: request is the last step, wrapped by the prompt when shown, and
        // that by the popup below.
        Runnable promptThenRequest = isShowPrompt ? () -> confirm(context, isCancelable, "", prompt, listener, request) : request;
        if (isShowPopup) {
            confirm(context, isCancelable, title, content, listener, promptThenRequest);
        } else {
            promptThenRequest.run();
        }
    }

    /**
     * Shows one ConfirmDialog whose 确定 runs the next step; its cancel, from 取消 or a dismiss when
     * cancelable, reports false and runs nothing further.
     */
    private static void confirm(Context context, boolean isCancelable, String title, String content, PermissionListener listener, Runnable next) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirm() {
                next.run();
            }

            @Override
            public void cancel() {
                listener.requestResult(false);
            }
        });
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    /** Headless fragment that runs the system request and removes itself with the answer. */
    public static class PermissionFragment extends Fragment {
        private PermissionListener listener;
        /**
         * Registered while the fragment is constructed, as androidx requires registration before
         * the fragment is created; the callback removes the fragment, then reports.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    // True only when the result has entries and none of them is false; an empty
                    // result reports false.
                    listener.requestResult(!result.isEmpty() && !result.containsValue(false));
                });

        static void request(FragmentActivity activity, PermissionListener listener, String... permissions) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.listener = listener;
            FragmentManager manager = activity.getSupportFragmentManager();
            // commitNow attaches the fragment before launch is called.
            manager.beginTransaction().add(fragment, null).commitNow();
            fragment.launcher.launch(permissions);
        }
    }
}

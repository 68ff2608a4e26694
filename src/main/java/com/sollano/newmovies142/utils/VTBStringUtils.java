/*
 * Text helpers for the storage request and for file paths picked with the picture selector.
 */
package com.sollano.newmovies142.utils;

import android.content.Context;
import android.text.TextUtils;

import com.juxiafan.gyzys.R;
import com.luck.picture.lib.entity.LocalMedia;

public class VTBStringUtils {

    /** The details shown before the storage request: which permission, and what it is for. */
    public static String getPersmissionsPrompt(Context context) {
        // The app's name is prefixed, so the prompt names the app that asks.
        return context.getString(R.string.app_name) + "需要获取存储权限, 用于读取本地视频进行播放和处理, 并保存处理后的视频和音频文件";
    }

    /** The picked file's real path, else its path. */
    public static String getPictureSelectorPath(Context context, LocalMedia media) {
        // A null or empty real path falls back to getPath().
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}

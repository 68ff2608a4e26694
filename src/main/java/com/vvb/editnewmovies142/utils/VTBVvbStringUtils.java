package com.vvb.editnewmovies142.utils;

import android.content.Context;

import com.sollano.newmovies142.utils.VTBStringUtils;

public class VTBVvbStringUtils {

    public static String getPersmissionsPrompt(Context context) {
        return VTBStringUtils.getPersmissionsPrompt(context);
    }
}

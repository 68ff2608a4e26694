/*
 * Fills each row from a VbvRecordVideoEntity and passes taps on its delete icon, with position and
 * record, to the base class's button listener, while taps on the row go to the item listener.
 */
package com.vvb.editnewmovies142.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.juxiafan.gyzys.R;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.vvb.editnewmovies142.entitys.VbvRecordVideoEntity;

import java.util.List;

/** Play records: the record's name, and iv_delete handed to the button listener. */
public class RecordVideoAdapter extends BaseRecylerAdapter<VbvRecordVideoEntity> {

    public RecordVideoAdapter(Context context, List<VbvRecordVideoEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(View itemView, int position, VbvRecordVideoEntity data) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getName());
        // Set on each bind, so a recycled row reports its current record; the listener is read at
        // tap time.
        itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(v, position, data);
            }
        });
    }
}

/*
 * Bottom-sheet dialog listing share-time options in a three-column grid. Tapping an option marks
 * it checked in the adapter, passes the option's type to the listener if one is set, and closes
 * the dialog. The cancel button only closes it. The listener is read when the tap happens, so it
 * can be set at any point before then.
 */
package com.raltarex.motor.motorcycle.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.R2;
import com.raltarex.motor.motorcycle.adapter.ShareTimeAdapter;
import com.raltarex.motor.motorcycle.entity.ShareTimeBean;

public class ShareTimeDialog extends AppCompatDialog {
    @BindView(R2.id.rv_share_key_time_content)
    RecyclerView mRyTimeContent;

    /**
     * Created in initAdapter, so it is non-null once a constructor returns.
     */
    public ShareTimeAdapter timeAdapter;
    public OnChooseTimeListener chooseTimeListener;

    public ShareTimeDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        initView();
    }

    public ShareTimeDialog(Context context, int theme) {
        super(context, theme);

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_key_time_view, null);
        // Binding must happen before initAdapter, which uses the bound RecyclerView.
        ButterKnife.bind(this, view);
        setContentView(view);

        initAdapter();

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
    }

    private void initAdapter() {
        mRyTimeContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        timeAdapter = new ShareTimeAdapter(getContext());
        timeAdapter.setOnItemClickListener(new OnItemClickListener<ShareTimeBean>() {
            @Override
            public void onItemClick(ShareTimeBean data, int position) {
                // Marks the tapped position as checked before dismissing, so the adapter keeps
                // that position if this dialog is shown again.
                timeAdapter.setCheckPosition(position);
                if (chooseTimeListener != null) {
                    // Only the option's type is passed on, not the bean or its position. With no
                    // listener, the tap still checks the item and closes the dialog.
                    chooseTimeListener.onTimeChosen(data.getType());
                }
                dismiss();
            }
        });
        mRyTimeContent.setAdapter(timeAdapter);
    }

    @OnClick(R2.id.btn_share_key_time_cancel)
    public void onClickCancel() {
        dismiss();
    }

    public void setChooseTimeListener(OnChooseTimeListener listener) {
        this.chooseTimeListener = listener;
    }

    public interface OnChooseTimeListener {
        void onTimeChosen(int type);
    }
}

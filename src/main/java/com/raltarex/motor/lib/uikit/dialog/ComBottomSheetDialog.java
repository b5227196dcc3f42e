/*
 * A bottom-anchored, full-width dialog with a title, a close button and a vertical list of named
 * rows. Construction inflates the layout, wires the close button to dismiss, and attaches a
 * LinearLayoutManager and the inner adapter to the RecyclerView. Callers fill adapter.items and
 * may set itemClickListener and nameColor. Tapping a row dismisses the dialog and then reports the
 * row's item and position to the listener.
 */
package com.raltarex.motor.lib.uikit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.lib.uikit.R;

import java.util.List;

public class ComBottomSheetDialog<Data extends IBottomData> extends AppCompatDialog {

    public View rootView;
    public TextView titleView;
    public ImageView closeView;
    public RecyclerView recyclerView;
    public ComBottomSheetAdapter adapter;
    // -1 keeps the layout's own text color
    public int nameColor = -1;


    /**
     * Read when each row is bound, so rows bound while this is still null get no click handler.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener<Data extends IBottomData> {
        void onItemClick(Data data, int position);
    }

    public ComBottomSheetDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        initViews(context);
    }

    public ComBottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_com_bottom_sheet_dialog, null);
        titleView = rootView.findViewById(R.id.tv_com_title);
        closeView = rootView.findViewById(R.id.img_close);
        closeView.setOnClickListener(ComBottomSheetDialog.this::onCloseClick);
        recyclerView = rootView.findViewById(R.id.rv_com_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ComBottomSheetAdapter();
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
        Window window = getWindow();
        // Without a window, gravity and size are not applied and the dialog keeps its theme
        // defaults.
        if (window == null) {
            return;
        }
        // Pins the dialog to the bottom at full width, with its height following its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setAttributes(layoutParams);
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    public class ComBottomSheetAdapter extends RecyclerView.Adapter<ComBottomSheetViewHolder> {

        /**
         * A null list is treated as empty by getItemCount and getItem.
         */
        public List<Data> items;

        @NonNull
        @Override
        public ComBottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ComBottomSheetViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_com_bottom_sheet, parent, false));
        }

        @Nullable
        public Data getItem(int position) {
            // Returns null for a null or empty list, or for a position at or beyond the list size.
            if (items == null || items.isEmpty() || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ComBottomSheetViewHolder holder, int position) {
            Data data = getItem(position);
            // A null item or an empty name is shown as blank text.
            holder.nameView.setText(data != null && !TextUtils.isEmpty(data.getName()) ? data.getName() : "");
            if (itemClickListener != null) {
                holder.nameView.setOnClickListener(v -> {
                    // The position captured at bind time is what the listener receives.
                    onItemClick(data, position, v);
                });
            }
        }

        public final void onItemClick(Data data, int position, View v) {
            // The dialog is dismissed before the listener is called, so the listener runs after
            // dismissal has been requested.
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(data, position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields 0 rows.
            return items == null ? 0 : items.size();
        }
    }

    public class ComBottomSheetViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ComBottomSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_com_name);
            // The color is applied only when a holder is created, so nameColor must be set before
            // rows are first created to affect them.
            if (nameColor != -1) {
                nameView.setTextColor(nameColor);
            }
        }
    }
}

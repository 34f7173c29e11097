/*
 * Bottom sheet with a single wheel for choosing a privacy permission entry, which it hands to a
 * PermissionSelectListener on confirm. setPermissions stores the list and fills the wheel through
 * showPermissions, which preselects the first entry. After that, each wheel move replaces the
 * selection through onChanged. Cancel only closes the sheet, and the window spans the full width
 * and sits at the bottom.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.PermissionsAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.PermissionsEntity;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 隐私权限选择
 */
public class PermissionSelectDialog extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {

    private TextView tvConfirm;
    private TextView tvCancel;
    private WheelView wheelView;

    private PermissionSelectListener listener;


    private List<PermissionsEntity> permissions;
    /**
     * The entry under the wheel. It is null before any list is shown and is reset to the first
     * item whenever the wheel is refilled.
     */
    private PermissionsEntity selected;

    public interface PermissionSelectListener {
        void onPermissionSelected(PermissionsEntity selected);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a confirm tap does nothing at all. With one, the dialog closes, and
        // only the confirm button reports the current selection.
        if (listener != null) {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_confirm:
                    listener.onPermissionSelected(selected);
                    break;
            }
        }
    }

    public PermissionSelectDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public PermissionSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public PermissionSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_privacy_permission, null);
        setContentView(view);

        tvConfirm = (TextView) ButterKnife.findById(view, R.id.tv_confirm);
        tvCancel = (TextView) ButterKnife.findById(view, R.id.tv_cancel);
        wheelView = (WheelView) ButterKnife.findById(view, R.id.wheel_view);
        // Registering this dialog as the changing listener keeps selected in step with scrolling.
        wheelView.addChangingListener(this);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);


        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
    }

    public void setPermissions(List<PermissionsEntity> permissions) {
        // A null or empty list is ignored, so the previous list and wheel contents stay.
        if (permissions != null && permissions.size() > 0) {
            this.permissions = permissions;
            showPermissions(permissions);
        }
    }

    public List<PermissionsEntity> getPermissions() {
        return permissions;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The index comes from the wheel itself, not from newValue. The size check skips indexes
        // past the stored list; for example, a wheel at index 3 over a 3-entry list leaves
        // selected unchanged.
        int currentIndex = wheel.getCurrentItem();
        if (wheel == wheelView) {
            if (permissions != null && permissions.size() > currentIndex) {
                selected = permissions.get(currentIndex);
            }
        }
    }

    /**
     * The array copy feeds the wheel adapter, but onChanged looks entries up in the permissions
     * field. Scrolling therefore reads from whichever list setPermissions last stored.
     */
    public void showPermissions(List<PermissionsEntity> list) {
        if (list != null && list.size() > 0) {
            PermissionsEntity[] permissions = list.toArray(new PermissionsEntity[list.size()]);
            selected = list.get(0);
            wheelView.setViewAdapter(new PermissionsAdapter(getContext(), permissions));
            wheelView.setCurrentItem(0);
            wheelView.setVisibleItems(7);
        }
    }

    public void setOnPermissionSelectListener(PermissionSelectListener listener) {
        this.listener = listener;
    }
}

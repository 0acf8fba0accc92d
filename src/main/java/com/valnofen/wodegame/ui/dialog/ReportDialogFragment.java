/*
 * Collects a report about a piece of content and sends it to the server. Builder puts the type,
 * target user id and target id into the arguments Bundle. BaseDialogFragment's onCreate calls
 * initData, which reads them back before the view exists. The radio group keeps reportType
 * current, and the OK button sends it with the typed text through the API service; the dialog
 * dismisses when response data arrives, while cancel dismisses at once.
 */
package com.valnofen.wodegame.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.ui.dialog.base.BaseDialogFragment;

import java.util.List;

public class ReportDialogFragment extends BaseDialogFragment {
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TO_UID = "key_to_uid";
    private static final String KEY_TARGET_ID = "key_traget_id";
    /**
     * The TYPE_ constants are the values callers pass to Builder.setType; the chosen type is sent
     * unchanged as the first argument of reportGame.
     */
    public static final String TYPE_GROUP_REPLY = "g-reply";
    public static final String TYPE_POST_COMMENT = "p-comment";
    public static final String TYPE_POST_REPLY = "p-reply";
    public static final String TYPE_GROUP_COMMENT = "g-comment";
    public static final String TYPE_POST = "p-post";


    @BindView(R.id.rg)
    RadioGroup radioGroup;
    @BindView(R.id.et_content)
    EditText etContent;

    private String type;
    private String toUid;
    private String targetId;

    /**
     * Starts at 1, the code for rb0, so a report sent without touching the radio group uses 1.
     */
    private int reportType = 1;

    @Override
    protected void initData() {
        // Without arguments, all three fields stay null and are passed to reportGame as null.
        if (getArguments() != null) {
            type = getArguments().getString(KEY_TYPE);
            toUid = getArguments().getString(KEY_TO_UID);
            targetId = getArguments().getString(KEY_TARGET_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the enter/exit animation on the dialog window's attributes before the base class
        // inflates and binds the layout.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.windowAnimations = R.style.share_dialog_style;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupViews() {
        // Runs from onViewCreated, after ButterKnife has bound radioGroup, so the field is
        // non-null here.
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onReportTypeChanged(radioGroup, checkedId));
    }


    // Maps the checked option to the reason code sent with the report.
    private void onReportTypeChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than rb0 to rb4 match no case and leave the previous code in place.
        switch (checkedId) {
            case R.id.rb0:
                reportType = 1;
                break;
            case R.id.rb1:
                reportType = 2;
                break;
            case R.id.rb2:
                reportType = 3;
                break;
            case R.id.rb3:
                reportType = 4;
                break;
            case R.id.rb4:
                reportType = 5;
                break;
        }
    }

    public static Builder builder(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        FragmentManager manager;
        String type;
        String toUid;
        String targetId;

        private Builder(FragmentManager manager) {
            this.manager = manager;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setToUid(String toUid) {
            this.toUid = toUid;
            return this;
        }

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        /**
         * Each call builds a new fragment from the builder's current values, copied into a Bundle,
         * so later setter calls don't change a dialog already shown.
         */
        public void show() {
            ReportDialogFragment dialog = new ReportDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TYPE, type);
            bundle.putString(KEY_TO_UID, toUid);
            bundle.putString(KEY_TARGET_ID, targetId);
            dialog.setArguments(bundle);
            // An exception from show, for example when the manager has already saved its state, is
            // printed and the dialog is not shown.
            try {
                dialog.show(manager, "login_hint_dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }


    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // dismissAllowingStateLoss lets the dismissal commit even after the host has saved
                // its state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // The reason code goes as a string, e.g. rb2 checked gives "3"; the text field's content
        // is sent as typed, possibly empty.
        ApiClient.getInstance().getApiService().reportGame(type, toUid, "" + reportType, etContent.getText().toString(), targetId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> stringList) {
                        showToast("举报成功!");
                        dismissAllowingStateLoss();
                    }
                });
    }


}

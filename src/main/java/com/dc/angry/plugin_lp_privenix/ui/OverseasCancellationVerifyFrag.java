/*
 * Shows the account about to be cancelled as two cards, a display value and the UID, and moves on
 * to the next cancellation step. initData reads the current account from PrivenixSdk, picks the
 * display value by account type, and passes both strings to a RecyclerView adapter, where each
 * item's position chooses its label. initData uses recyclerView, so it depends on initViews having
 * found it. onConfigChanged switches between a two-column grid in landscape and a linear list
 * otherwise.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.model.CancelAccountModel;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 注销验证页
 */
public class OverseasCancellationVerifyFrag extends BaseFragment<CancelAccountModel, String> {
    private UsercenterTitleView titleView;
    private TextView topTextView;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private GameAccountBean gameAccount;

    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // The current account must be non-null, because its type is read at once.
        gameAccount = PrivenixSdk.getInstance().getCurrentAccount2();
        List<String> resultData = new ArrayList<>();
        String accountData;
        // Type "100" shows the phone number, "1002" and "1003" show the account, and "-2" shows
        // the masked UID. Any other type shows the user name, or the masked UID when the name is
        // empty.
        if("100".equals(gameAccount.getType())){
            accountData = gameAccount.getPhoneNum();
        }else if("1002".equals(gameAccount.getType()) || "1003".equals(gameAccount.getType())){
            accountData = gameAccount.getAccount();
        }else if("-2".equals(gameAccount.getType())){
            accountData = maskUid(gameAccount.getUid());
        }else{
            accountData = gameAccount.getUser_name();
            if (TextUtils.isEmpty(accountData)) {
                accountData = maskUid(gameAccount.getUid());
            }
        }
        resultData.add(accountData);
        // Order matters: position 0 gets the account label and position 1 gets the UID label in
        // convert.
        resultData.add(gameAccount.getUid());

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(getContext(), resultData, R.layout.item_cancel_again) {
            @Override
            public void convert(ItemViewHolder holder, String data) {
                // The label is chosen by layout position rather than by the data string, so it
                // relies on the list order set in initData.
                int position = holder.getLayoutPosition();
                TextView typeView = (TextView) holder.getView(R.id.item_cancel_title);
                TextView tvAgainContent = (TextView) holder.getView(R.id.item_cancel_again_tv);
                ConstraintLayout container = (ConstraintLayout) holder.getView(R.id.item_cancel_content);
                tvAgainContent.setText(data);
                ViewCalculateUtil.setViewLayoutParam(typeView, 45, 0, 0, 0);
                ViewCalculateUtil.setTextSize(typeView, 36);
                ViewCalculateUtil.setViewLayoutParam(tvAgainContent, 0, 55, 0, 0);
                ViewCalculateUtil.setTextSize(tvAgainContent, 42);
                //账号
                if (position == 0) {
                    typeView.setText(R.string.sdk_cancellation_again_account);
                } else {
                    typeView.setText(R.string.sdk_cancellation_again_uid);
                }
                ViewCalculateUtil.setViewLayoutParam(container, -1, 240, 10, 10, 6, 6);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private String maskUid(String uid) {
        // Keeps "DC" plus the last six characters, so "123456789" becomes "DC456789". uid must be
        // non-null and at least six characters long, or substring throws.
        return "DC" + uid.substring(uid.length() - 6);

    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.frag_verify_cancellation_title);
        topTextView = findViewById(R.id.frag_verify_cancellation_top);
        ViewCalculateUtil.setTextSize(topTextView, 42);
        recyclerView = findViewById(R.id.frag_verify_cancellation_rv);
        confirmButton = findViewById(R.id.frag_verify_cancellation_btn);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // Applies the orientation layout as soon as the views exist.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the two cards sit side by side in a two-column grid. In any other
            // orientation they stack in a linear list, with the title taller by the status bar
            // height on notched screens.
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(),2));
            ViewCalculateUtil.setViewLayoutParam(topTextView, 60, 0, 0, 0);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(recyclerView,40,0,10,10);
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 0, 56, 122, 108);
        } else {
            ViewCalculateUtil.setViewLayoutParam(topTextView, 71, 0, 42, 42);
            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext(),false));
            ViewCalculateUtil.setViewLayoutParam(recyclerView,55,0,42,42);
            int statusHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch = NotchUtils.hasNotchScreen(getLifecycleActivity());
            if (hasNotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 0, 92, 122, 108);
            titleView.setStatusBarVisibility(hasNotch);
        }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        // Confirm goes on to the next cancellation step and reuses the back button's behavior_0500
        // id.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                Navigation.findNavController(v).navigate(
                    R.id.overseasCancellationVerify_to_overseasCancellationAgain
                );
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_verify_cancellation;
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_039";
    }
}

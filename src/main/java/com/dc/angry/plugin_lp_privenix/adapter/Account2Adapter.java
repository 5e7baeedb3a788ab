/*
 * Binds saved game accounts to Account2View rows, with a footer row that calls onAdd when tapped.
 * Each account row wires its delete icon and shows a common-account label, a left icon, a relative
 * last-login text, and an identifier chosen by account type. Clicks go through the
 * Account2ActionListener given to setListener, and each click checks it for null, so clicks do
 * nothing until a listener is set.
 */
package com.dc.angry.plugin_lp_privenix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.widget.Account2View;
import com.dc.angry.utils.common.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Account2Adapter extends BaseRecyclerAdapter<GameAccountBean> {
    private Account2ActionListener listener;
    private boolean isEdit;
    /**
     * Holds the same list reference that was passed to the constructor.
     */
    public List<GameAccountBean> accounts;

    public Account2Adapter(Context mContext, List<GameAccountBean> datas, int layoutResId) {
        super(mContext, datas, layoutResId);
        this.accounts = datas;
    }

    @Override
    public void convert(final ItemViewHolder holder, final GameAccountBean data) {
        final Account2View accountView = (Account2View) holder.getView(R.id.account_view);
        final int position = holder.getLayoutPosition();
        // The footer check runs before any Account2View setup, so a footer row gets only the add
        // handler and its data is never read.
        if (isFooterPosition(position)) {
            holder.itemView.setOnClickListener(new DebouncedClickListener(null, null) {
                @Override
                public void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
            return;
        }

        accountView.setDeleteIcon(R.mipmap.sdk_delete_wsy, true);
        // The position is read when the row is bound and is passed unchanged to onDelete.
        accountView.getDeleteView().setOnClickListener(v -> onDeleteClick(position, data, v));
        accountView.setCommAccountLabel(data.isCommAccount);
        accountView.setLeftIconRes(data.resId);

        long diffTime = System.currentTimeMillis() - data.getLast_login_time();

        // A login from a different calendar year than now, as DateUtil.year reports it, shows the
        // full yyyy-MM-dd date.
        if (!DateUtil.year().equals(DateUtil.year(data.getLast_login_time()))) {
            Date myDate = new Date(data.getLast_login_time());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            accountView.setTimeStr(String.format(PrivenixSdk.getInstance().getString(R.string.sdk_check_account_d), sdf1.format(myDate)));
        } else {
            // Within 0 to 86,400,000 ms the text is relative. For example, 1,800,000 ms gives hour
            // 0.5, shown as 30 minutes. 5,400,000 ms gives 1.5, shown as 1 hour. A negative
            // difference (a future time) or an older same-year login falls through to an MM-dd
            // date.
            if (diffTime >= 0 && diffTime <= 24 * 60 * 60 * 1000) {
                float hour = diffTime / (60 * 60 * 1000f);
                if (hour < 1) {//小于1小时
                    accountView.setTimeStr(String.format(PrivenixSdk.getInstance().getString(R.string.sdk_check_account_m), String.valueOf((int) (hour * 60))));
                } else {
                    accountView.setTimeStr(String.format(PrivenixSdk.getInstance().getString(R.string.sdk_check_account_h), String.valueOf((int) hour)));
                }
            } else {

                Date myDate = new Date(data.getLast_login_time());
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd", Locale.getDefault());
                accountView.setTimeStr(String.format(PrivenixSdk.getInstance().getString(R.string.sdk_check_account_d), sdf1.format(myDate)));
            }
        }

        // Type "100" shows the phone number and "1002" or "1003" shows the account. "-2" always
        // shows a masked uid, and any other type shows the user name, or the masked uid if the
        // name is empty.
        if ("100".equals(data.getType())) {
            accountView.setAccountInfo(data.getPhoneNum());
        } else if ("1002".equals(data.getType()) || "1003".equals(data.getType())) {
            accountView.setAccountInfo(data.getAccount());
        } else {
            if ("-2".equals(data.getType())) {
                accountView.setAccountInfo(maskUid(data.getUid()));
            } else {
                String username = data.getUser_name();
                if (TextUtils.isEmpty(username)) {
                    accountView.setAccountInfo(maskUid(data.getUid()));
                } else {
                    accountView.setAccountInfo(username);
                }
            }
        }
    }

    private void onDeleteClick(int position, GameAccountBean item, View view) {
        if (listener != null) {
            listener.onDelete(position, item);
        }
    }

    /**
     * Keeps the last 6 characters and prefixes "DC", e.g. "123456789" becomes "DC456789". A uid
     * shorter than 6 characters makes substring throw StringIndexOutOfBoundsException.
     */
    private String maskUid(String uid) {
        //取后面6位掩盖
        final int cutLength = 6;
        String finalStr = uid.substring(uid.length() - cutLength);
        return "DC" + finalStr;
    }

    public void setListener(Account2ActionListener listener) {
        this.listener = listener;
    }

    /**
     * onDelete receives the bound position and the account, and onAdd is fired only from the
     * footer row.
     */
    public interface Account2ActionListener {
        void onDelete(int position, GameAccountBean item);

        void onAdd();
    }
}

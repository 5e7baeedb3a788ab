/*
 * Shows the locally saved accounts, lets the player pick, delete or add one, and logs in with the
 * chosen entry. initViews decides whether the list gets a footer. initData builds the adapter over
 * the shared accounts list and loads rows from the local database in the background;
 * onAccountsLoaded then selects the first row. refreshSelectedAccount and updateAccountInfo
 * repaint the quick-login row whenever selectedAccount or expanded changes. onLoginClicked picks a
 * login route from the account's type and stored values, and results come back through
 * accessSuccess, accessError and, for social providers, onActivityForResult.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.adapter.Account2Adapter;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.account2.LoginRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.GameAccountViewModel;
import com.dc.angry.plugin_lp_privenix.widget.Account2View;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.widget.DCConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckAccountDialog extends BaseDialog3 {

    private RecyclerView accountList;
    private TextView moreLoginView;
    private Account2Adapter accountAdapter;
    /**
     * Backing list shared by reference with accountAdapter. It is changed in place and the adapter
     * is notified, so it must not be reassigned after initData.
     */
    private List<GameAccountBean> accounts;
    private Account2View quickLoginView;
    /**
     * Account shown in quickLoginView and used by onLoginClicked. It stays null until accounts
     * load, and while it is null the toggle and login clicks do nothing.
     */
    private GameAccountBean selectedAccount;
    private TextView loginButton;
    /**
     * True while accountList is visible; refreshSelectedAccount also uses it to choose the down or
     * up arrow icon.
     */
    private boolean expanded;
    /**
     * Set by onLoginClicked for social accounts and kept so that onActivityForResult can forward
     * activity results to the same provider.
     */
    private ISocialLoginService socialService;
    /**
     * Computed in initViews and read in initData, so initViews must run first or the footer row is
     * never added.
     */
    private boolean hasFooter;
    private TextView helpView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6030") {
            @Override
            public void onDebouncedClick(View v) {
                onLoginClicked();
            }
        });
        quickLoginView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6032") {
            @Override
            public void onDebouncedClick(View v) {
                // With no account loaded there is nothing to expand, so the click is ignored.
                if (selectedAccount == null) {
                    return;
                }
                // Flipping the flag shows or hides the list and swaps the arrow icon through
                // refreshSelectedAccount.
                expanded = !expanded;
                accountList.setVisibility(expanded ? View.VISIBLE : View.GONE);
                refreshSelectedAccount();
                accountAdapter.notifyDataSetChanged();
            }
        });

        helpView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6032_2") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });

        accountAdapter.setItemClickListener(new DebouncedItemClickListener(100L) {
            @Override
            public void onItemClick(ViewGroup group, View view, Object item, int position) {
                selectAccount(group, view, (GameAccountBean) item, position);
            }

            // Picking a row collapses the list and makes that row the selected account shown in
            // the quick-login view.
            public void selectAccount(ViewGroup group, View view, GameAccountBean item, int position) {
                accountList.setVisibility(View.GONE);
                expanded = false;
                selectedAccount = item;
                refreshSelectedAccount();
            }
        });
        accountAdapter.setListener(new Account2Adapter.Account2ActionListener() {
            @Override
            public void onDelete(int position, GameAccountBean bean) {
                // The deletion only proceeds when the confirmation dialog calls back with true.
                DialogManager.getInstance().showDialog(new DeleteAccountDialog(new com.dc.angry.base.arch.action.Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        deleteAccount(bean, position, ok);
                    }
                }));
            }

            // Soft-deletes the account by flagging the database row and updating it, rather than
            // removing it from the database.
            private void deleteAccount(GameAccountBean bean, int position, Boolean ok) {
                if (!ok) {
                    return;
                }
                bean.setDelete(true);
                AppDatabase.getInstance().getAccountDao().updateAccount(bean);
                // If this was the last account, the account dialog is opened and the in-memory
                // list is left unchanged.
                if (accounts.size() == 1) {
                    DialogRouter.showAccountDialog();
                    return;
                } else {
                    // 判断删除的是否是当前选中账号
                    if (selectedAccount == bean) {
                        if (position == accounts.size() - 1) {
                            selectedAccount = accounts.get(position - 1);
                        } else {
                            selectedAccount = accounts.get(position + 1);
                        }
                        refreshSelectedAccount();
                    }
                }
                // Removal happens after the neighbour is chosen, so position still indexes the
                // list as it was before the delete.
                accounts.remove(bean);
                accountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAdd() {
                DialogManager.getInstance().showDialog(new AccountPasswordLoginDialog());
            }
        });
        moreLoginView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6031") {
            @Override
            public void onDebouncedClick(View v) {
                // The mainland check decides which quick-login dialog is opened; both are created
                // with false.
                if (PrivenixSdk.getInstance().isChineseMainland()) {
                    DialogManager.getInstance().showDialog(new DomesticQuickLoginDialog(false));
                } else {
                    DialogManager.getInstance().showDialog(new OverseasQuickLoginDialog(false));
                }
            }
        });
    }


    @Override
    protected void initData() {
        accounts = new ArrayList<>();
        accountAdapter = new Account2Adapter(context, accounts, R.layout.item_account2);
        if (hasFooter) {
            // The footer is registered before the adapter is attached, so it appears from the
            // first layout.
            accountAdapter.addFooterViewType(R.layout.item_account2_footer);
        }
        accountList.setLayoutManager(new LinearLayoutManager(context));
        accountList.setAdapter(accountAdapter);

        loadAccounts();
    }

    private void loadAccounts() {
        // The database query runs through runAsync, and the second lambda receives its list to
        // fill the adapter.
        PrivenixSdk.getInstance().runAsync(()->{return loadLocalAccounts();},(list)->{onAccountsLoaded(list);});
    }

    private List loadLocalAccounts() {
        List<GameAccountBean> tmp =  AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
        if (tmp != null && tmp.size() > 0) {
            // Only the first returned row is flagged as the common account, and onAccountsLoaded
            // also selects that same row.
            tmp.get(0).isCommAccount = true;
        }
        return tmp;
    }

    private void onAccountsLoaded(List list) {
        // A null list still triggers a notify but leaves the list empty and no account selected.
        // If the adapter was never built, nothing happens.
        if (accountAdapter != null) {
            if (list != null) {
                accounts.addAll(list);
            }
            accountAdapter.notifyDataSetChanged();
            if (accounts != null && accounts.size() > 0) {
                selectedAccount = accounts.get(0);
                refreshSelectedAccount();
            }
        }
    }

    @Override
    protected void initViews() {
        if (PrivenixSdk.getInstance().isChineseMainland()) {
            // On the mainland the footer appears when either the set-password check or the
            // longer-login check holds; elsewhere only the longer-login check counts.
            hasFooter = PrivenixSdk.getInstance().isNeedSetPassword() || PrivenixSdk.getInstance().isNeedLongeLogin();
        } else {
            hasFooter = PrivenixSdk.getInstance().isNeedLongeLogin();
        }
        accountList = (RecyclerView) findViewById(R.id.frag_check_account_rv);
        quickLoginView = (Account2View) findViewById(R.id.frag_quickly_login_account);
        // The row starts collapsed, so the up arrow is shown.
        quickLoginView.setArrowIcon(R.mipmap.sdk_up_wsy,false);
        moreLoginView = (TextView) findViewById(R.id.frag_check_more_login_tv);
        // 如果已经显示悬浮球，则关闭
        if (FloatBall.getInstance().isShowing()) {
            FloatBall.getInstance().dismiss();
        }
        loginButton = (TextView) findViewById(R.id.dialog_check_account_login_btn);
        helpView = (TextView) findViewById(R.id.dialog_check_account_help);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpView);
        setupMoreLoginText();
    }

    private void setupMoreLoginText() {
        String s = PrivenixSdk.getInstance().getString(R.string.sdk_more_login) + " >";
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        // The underline covers the whole string, including the " >" suffix.
        builder.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        moreLoginView.setText(builder);
    }

    /**
     * Sets the list height in rows of the quick-login view's height. With a footer or with two or
     * more accounts it uses 2.5 rows, and with one account it uses a single row. For example, an
     * 80-pixel row gives 200 before restoreWidth. With no accounts and no footer the height keeps
     * its previous value.
     */
    private void updateListHeight(){
        DCConstraintLayout.LayoutParams params = (DCConstraintLayout.LayoutParams) accountList.getLayoutParams();
        DCConstraintLayout.LayoutInfo layoutInfo = params.getAutoLayoutInfo();
        if(hasFooter){
            layoutInfo.height = UIUtils.getUIUtils().restoreWidth((int) (quickLoginView.getHeight() * 2.5));
            accountList.setLayoutParams(params);
            return;
        }
        if(accounts.size()==1){
            layoutInfo.height= UIUtils.getUIUtils().restoreWidth(quickLoginView.getHeight());
        }else if(accounts.size()>=2){
            layoutInfo.height = UIUtils.getUIUtils().restoreWidth((int) (quickLoginView.getHeight() * 2.5));
        }
        accountList.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_check_account_wsy;
    }

    @Override
    public void accessSuccess(ResponseBean response) {
        // Any successful response from the login requests ends the SDK flow here.
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public void accessError(ErrorInfo errorInfo) {
        // Flag 3 is recorded as a request error and sends the player to LongerLoginDialog(5);
        // every other error is handled by the base class.
        if (errorInfo.flag == 3) {
            BehaviorTracker.recordRequestError(errorInfo, pageId);
            DialogManager.getInstance().showDialog(new LongerLoginDialog(5));
        } else {
            super.accessError(errorInfo);
        }
    }


    private void refreshSelectedAccount() {
        if (selectedAccount == null) {
            return;
        }
        quickLoginView.setLeftIconRes(selectedAccount.resId);
        quickLoginView.setCommAccountLabel(selectedAccount.isCommAccount);
        quickLoginView.setArrowIcon(expanded ? R.mipmap.sdk_down_wsy : R.mipmap.sdk_up_wsy, false);
        // The text fields are filled in a posted task, so they are set after this call returns and
        // read whatever selectedAccount holds when the task runs.
        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            updateAccountInfo();
        });
    }

    private void updateAccountInfo() {
        // Three cases. A last login in a different calendar year shows a yyyy-MM-dd date. A login
        // within the last 24 hours shows minutes or hours. Anything else, including a timestamp in
        // the future, shows MM-dd.
        String currentYear = DateUtil.year();
        String lastYear = DateUtil.year(selectedAccount.getLast_login_time());
        long diffTime = System.currentTimeMillis() - selectedAccount.getLast_login_time();
        if (!currentYear.equals(lastYear)) {
            Date d = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String s = format.format(d);
            String dayStr = getStringFromRes(R.string.sdk_check_account_d);
            quickLoginView.setTimeStr(String.format(dayStr, s));
        } else {
            if (diffTime >= 0 && diffTime <= 24 * 60 * 60 * 1000) {
                // The hour count is truncated. For example, 90 minutes gives 1.5, shown as 1 hour,
                // and 30 minutes gives 0.5, shown as 30 minutes.
                float hour = diffTime / (60 * 60 * 1000f);
                if (hour < 1) {
                    String minStr = getStringFromRes(R.string.sdk_check_account_m);
                    int minute = (int) (hour * 60);
                    quickLoginView.setTimeStr(String.format(minStr, String.valueOf(minute)));
                } else {
                    String hourStr = getStringFromRes(R.string.sdk_check_account_h);
                    int value = (int) (hour);
                    quickLoginView.setTimeStr(String.format(hourStr, String.valueOf(value)));
                }
            } else {
                Date d = new Date(selectedAccount.getLast_login_time());
                SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
                String s = format.format(d);
                String dayStr = getStringFromRes(R.string.sdk_check_account_d);
                quickLoginView.setTimeStr(String.format(dayStr, s));
            }
        }
        // The info text is cleared first so that a type with nothing to show does not keep the
        // previous account's text.
        quickLoginView.setAccountInfo("");
        if ("100".equals(selectedAccount.getType())) {
            quickLoginView.setAccountInfo(selectedAccount.getPhoneNum());
        } else if ("1002".equals(selectedAccount.getType()) || "1003".equals(selectedAccount.getType())) {
            quickLoginView.setAccountInfo(selectedAccount.getAccount());
        } else if ("-2".equals(selectedAccount.getType())) {
            quickLoginView.setAccountInfo(maskUid(selectedAccount.getUid()));
        } else {
            String userName = selectedAccount.getUser_name();
            if (TextUtils.isEmpty(userName)) {
                quickLoginView.setAccountInfo(maskUid(selectedAccount.getUid()));
            } else {
                quickLoginView.setAccountInfo(userName);
            }
        }
    }

    /**
     * Keeps the last six characters behind a "DC" prefix. For example, "12345678" becomes
     * "DC345678".
     */
    private String maskUid(String uid) {
        int length = uid.length();
        return "DC" + uid.substring(length - 6);
    }


    public GameAccountViewModel newPresenter() {
        return new GameAccountViewModel();
    }

    @Override
    public void onShowExtra() {
        doMonitor("选择登录方式", "event_42", null);
    }

    /**
     * Records the account identity and session uid in the SDK before choosing a route, so every
     * branch below sends requests with this account's identity.
     */
    private void onLoginClicked() {
        if (selectedAccount == null) {
            return;
        }
        String phoneNum = selectedAccount.getPhoneNum();
        // A stored phone number takes priority and is registered under type "100"; otherwise the
        // user name and the account's own type are used.
        if (!TextUtils.isEmpty(phoneNum)) {
            PrivenixSdk.getInstance().setAccount(phoneNum, "100");
        } else {
            PrivenixSdk.getInstance().setAccount(selectedAccount.getUser_name(), selectedAccount.getType());
        }
        String uid = selectedAccount.getUid();
        PrivenixSdk.getInstance().setSessionData(uid);
        String account = selectedAccount.getAccount();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        SocialLoginBean param = new SocialLoginBean();
        param.accountUid = selectedAccount.getUid();
        // Type "1006" always uses the device login with the account's uid.
        if ("1006".equals(selectedAccount.getType())) {
            loading();
            ((LoginRequest) ((GameAccountViewModel) presenter).getModel()).loginDevice(selectedAccount.getUid(), pageId);
            return;
        } else if ("1003".equals(selectedAccount.getType())) {
            String loginId = PrivenixSdk.getInstance().getDeviceLoginId();
            String deviceId = PrivenixSdk.getInstance().getDcDeviceId();
            // A "1003" account uses the device login only when its account string equals the
            // device login id or the device id.
            if (account.equals(loginId) || deviceId.equals(account)) {
                loading();
                ((LoginRequest) ((GameAccountViewModel) presenter).getModel()).loginDevice(selectedAccount.getUid(), pageId);
                return;
            }
        }
        // Every type except "1003" goes to fastLogin with the whole account bean.
        if (!"1003".equals(selectedAccount.getType())) {
            loading();
            ((LoginRequest) ((GameAccountViewModel) presenter).getModel()).fastLogin(selectedAccount, pageId);
            return;
        } else if (account.contains("facebook_") || account.contains("facebook-")) {
            param.loginType = "101";
            socialService = ServiceFinderProxy.findService(ISocialLoginService.class, "facebook");
        } else if (account.contains("google_") || account.contains("google-")) {
            param.loginType = "105";
            socialService = ServiceFinderProxy.findService(ISocialLoginService.class, "google");
        } else if (account.contains("twitter_") || account.contains("twitter-")) {
            param.loginType = "102";
            socialService = ServiceFinderProxy.findService(ISocialLoginService.class, "twitter");
        } else if (account.contains("vkontakte_") || account.contains("vkontakte-")) {
            param.loginType = "103";
            socialService = ServiceFinderProxy.findService(ISocialLoginService.class, "vkontakte");
        } else if (account.contains("huawei_") || account.contains("huawei-")) {
            param.loginType = "136";
            socialService = ServiceFinderProxy.findService(ISocialLoginService.class, "huawei");
        } else if (account.contains("pgs_") || account.contains("pgs-")) {
            param.loginType = "149";
            socialService = ServiceFinderProxy.findService(ISocialLoginService.class, "pgs");
        } else {
            // A "1003" account that matches no provider prefix logs in with its stored password
            // when it has one. If it has none, it falls through to the "DC" check and then to
            // LongerLoginDialog(5).
            String password = selectedAccount.getPassword();
            if (!TextUtils.isEmpty(password)) {
                ((LoginRequest) ((GameAccountViewModel) presenter).getModel()).loginKowloonPavilion(account, password, pageId);
                return;
            } else if (!TextUtils.isEmpty(account) && account.startsWith("DC")) {
                // "DC" accounts without a stored password log in with the default password
                ((LoginRequest) ((GameAccountViewModel) presenter).getModel()).loginKowloonPavilion(account, "111111", pageId);
                return;
            } else {
                DialogManager.getInstance().showDialog(new LongerLoginDialog(5));
                return;
            }
        }
        // A provider that ServiceFinderProxy cannot find stops the login with a message, before
        // the loading indicator is shown.
        if (socialService == null) {
            PrivenixSdk.getInstance().showMessage("The social login does not exist");
            return;
        }
        loading();
        ((LoginRequest) ((GameAccountViewModel) presenter).getModel()).socialLogin(param, socialService, PrivenixSdk.getInstance().getActivity(), pageId);
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the provider chosen in the last social login; if socialService was
        // never set, the cast target is expected to come back null and nothing is forwarded.
        ISocialLifecycle lifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialService);
        if (lifecycle != null) {
            lifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_013";
    }
}

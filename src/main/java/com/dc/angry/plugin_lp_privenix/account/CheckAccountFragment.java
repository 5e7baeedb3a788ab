/*
 * Account-picker dialog that lists locally saved game accounts in the DAO's time order and logs in
 * with the chosen one. initViews decides whether the quick-login variant is shown. initData builds
 * the list and loads accounts through runAsync. initListeners wires the clicks and needs the
 * adapter created in initData, so initData must run first. The selected account drives the header
 * row (icon, common-account label, last-login time and display name). Login picks device, fast,
 * social or password login from the account's type and stored account string. Results return
 * through accessSuccess and accessError.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.adapter.AccountAdapter;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.account2.LoginRequest;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.GameAccountLoader;
import com.dc.angry.plugin_lp_privenix.widget.AccountView;
import com.dc.angry.plugin_lp_privenix.widget.ListDividerDecoration;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckAccountFragment extends BaseDialog3<GameAccountLoader, GameAccountBean> {
    /**
     * True when the quick-login variant is shown. In mainland mode that is when a password must be
     * set or a long login is needed; elsewhere it is only the long-login case.
     */
    private boolean showQuickLogin;
    private TextView loginTv;
    private ImageView loginIconView;
    private AccountView accountView;
    private TextView quickLoginTv;
    private TextView moreLoginTv;
    private RecyclerView accountRecycler;
    /**
     * Shared by the loader, the adapter and the selection logic. The adapter is built on this same
     * list, so changes appear after notifyDataSetChanged.
     */
    private List<GameAccountBean> accountList;
    private GameAccountBean selectedAccount;
    private AccountAdapter accountAdapter;
    /**
     * Whether the dropdown list is open. It also chooses the up or down arrow in the header.
     */
    private boolean accountExpanded;
    /**
     * Kept after a social login starts, so that onActivityForResult can forward results to the
     * same service.
     */
    private ISocialLoginService socialLoginService;

    @Override
    public GameAccountLoader createPresenter() {
        return newAccountPresenter();
    }

    @Override
    protected void initData() {
        // Reads showQuickLogin and views assigned in initViews, so initViews must have run before
        // this.
        loginIconView.setVisibility(showQuickLogin ? View.VISIBLE : View.GONE);
        quickLoginTv.setVisibility(showQuickLogin ? View.VISIBLE : View.GONE);
        loginTv.setVisibility(showQuickLogin ? View.GONE : View.VISIBLE);
        accountList = new ArrayList<>();
        accountAdapter = new AccountAdapter(context, accountList, R.layout.item_account);
        accountRecycler.setLayoutManager(new LinearLayoutManager(context));
        accountRecycler.addItemDecoration(new ListDividerDecoration(1, 0, 0, 0, 0, context));
        accountRecycler.setAdapter(accountAdapter);
        loadAccounts();
    }

    private void loadAccounts() {
        // queryAccounts runs through runAsync, and its result goes to onAccountsLoaded. The
        // accounts are added to accountList itself, so the adapter already holds them.
        PrivenixSdk.getInstance().runAsync(this::queryAccounts, this::onAccountsLoaded);
    }

    private List queryAccounts() {
        // The first account returned by the DAO is marked as the common account and later becomes
        // the initial selection.
        List<GameAccountBean> accountBeans = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
        accountList.addAll(accountBeans);
        if (accountList != null && accountList.size() > 0) {
            accountList.get(0).isCommAccount = true;
        }
        return accountList;
    }

    private void onAccountsLoaded(List result) {
        // Skips the refresh if there is no adapter. With no saved accounts, nothing is selected
        // and the login clicks do nothing.
        if (accountAdapter != null) {
            accountAdapter.notifyDataSetChanged();
            if (accountList != null && accountList.size() > 0) {
                selectedAccount = accountList.get(0);
                refreshSelectedAccount();
                updateListHeight();
            }
        }
    }

    @Override
    protected void initViews() {
        if (PrivenixSdk.getInstance().isChineseMainland()) {
            showQuickLogin = PrivenixSdk.getInstance().isNeedSetPassword() || PrivenixSdk.getInstance().isNeedLongeLogin();
        } else {
            showQuickLogin = PrivenixSdk.getInstance().isNeedLongeLogin();
        }

        loginIconView = (ImageView) findViewById(R.id.frag_quickly_login_login_iv);
        accountRecycler = (RecyclerView) findViewById(R.id.frag_cehck_account_rv);
        accountView = (AccountView) findViewById(R.id.frag_quickly_login_account);
        // In quick-login mode the header view gets its own layout parameters.
        if (showQuickLogin) {
            ViewCalculateUtil.setViewLayoutParam(accountView, -1, -2, 20, 0, 0, 160);
        }
        quickLoginTv = (TextView) findViewById(R.id.frag_quickly_login_tv);
        moreLoginTv = (TextView) findViewById(R.id.frag_cehck_more_login_tv);
        // Hides the floating ball while this dialog is up.
        if (FloatBall.getInstance().isShowing()) {
            FloatBall.getInstance().dismiss();
        }
        loginTv = (TextView) findViewById(R.id.frag_quickly_login_login_tv);
        setupMoreLoginText();
    }

    private void setupMoreLoginText() {
        String moreLoginText = PrivenixSdk.getInstance().getString(R.string.sdk_more_login) + " >";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(moreLoginText);
        // The underline covers the whole label, including the trailing " >".
        spannableStringBuilder.setSpan(new UnderlineSpan(), 0, moreLoginText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        moreLoginTv.setText(spannableStringBuilder);
    }

    @Override
    protected void initListeners() {
        // The icon and the text button share one handler. Which of them is visible depends on
        // showQuickLogin.
        loginIconView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6030") {
            @Override
            public void onDebouncedClick(View v) {
                CheckAccountFragment.this.loginWithSelectedAccount();
            }
        });

        loginTv.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6030") {
            @Override
            public void onDebouncedClick(View v) {
                CheckAccountFragment.this.loginWithSelectedAccount();
            }
        });

        accountView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6032") {
            @Override
            public void onDebouncedClick(View v) {
                // Ignored until an account is selected. Otherwise it toggles the list and
                // refreshes the header so the arrow icon flips.
                if (selectedAccount == null) {
                    return;
                }
                accountExpanded = !accountExpanded;
                accountRecycler.setVisibility(accountExpanded ? View.VISIBLE : View.GONE);
                refreshSelectedAccount();
                accountAdapter.notifyDataSetChanged();
            }
        });

        // Picking a row collapses the list and makes that account the header selection. The list
        // order does not change.
        accountAdapter.setItemClickListener(new DebouncedItemClickListener(100) {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                onAccountClick(parent, view, (GameAccountBean) item, position);
            }

            public void onAccountClick(ViewGroup parent, View view, GameAccountBean item, int position) {
                accountRecycler.setVisibility(View.GONE);
                accountExpanded = false;
                selectedAccount = item;
                refreshSelectedAccount();
            }
        });

        accountAdapter.setListener((position, item) -> {
            onAccountRemove(position, item);
        });

        moreLoginTv.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6031") {
            @Override
            public void onDebouncedClick(View v) {
                // Mainland mode opens QuickLoginDialog and other regions open QuickLoginFragment,
                // both with false. Removing the last account opens the same pair with no argument.
                if (PrivenixSdk.getInstance().isChineseMainland()) {
                    DialogManager.getInstance().showDialog(new QuickLoginDialog(false));
                } else {
                    DialogManager.getInstance().showDialog(new QuickLoginFragment(false));
                }
            }
        });

        quickLoginTv.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6032_1") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().showDialog(new LoginPasswordDialog());
            }
        });
    }

    private void onAccountRemove(int position, GameAccountBean item) {
        // Marks the row deleted and writes it back through the DAO's updateAccount.
        item.setDelete(true);
        AppDatabase.getInstance().getAccountDao().updateAccount(item);
        // When only one account remains, it stays in the list and the quick-login screen is shown
        // instead.
        if (accountList.size() == 1) {
            if (PrivenixSdk.getInstance().isChineseMainland()) {
                DialogManager.getInstance().showDialog(new QuickLoginDialog());
            } else {
                DialogManager.getInstance().showDialog(new QuickLoginFragment());
            }
        } else {
            // If the removed row is the selected one, the selection moves to a neighbour before
            // removal: the previous row when it was last, otherwise the next one. With three rows,
            // removing index 2 selects index 1, and removing index 0 also selects index 1.
            if (selectedAccount == item) {
                if (position == accountList.size() - 1) {
                    selectedAccount = accountList.get(position - 1);
                } else {
                    selectedAccount = accountList.get(position + 1);
                }
                refreshSelectedAccount();
            }
            accountList.remove(item);
            accountAdapter.notifyDataSetChanged();
            updateListHeight();
        }
    }

    private void updateListHeight() {
        ViewGroup.LayoutParams params = accountRecycler.getLayoutParams();
        // The list height follows the header row. One account gives one row and two or more give
        // two rows, so longer lists scroll. An empty list leaves the height unchanged.
        if (accountList.size() == 1) {
            params.height = accountView.getHeight();
        } else if (accountList.size() >= 2) {
            params.height = accountView.getHeight() * 2;
        }
        accountRecycler.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_check_account;
    }

    @Override
    public void accessSuccess(ResponseBean tResponseBean) {
        // Any successful login response exits the SDK.
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public void accessError(ErrorInfo errorInfo) {
        // Errors with flag 3 are recorded and send the user to LongerLoginFragment(5). All other
        // errors get the base handling.
        if (errorInfo.flag == 3) {
            BehaviorTracker.recordRequestError(errorInfo, pageId);
            DialogManager.getInstance().showDialog(new LongerLoginFragment(5));
        } else {
            super.accessError(errorInfo);
        }
    }

    /**
     * 刷新当前选中账号信息
     */
    private void refreshSelectedAccount() {
        if (selectedAccount == null) {
            return;
        }
        accountView.setLeftIconRes(selectedAccount.resId);
        accountView.setCommAccountLabel(selectedAccount.isCommAccount);
        accountView.setIconRes(accountExpanded ? R.mipmap.sdk_up : R.mipmap.sdk_down);
        // The time and account text are set in a posted task. That task reads selectedAccount when
        // it runs, not when it was posted.
        PrivenixSdk.getInstance().getMainHandler().post(this::updateAccountTime);
    }

    private void updateAccountTime() {
        String currentYear = DateUtil.year();
        String lastYear = DateUtil.year(selectedAccount.getLast_login_time());
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - selectedAccount.getLast_login_time();

        // When DateUtil reports a different year, the full date is shown, even for a login only
        // hours ago across New Year.
        if (!currentYear.equals(lastYear)) {
            Date date = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String format = getStringFromRes(R.string.sdk_check_account_d);
            accountView.setTimeStr(String.format(format, simpleDateFormat.format(date)));
        } else if (diff >= 0 && diff <= 24 * 60 * 60 * 1000) {
            float hours = (float) diff / (60 * 60 * 1000);
            if (hours < 1f) {
                String format = getStringFromRes(R.string.sdk_check_account_m);
                String minutes = String.valueOf((int) (hours * 60));
                accountView.setTimeStr(String.format(format, minutes));
            } else {
                String format = getStringFromRes(R.string.sdk_check_account_h);
                String hourStr = String.valueOf((int) hours);
                accountView.setTimeStr(String.format(format, hourStr));
            }
        } else {
            Date date = new Date(selectedAccount.getLast_login_time());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            String format = getStringFromRes(R.string.sdk_check_account_d);
            accountView.setTimeStr(String.format(format, simpleDateFormat.format(date)));
        }

        // Clears the previous text first. It then shows the phone for type 100, the account string
        // for 1002 and 1003, and the masked uid for -2. Other types show the user name, or the
        // masked uid when the name is empty.
        accountView.setAccountInfo("");
        if ("100".equals(selectedAccount.getType())) {
            accountView.setAccountInfo(selectedAccount.getPhoneNum());
        } else if ("1002".equals(selectedAccount.getType()) || "1003".equals(selectedAccount.getType())) {
            accountView.setAccountInfo(selectedAccount.getAccount());
        } else if ("-2".equals(selectedAccount.getType())) {
            accountView.setAccountInfo(maskUid(selectedAccount.getUid()));
        } else {
            String userName = selectedAccount.getUser_name();
            if (TextUtils.isEmpty(userName)) {
                accountView.setAccountInfo(maskUid(selectedAccount.getUid()));
            } else {
                accountView.setAccountInfo(userName);
            }
        }
    }

    private String maskUid(String uid) {
        // Builds "DC" plus the last six characters of the uid. A uid shorter than six characters
        // makes substring throw.
        return "DC" + uid.substring(uid.length() - 6);
    }


    public GameAccountLoader newAccountPresenter() {
        return new GameAccountLoader();
    }

    @Override
    public void onShowExtra() {
        doMonitor("选择登录方式", "event_42", null);
    }

    /**
     * 登录已选中的帐号
     */
    private void loginWithSelectedAccount() {
        // Does nothing before an account is selected.
        if (selectedAccount == null) {
            return;
        }

        String phone = selectedAccount.getPhoneNum();
        // A stored phone number wins: the SDK account becomes that phone with type 100. Otherwise
        // it becomes the user name with the account's own type.
        if (!TextUtils.isEmpty(phone)) {
            PrivenixSdk.getInstance().setAccount(phone, "100");
        } else {
            PrivenixSdk.getInstance().setAccount(selectedAccount.getUser_name(), selectedAccount.getType());
        }
        PrivenixSdk.getInstance().setSessionData(selectedAccount.getUid());
        String account = selectedAccount.getAccount();
        if (TextUtils.isEmpty(account)) {
            // Turns a missing account string into an empty one, so the equals and contains checks
            // below never receive null.
            account = "";
        }
        SocialLoginBean socialLoginBean = new SocialLoginBean();
        socialLoginBean.accountUid = selectedAccount.getUid();
        // Type 1006 always goes to device login by uid, ahead of every other check.
        if ("1006".equals(selectedAccount.getType())) {
            loading();
            ((LoginRequest) presenter.getModel()).loginDevice(selectedAccount.getUid(), pageId);
            return;
        }
        if ("1003".equals(selectedAccount.getType())) {
            String deviceId = PrivenixSdk.getInstance().getDeviceLoginId();
            String dcDeviceId = PrivenixSdk.getInstance().getDcDeviceId();
            // A 1003 account whose string equals either device id counts as a device account and
            // also uses device login.
            if (account.equals(deviceId) || dcDeviceId.equals(account)) {
                loading();
                ((LoginRequest) presenter.getModel()).loginDevice(selectedAccount.getUid(), pageId);
                return;
            }
        }
        // Every remaining non-1003 type uses fast login with the whole stored account.
        if (!"1003".equals(selectedAccount.getType())) {
            loading();
            ((LoginRequest) presenter.getModel()).fastLogin(selectedAccount, pageId);
        } else {
            // For other 1003 accounts, the provider is chosen by a substring found anywhere in the
            // account, tested in this order: facebook, google, twitter, vkontakte, huawei, pgs.
            // For example, "google_123" finds the google service with loginType 105.
            if (account.contains("facebook_") || account.contains("facebook-")) {
                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "facebook");
                socialLoginBean.loginType = "101";
            } else {
                if (account.contains("google_") || account.contains("google-")) {
                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "google");
                    socialLoginBean.loginType = "105";
                } else {
                    if (account.contains("twitter_") || account.contains("twitter-")) {
                        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "twitter");
                        socialLoginBean.loginType = "102";
                    } else {
                        if (account.contains("vkontakte_") || account.contains("vkontakte-")) {
                            socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "vkontakte");
                            socialLoginBean.loginType = "103";
                        } else {
                            if (account.contains("huawei_") || account.contains("huawei-")) {
                                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "huawei");
                                socialLoginBean.loginType = "136";
                            } else {
                                if (account.contains("pgs_") || account.contains("pgs-")) {
                                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, "pgs");
                                    socialLoginBean.loginType = "149";
                                } else {
                                    // Not a social account: log in with the stored password, or the default one for DC accounts
                                    String password = selectedAccount.getPassword();
                                    if (!TextUtils.isEmpty(password)) {
                                        ((LoginRequest) presenter.getModel()).loginKowloonPavilion(account, password, pageId);
                                        return;
                                    }
                                    // The case-sensitive DC prefix is only checked when no
                                    // password is stored. With neither, the user is sent to
                                    // LongerLoginFragment(5).
                                    if (!TextUtils.isEmpty(account) && account.startsWith("DC")) {
                                        ((LoginRequest) presenter.getModel()).loginKowloonPavilion(account, "111111", pageId);
                                        return;
                                    }
                                    DialogManager.getInstance().showDialog(new LongerLoginFragment(5));
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // A null lookup result shows a message and starts no login or loading state.
            if (socialLoginService == null) {
                PrivenixSdk.getInstance().showMessage("The social login does not exist");
            } else {
                loading();
                ((LoginRequest) presenter.getModel()).socialLogin(socialLoginBean, socialLoginService, PrivenixSdk.getInstance().getActivity(), pageId);
            }
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Converts the stored social service back to its lifecycle interface and forwards the
        // activity result to it.
        ISocialLifecycle socialLifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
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

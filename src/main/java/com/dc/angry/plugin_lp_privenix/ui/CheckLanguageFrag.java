/*
 * Debug page whose buttons and language grid change SDK and engine settings directly. Each
 * language code in the grid, or a code typed into the fourth text field, is passed to
 * IPackageService.setEngineLanguage. Other buttons use reflection to flip private fields on the
 * PrivenixSdk singleton and on DialogRouter, show test dialogs, or open the home-page protocol.
 * Most actions end by finishing the host activity, so a change takes effect the next time the page
 * is opened. initViews must run before initData and initListeners, because both use the views it
 * looks up.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.AddictionTipsDialog;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.ItemClickListener;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.model.BindEmailModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.WithdrawCancelTipsDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * describe: 调试页，设置引擎语言并切换 SDK 状态
 */

public class CheckLanguageFrag extends BaseFragment<BindEmailModel, String> {

    /**
     * Language codes shown in the grid, in the order they are added in initData.
     */
    private ArrayList<String> languages;
    /**
     * Cycling counter for onTypeDialogClick; it starts at 1 and is reset to 0 once it passes 12.
     */
    int type = 1;
    private RecyclerView mRecyclerView;

    /**
     * Nine debug buttons; initListeners maps each one to a single action.
     */
    private TextView showHomePageView;
    private TextView showHomePageView1;
    private TextView showHomePageView2;
    private TextView showHomePageView3;
    private TextView showHomePageView4;
    private TextView showHomePageView5;
    private TextView showHomePageView6;
    private TextView showHomePageView7;
    private TextView showHomePageView8;
    /**
     * editText1 to editText3 feed onAccountBlockedClick; editText4 holds a free-form language code
     * for onSetEngineLanguageClick.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_check_language;
    }

    @Override
    public BindEmailModel getModelP() {
        // Returns null, so this debug page supplies no BindEmailModel.
        return null;
    }

    @Override
    protected void initData() {
        // Rebuilt on every initData call, so repeated calls do not append codes twice.
        languages = new ArrayList<>();
        languages.add("zh");
        languages.add("ar");
        languages.add("de");
        languages.add("en");
        languages.add("es");
        languages.add("fa");
        languages.add("fr");
        languages.add("ids");
        languages.add("in");
        languages.add("id");
        languages.add("it");
        languages.add("ja");
        languages.add("ko");
        languages.add("ms");
        languages.add("pl");
        languages.add("pt");
        languages.add("ro");
        languages.add("ru");
        languages.add("th");
        languages.add("tr");
        languages.add("tw");
        languages.add("vi");
        languages.add("zh-tw");
        languages.add("zh-hk");
        languages.add("zh-cn");
        languages.add("ZH-CN");
        languages.add("vi");
        // Each grid cell shows the raw code string itself.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(getContext(), languages, R.layout.item_check_language) {
            @Override
            public void convert(ItemViewHolder holder, String o) {
                holder.setText(R.id.item_check_language_tv, o);
            }
        };
        // The span count follows the orientation stored in PrivenixSdk, not the current device
        // configuration: 9 columns in landscape, 5 otherwise.
        if (PrivenixSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 9));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onClick(ViewGroup recyclerView, View itemView, String emailRecord, int position) {
                try {
                    // Any exception from the lookup or the call is swallowed, and finish is
                    // skipped in that case.
                    ServiceFinderProxy.findService(IPackageService.class).setEngineLanguage(emailRecord);
                    getLifecycleActivity().finish();
                } catch (Exception e) {

                }

            }

            @Override
            public boolean onLongClick(ViewGroup recyclerView, View itemView, String emailRecord, int position) {
                return false;
            }

        });
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        showHomePageView = (TextView) findViewById(R.id.show_home_page);
        showHomePageView1 = (TextView) findViewById(R.id.show_home_page_1);
        showHomePageView2 = (TextView) findViewById(R.id.show_home_page_2);
        showHomePageView3 = (TextView) findViewById(R.id.show_home_page_3);
        showHomePageView4 = (TextView) findViewById(R.id.show_home_page_4);
        showHomePageView5 = (TextView) findViewById(R.id.show_home_page_5);
        showHomePageView6 = (TextView) findViewById(R.id.show_home_page_6);
        showHomePageView7 = (TextView) findViewById(R.id.show_home_page_7);
        showHomePageView8 = (TextView) findViewById(R.id.show_home_page_8);
        editText1 = (EditText) findViewById(R.id.et1);
        editText2 = (EditText) findViewById(R.id.et2);
        editText3 = (EditText) findViewById(R.id.et3);
        editText4 = (EditText) findViewById(R.id.et4);
        // 不使用全屏输入界面
        editText1.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The same no-extract-UI flag is applied to every field, so the keyboard never covers the
        // page with a full-screen editor.
        editText2.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText3.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText4.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    public void accessSuccess(ResponseBean<String> data) {
    }

    @Override
    protected void initListeners() {
        showHomePageView.setOnClickListener(this::onHomePageClick);
        showHomePageView1.setOnClickListener(this::onOverseasClick);
        showHomePageView2.setOnClickListener(this::onTypeDialogClick);
        showHomePageView3.setOnClickListener(this::onOrientationClick);
        showHomePageView4.setOnClickListener(this::onToggleWsyAppClick);
        showHomePageView5.setOnClickListener(this::onToggleLongLoginClick);
        showHomePageView6.setOnClickListener(this::onAccountBlockedClick);
        showHomePageView7.setOnClickListener(this::onWithdrawCancelClick);
        showHomePageView8.setOnClickListener(this::onSetEngineLanguageClick);
    }

    /**
     * The await callbacks are all empty, so the result of showHomePage is ignored.
     */
    private void onHomePageClick(View view) {
        ServiceFinderProxy.findService(IProtocolService.class).showHomePage()
                .await(new IAwait<IProtocolService.ProtocolShowResult>() {
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onSubscribe(IDisposable disposable) {
                    }

                    @Override
                    public void onSuccess(IProtocolService.ProtocolShowResult data) {
                        handleResult(data);
                    }

                    private void handleResult(IProtocolService.ProtocolShowResult data) {
                    }
                });
        // Runs right after the await call returns, without waiting for onSuccess, and finishes the
        // activity through setChineseMainland.
        setChineseMainland(true);
    }

    private void onOverseasClick(View view) {
        setChineseMainland(false);
    }

    /**
     * Each click shows the next test dialog. Types 0 to 5 open AddictionTipsDialog, and types 6 to
     * 12 call showAddictionDialog with type minus 6 (0 to 6). For example, type 8 shows addiction
     * dialog 2 and leaves type at 9.
     */
    private void onTypeDialogClick(View view) {
        // After the click with type 12, type becomes 13; the next click resets it to 0, so the
        // cycle restarts at tips dialog 0, not 1.
        if (type > 12) {
            type = 0;
        }
        if (type > 5) {
            PluginHelper.showAddictionDialog(mContext, type - 6, "");
        } else {
            DialogManager.getInstance().showDialog(new AddictionTipsDialog(mContext, type));
        }
        type++;
        // The view is used only to post the delayed task; five seconds later the top dialog is
        // closed, whichever dialog that is by then.
        showHomePageView1.postDelayed(() -> dismissDialog(), 5_000);
    }

    private static void dismissDialog() {
        DialogManager.getInstance().closeTopDialog();
    }

    private void onOrientationClick(View view) {
        toggleOrientation();
    }

    private void onToggleWsyAppClick(View view) {
        PrivenixSdk instance = PrivenixSdk.getInstance();
        // The field is looked up on the runtime class of the singleton.
        Class<PrivenixSdk> aClass = (Class<PrivenixSdk>) instance.getClass();
        try {
            Field isWsyApp = aClass.getDeclaredField("isWsyApp");
            isWsyApp.setAccessible(true);
            // Flips the private boolean by reading it and writing back its negation.
            isWsyApp.set(instance, !(boolean) isWsyApp.get(instance));

            Field pA = DialogRouter.class.getDeclaredField("pA");
            pA.setAccessible(true);
            // pA is static, so null is passed as the target object. Because both flips happen in
            // one try block, a failure here leaves isWsyApp already flipped.
            pA.set(null, !(boolean) pA.get(null));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if reflection threw, so the page closes either way.
        getLifecycleActivity().finish();
    }

    private void onToggleLongLoginClick(View view) {
        PrivenixSdk instance = PrivenixSdk.getInstance();
        Class<PrivenixSdk> aClass = (Class<PrivenixSdk>) instance.getClass();
        try {
            Field isNeedLongeLogin = aClass.getDeclaredField("isNeedLongeLogin");
            isNeedLongeLogin.setAccessible(true);
            isNeedLongeLogin.set(instance, !(boolean) isNeedLongeLogin.get(instance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycleActivity().finish();
    }

    private void onAccountBlockedClick(View view) {
        // Each value falls back to 0 on its own when its field is empty or not an integer.
        int statu = 0;
        int recode = 0;
        int mins = 0;
        try {
            statu = Integer.parseInt(editText1.getText().toString());
        } catch (Exception ignore) {

        }
        try {
            recode = Integer.parseInt(editText2.getText().toString());
        } catch (Exception ignore) {

        }
        try {
            mins = Integer.parseInt(editText3.getText().toString());
        } catch (Exception ignore) {

        }

        // The argument order differs from the field order. For example, et1 "2", et2 "" and et3
        // "30" produce AccountBlockedDialog(30, 2, 0).
        DialogManager.getInstance().showDialog(new AccountBlockedDialog(mins, statu, recode));
        getLifecycleActivity().finish();
    }

    private void onWithdrawCancelClick(View view) {
        DialogManager.getInstance().showDialog(new WithdrawCancelTipsDialog(true));
        getLifecycleActivity().finish();
    }

    private void onSetEngineLanguageClick(View view) {
        try {
            // Empty input returns early and keeps the page open; exceptions from the service are
            // swallowed, and finish is skipped then.
            if (TextUtils.isEmpty(editText4.getText().toString())) {
                return;
            }
            ServiceFinderProxy.findService(IPackageService.class).setEngineLanguage(editText4.getText().toString());
            getLifecycleActivity().finish();
        } catch (Exception e) {

        }
    }

    /**
     * Writes the private chineseMainland field directly; a reflection failure is only printed, and
     * the activity still finishes.
     */
    private void setChineseMainland(boolean chineseMainland) {
        PrivenixSdk instance = PrivenixSdk.getInstance();
        Class<PrivenixSdk> aClass = (Class<PrivenixSdk>) instance.getClass();
        try {
            Field orientation = aClass.getDeclaredField("chineseMainland");
            orientation.setAccessible(true);
            orientation.set(instance, chineseMainland);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycleActivity().finish();
    }


    /**
     * Toggles the stored orientation: landscape becomes portrait, and any other value, including
     * undefined, becomes landscape.
     */
    private void toggleOrientation() {
        PrivenixSdk instance = PrivenixSdk.getInstance();
        Class<PrivenixSdk> aClass = (Class<PrivenixSdk>) instance.getClass();
        try {
            Field orientation = aClass.getDeclaredField("orientation");
            orientation.setAccessible(true);
            if ((int) orientation.get(instance) == Configuration.ORIENTATION_LANDSCAPE) {
                orientation.set(instance, Configuration.ORIENTATION_PORTRAIT);
            } else {
                orientation.set(instance, Configuration.ORIENTATION_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycleActivity().finish();
    }

    @Override
    public String getPageId() {
        return "page_022";
    }
}

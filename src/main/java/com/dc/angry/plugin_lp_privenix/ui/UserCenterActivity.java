/*
 * Hosts the user-center navigation graph and passes activity results on to registered listeners.
 * initViews reads the jump type from the intent and fixes the orientation from the SDK setting.
 * initData inflates usercenter_navigation and picks its start page from that type; if initViews
 * had not run first, the type would still be 0 and the default page would open. A static
 * instanceCount detects a second instance stacked on the first. That instance resets UIUtils for
 * itself, then back to the SDK's activity on destroy.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseActivity;
import com.dc.angry.plugin_lp_privenix.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户中心Activity, 并将activityResult分发给已注册的监听者
 */
public class UserCenterActivity extends BaseActivity {
    public static final int REQUEST_CODE_USER_CENTER = 10020;
    public static final String EXTRA_JUMP_NAVIGATION_TYPE = "jump_navigation_type";
    /**
     * Static, so it is shared by all instances. finish sets it to 0, not one less.
     */
    private static int instanceCount = 0;
    private int navigationType;
    /**
     * Filled by addResultListener and emptied in onDestroy. Every result reaching onActivityResult
     * goes to each listener in the order added.
     */
    private final List<ActivityResultListener> resultListeners  = new ArrayList<>();
    /**
     * Read by finish, so a value given to setExitAnimationRes before closing decides the exit
     * animation.
     */
    private int exitAnimationRes = R.anim.anim_window_out_right;
    /**
     * True only for an instance created while another was counted. It makes onDestroy reset
     * UIUtils to the SDK's activity.
     */
    private boolean needResetUI = false;

    public void setExitAnimationRes(int exitAnimationRes) {
        this.exitAnimationRes = exitAnimationRes;
    }

    @Override
    public Model getModelP() {
        // No model: this activity sends no requests of its own.
        return null;
    }

    @Override
    protected void initData() {
        // The cast requires fragment_navigation_center in activity_usercenter to hold a
        // NavHostFragment.
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_center);
        NavController navController = fragment.getNavController();
        NavInflater inflater = navController.getNavInflater();
        NavGraph graph = inflater.inflate(R.navigation.usercenter_navigation);
        // 根据跳转类型选择起始页面
        if(navigationType == 22){
            graph.setStartDestination(R.id.consumptionOrderFrag);
            graph.addArgument("consumption_order_flag", new NavArgument.Builder()
                    .setDefaultValue(1)
                    .build());
        } else if(navigationType == 23){
            graph.setStartDestination(R.id.bindSocialFrag);
            graph.addArgument("bind_social_flag", new NavArgument.Builder()
                    .setDefaultValue(1)
                    .build());
        } else if (navigationType == 24) {
            graph.setStartDestination(R.id.checkLanguageFrag);
        } else {
            graph.setStartDestination(R.id.usercenterfrag);
        }
        // Set only after the start page and arguments are chosen, so the first page shown is the
        // selected one.
        navController.setGraph(graph);
    }

    @Override
    protected void initViews() {
        // First open: count 0, no reset, count becomes 1. A second open before finish sees 1,
        // resets UIUtils to this activity and sets needResetUI.
        if (instanceCount > 0) {
            // 说明当前activity已经被创建了一个UserCenterActivity，需要重置这个uiutils
            UIUtils.getUIUtils().resetUiUtils(this);
            needResetUI = true;
        }
        instanceCount++;
        navigationType = getIntent().getIntExtra(EXTRA_JUMP_NAVIGATION_TYPE, 0);
        // Orientation setting 2 gives sensor landscape; any other value locks portrait.
        if (PrivenixSdk.getInstance().getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * No type extra is set, so the default start page opens.
     */
    public static void startUserCenter(Activity activity){
        Intent intent = new Intent(activity,UserCenterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_window_in_right, R.anim.anim_window_out_left);
    }

    public static void startUserCenterWithType(Activity activity, int type){
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra(EXTRA_JUMP_NAVIGATION_TYPE, type);
        activity.startActivity(intent);
        // 进入动画，退出动画
        activity.overridePendingTransition(R.anim.anim_window_enter, R.anim.anim_window_in_left);
    }

    @Override
    public void finish() {
        super.finish();
        instanceCount = 0;
        // The exit animation is read at finish time, so a value set just before finishing takes
        // effect.
        overridePendingTransition(R.anim.anim_window_in_left, getExitAnimationRes());
    }

    public int getExitAnimationRes() {
        return exitAnimationRes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login result first clears queued main-handler messages, removes the float and queries
        // addiction status, then the listeners run.
        if(resultCode == PrivenixLoginService.RESULT_LOGIN_OK){
            PrivenixSdk.getInstance().clearMainHandlerMessages();
            PrivenixSdk.getInstance().getResultHelper().removeFloat();
            PrivenixSdk.getInstance().queryAddictionStatus();
        }
        // Listeners get every result, whatever its request or result code.
        if (resultListeners != null) {
            Iterator<ActivityResultListener> iterator = resultListeners.iterator();
            while (iterator.hasNext()) {
                ActivityResultListener resultListener = iterator.next();
                resultListener.onActivityForResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needResetUI) {
            // Only instances that reset UIUtils in initViews restore it to the SDK's activity.
            UIUtils.getUIUtils().resetUiUtils(PrivenixSdk.getInstance().getActivity());
        }
        resultListeners.clear();
    }

    public void addResultListener(ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    public void removeResultListener(ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation pops the same NavController that the fragments use.
        return Navigation.findNavController(this, R.id.fragment_navigation_center).navigateUp();
    }
}

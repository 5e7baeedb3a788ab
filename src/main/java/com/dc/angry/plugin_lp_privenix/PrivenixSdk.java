/*
 * Acts as the plugin's process-wide hub: `init` builds a single instance from the host's Android
 * service and a config. That instance then lazily locates platform services through
 * `ServiceFinderProxy`, caching each one in a field. It hands login and payment to helper objects
 * and forwards host activity lifecycle events to registered listeners. Messages posted to its two
 * static handlers go to `PluginHelper`: one handler runs on the main looper and the other on a
 * single background thread, which also receives the one-time cleanup and migration tasks. Session
 * fields such as the token, account, account type and current account are shared by all callers.
 * `getInstance` throws until `init` has run.
 */
package com.dc.angry.plugin_lp_privenix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.account.LoadingDialog2;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.AccessErrorListener;
import com.dc.angry.plugin_lp_privenix.comm.AccountListener;
import com.dc.angry.plugin_lp_privenix.comm.BasePlugin;
import com.dc.angry.plugin_lp_privenix.comm.PluginLifecycle;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.core.PrivenixThirdSdkService;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.login.AddictionFloatManager;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.login.PayFlow;
import com.dc.angry.plugin_lp_privenix.util.ContextHelper;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.response.AddicationBean;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_privenix.state.SdkState;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.angry.utils.time.SingleThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/**
 * Most mutable fields have no synchronization, so they are read and written by whichever thread
 * the caller is on. Only the methods marked synchronized serialize among themselves.
 */
public class PrivenixSdk {

	/**
	 * Built lazily by `initResources`, and `getResources` applies the SDK locale to it. Code that
	 * reads this public field directly, before `getResources` has run, sees null.
	 */
	public Resources mResources;

	private IGatewayService gatewayService;
	private UserNriclinfoBean.DataEntity userNricInfo;
	private AddicationBean.DataEntity addictionInfo;
	private String token;
	private final Application application;
	private final IAndroidService androidService;
	private final IProtocolInnerService protocolService;
	private String notifyUrl = "";
	private String publisher = "";
	private String gameId = "";
	private String account;

	public String getAccountType() {
		return accountType;
	}

	private String accountType = "";
	private String maskedAccount = "";
	private  String sessionData = "";
	private  List<OrderInfo>  orderInfos;
	private final boolean userSilentLogin;
	public boolean loginStarted;
	private final boolean accountCancellationFunction;
	private ICustomerService customerService;
	private final int orientation;
	private final boolean isNeedLongeLogin;
	private final boolean isNeedSetPassword;
	private final boolean isWsyApp;
	private final boolean specialSilentLogin;
	private final PrivenixLoginService loginHelper;
	private final AddictionFloatManager resultHelper;
	private final PayFlow payHelper;
	private static Handler mainHandler; //uithread 的handler
	private static Handler singleThreadHandler; //子线程的handler



	/**
	 * Looks up the id in the in-memory cache first, then in the device preferences. A preference
	 * value is returned, and cached for later calls, only if `StringUtils.isDirtyDeviceId` rejects
	 * it as dirty; otherwise an empty string is returned and nothing is cached.
	 */
	public String getDeviceLoginId() {
		String deviceLoginID = getCachedValue("privenix_device_login_id", String.class);
		if (!TextUtils.isEmpty(deviceLoginID)) {
			return deviceLoginID;
		}

		deviceLoginID = PreferManager.useDevice().get("privenix_device_login_id","");
		if (!StringUtils.isDirtyDeviceId(deviceLoginID)) {
			//更新缓存
			cache.put("privenix_device_login_id", deviceLoginID);
			return deviceLoginID;
		}
		return "";
	}

	/**
	 * Unchecked cast: the `type` argument is not checked, so a caller asking for the wrong type
	 * gets a `ClassCastException` at its own use site rather than here.
	 */
	private <T> T getCachedValue(String key, Class<T> type) {
		return  (T) cache.get(key);
	}



	public static volatile  PrivenixSdk instance;

	/**
	 * Fails fast with an `IllegalStateException` instead of returning null, so every caller
	 * depends on `init` having run before it.
	 */
	public static PrivenixSdk getInstance() {
		if (instance == null) {
			throw new IllegalStateException("dianchusdk not init...");
		}
		return instance;
	}
	//清除设备的登录id 绑定的账号
	private static void clearDirtyDeviceAccount(final PrivenixSdk sdk) {
		//初始化资源 mResource
		sdk.initResources();
		String deviceLoginID = PreferManager.useDevice().get("privenix_device_login_id","");
		if (!TextUtils.isEmpty(deviceLoginID) && StringUtils.isDirtyDeviceId(deviceLoginID)) {
			AppDatabase.getInstance().getAccountDao().deleteAccountByaccountType("-2");
			PreferManager.useDevice().set("privenix_device_login_id", "");
		}
	}

	//值缓存
	private final Map<String, Object> cache = new HashMap<>();

	private IMsaMdidService msaMdidService;


	public IMsaMdidService getMsaMdidService() {
		if (msaMdidService == null) {
			msaMdidService = ServiceFinderProxy.findService(IMsaMdidService.class);
		}
		return msaMdidService;
	}

	public IPackageInnerService getPackageService() {
		if (packageService == null) {
			packageService = ServiceFinderProxy.findService(IPackageInnerService.class);
		}
		return packageService;
	}


	private IPackageInnerService packageService;
	private IBigDataMonitorService bigDataMonitorService;
	private boolean loginPending;
	private final boolean chineseMainland;

	public boolean isUserSilentLogin() {
		return userSilentLogin;
	}

	public boolean isAccountCancellationFunction() {
		return accountCancellationFunction;
	}

	public boolean isCheckGooglePlayServices() {
		return checkGooglePlayServices;
	}

	private final boolean checkGooglePlayServices;//是否进行googleplayService 检查

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private IDeviceService mDeviceService;

	public IDeviceService getDeviceService() {
		if (mDeviceService == null)
			mDeviceService = ServiceFinderProxy.findService(IDeviceService.class);
		return mDeviceService;
	}

	public IGatewayService getGatewayService() {
		if (gatewayService == null)
			gatewayService = ServiceFinderProxy.findService(IGatewayService.class);
		return gatewayService;
	}


	public UserNriclinfoBean.DataEntity getUserNricInfo() {
		return userNricInfo;
	}

	public void setUserNricInfo(UserNriclinfoBean.DataEntity userNricInfo) {
		this.userNricInfo = userNricInfo;
	}

	private IDcMonitor dcMonitor;

	public IDcMonitor getDcMonitor() {
		if (dcMonitor == null)
			dcMonitor = ServiceFinderProxy.findService(IDcMonitor.class);
		return dcMonitor;
	}

	/**
	 * 内建时，使用此方法初始化SDK实例
	 *
	 * @param androidService 内建提供的安卓服务
	 * @param chineseMainland 是否为中国大陆发版
	 * @param config 可通过此配置改变SDK行为
	 * @param orientation 屏幕方向
	 * @param serverService 可选的，内建提供的服务器服务
	 * @param protocolService 可选的, 内建提供的协议服务
	 */
	public static void init(IAndroidService androidService,boolean chineseMainland, PrivenixThirdSdkService.Config config,int orientation,
							IGatewayService serverService, IProtocolInnerService protocolService) {
		if (instance == null) {
			instance = new PrivenixSdk(androidService, chineseMainland, config,orientation, serverService, protocolService);
		}
		postInit(instance);
	}


	/**
	 * The listener list is static and shared by every instance. It is iterated directly in every
	 * callback except `onDestroy`, so listeners must not add or remove themselves from those other
	 * callbacks.
	 */
	public static void addLifecycleListener(PluginLifecycle listener) {
		lifecycleListeners.add(listener);
	}
	//移除生命周期引用
	public static void removeLifecycleListener(PluginLifecycle listener) {
		lifecycleListeners.remove(listener);

	}

	private final static List<PluginLifecycle> lifecycleListeners = new ArrayList<>();

	/**
	 * Forwards each host activity callback to the registered listeners and adds SDK-specific work
	 * on resume and destroy.
	 */
	private final PluginLifecycle lifecycleCallback = new BasePlugin() {
		@Override
		public void onCreate(Activity activity) {
			// The activity's own requested orientation is recorded here and exposed through
			// `getRequestedOrientation`. It is separate from the `orientation` value passed to
			// `init`.
			activityOrientation=activity.getRequestedOrientation();
			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onCreate(activity);
			}
		}

		//context  中的attachContext
		@Override
		public void attachBaseContext(Context base) {
			ContextHelper.updateContext(base);
		}
		//恢复先前的context


		@Override
		public void onStart() {
			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onStart();
			}
		}

		@Override
		public void onResume() {
			Agl.i("privenixSDK>>>: Gameactivity onResume");
			activityDestroyed = false;
			// Before the language is reapplied and listeners run, the context helper is pointed at
			// the resumed activity's base context.
			ContextHelper.updateContext(androidService.getActivity().getBaseContext());
			//每次onResume时设置语言
			applyLanguageConfig();

			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onResume();
			}


			// Resolves a waiter left by other code through `setPendingAwait`, so a task waiting
			// for the game to return to the foreground completes on this resume. Clearing it
			// afterwards makes sure it fires only once.
			IAwait<Void> pendingAwait = getInstance().getPendingAwait();
			if (pendingAwait != null) {
				pendingAwait.onSuccess(null);
				getInstance().setPendingAwait(null);
			}
		}


		@Override
		public void onActivityForResult(int requestCode, int resultCode, Intent data) {
			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onActivityForResult(requestCode, resultCode, data);
			}
		}

		@Override
		public void onPause() {
			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onPause();
			}
		}

		@Override
		public void onStop() {
			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onStop();
			}
		}
	//触发onDestory

		@Override
		public void onRestart() {
			for (PluginLifecycle listener : lifecycleListeners) {
				listener.onRestart();
			}
		}

		@Override
		public void onDestroy() {
			Agl.i("privenixSDK>>>: Gameactivity onDestory");
			activityDestroyed = true;
			// Iterates over a copy, so a listener may remove itself from the static list inside
			// `onDestroy` without breaking the loop.
			for (PluginLifecycle listener : new ArrayList<>(lifecycleListeners)) {
				listener.onDestroy();
			}
			DialogManager.getInstance().exit();
			// Drops every queued main-thread message and runnable, including pending dialog shows
			// and login-result notifications, so none of them runs against the destroyed activity.
			mainHandler.removeCallbacksAndMessages(null);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			// If a tracked behaviour such as login or pay is still open, it is closed with the
			// "behavior_0098" id.
			if (!TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
				BehaviorBean behaviorBean = new BehaviorBean();
				behaviorBean.behavior_id = "behavior_0098";
				BehaviorTracker.endCurrent(behaviorBean);
			}

		}
	};

	//Activity堆栈
	private static final Stack<Activity> activityStack = new Stack<>();
	/**
	 * AccountListener 是个接口，通过 setCallback 赋值
	 */
	private AccountListener callback;
	private LoadingDialog2 loadingDialog;     //等待框
	private List<String> socialLoginServices;
	private List<String> socialPayServices;
	private IGameInfoCacheService mGameInfoCacheService;

	public static boolean activityDestroyed;

	private int activityOrientation;

	public int getRequestedOrientation() {
		return activityOrientation;
	}


	/**
	 * -2 means not yet measured; `getCutoutHeight` raises it by one on each call that has no
	 * cached value.
	 */
	private int cutoutHeight = -2;

	/**
	 *  构造函数
	 */
	public PrivenixSdk(IAndroidService androidService, boolean chineseMainland, PrivenixThirdSdkService.Config config, int orientation,
					  IGatewayService serverService, IProtocolInnerService protocolService) {
		this.application = androidService.getApplication();
		AppDatabase.initApplication(this.application);
		this.androidService = androidService;
		this.chineseMainland = chineseMainland;
		this.userSilentLogin = config.userSilentLogin;
		this.accountCancellationFunction = config.accountCancellationFunction;
		this.gatewayService = serverService;
		this.orientation = orientation;
		this.checkGooglePlayServices = config.checkGooglePlayServices;
		this.specialSilentLogin = config.specialSilentLogin;
		this.protocolService = protocolService;
		if (protocolService != null) {
			this.publisher = protocolService.getPublisher();
			this.gameId = protocolService.getGameId();
		}
		this.isNeedLongeLogin = config.isNeedLongeLogin;
		this.isNeedSetPassword = config.isNeedSetPassword;
		this.isWsyApp = config.isWsyApp;
		this.loginHelper = new PrivenixLoginService();
		this.resultHelper = new AddictionFloatManager();
		this.payHelper = new PayFlow();

		//创建主线程的handler
		mainHandler = new Handler(Looper.getMainLooper()) {
			/**
			 * 根据Message  消息通知分发。
			 * @param msg 接受过来的消息
			 */
			@Override
			public void handleMessage(Message msg) {
				PluginHelper.handleMessage(msg);
			}
		};
		//创建子线程的handler
		singleThreadHandler = new Handler(SingleThread.INSTANCE.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				PluginHelper.handleSyncMessage(msg);
			}
		};
		Log.i("privenixSDK>>>: ", "PrivenixSDK init success ...");
	}


	/**
	 * 检查脏数据，在后台删除。一次性的任务
	 */
	private static void postInit(final PrivenixSdk sdk) {
		singleThreadHandler.post(() -> clearDirtyDeviceAccount(sdk));
		singleThreadHandler.post(sdk::ensureInitialized);
	}



	/**
	 *  添加进堆栈中
	 */
	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}



	public PayFlow getPayHelper() {
		return payHelper;
	}

	/**
	 * The device id is resolved on a worker thread; the `callback` receives the id and a result
	 * bean from `PluginHelper`.
	 */
	public void getRegisterDeviceId(Action2<String, ResultBean> callback) {
		Log.i("privenixSDK>>>: ", "getRegisterDeviceId start");
		UIHandler.INSTANCE.runOnSubThread(() -> fetchRegisterDeviceId(callback));
	}
	//解析设备ID
	private static void fetchRegisterDeviceId(final Action2 action2) {
		PluginHelper.resolveDeviceLoginId(action2);
	}

	/**
	 * 初始化对应的资源文件
	 */
	private synchronized void initResources() {
		if (mResources == null) {
			AssetManager assets = application.getAssets();
			Resources res = application.getResources();
			Configuration config = new Configuration(res.getConfiguration());
			mResources = new Resources(assets, res.getDisplayMetrics(), config);
		}
	}

	/**
	 * 赋值Locale
	 */
	public void applyLanguageConfig() {
		setLocale(LocaleUtil.getLocale());
	}

	/**
	 * 对 configuration配置
	 */
	public void setLocale(Locale value) {
		Configuration config = new Configuration(getResources().getConfiguration());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(value);
		} else {
			config.locale = value;
		}
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	public boolean isChineseMainland() {
		return chineseMainland;
	}

	public Application getApplication() {
		return application;
	}

	public Activity getActivity() {
		return androidService.getActivity();
	}

	/**
	 * The first call builds the resources, applies the SDK language and initializes the context
	 * helper, in that order. Later calls return the cached object.
	 */
	public Resources getResources() {
		if (mResources == null) {
			initResources();
			applyLanguageConfig();
			ContextHelper.init(application);
		}
		return mResources;
	}

	/**
	 * Synchronized, like the method it calls, so overlapping role reports from different threads
	 * are saved one after another. Gender and birth are sent as empty strings.
	 */
	public synchronized void sendCustomEvent(String serverId, String roleId, String roleName, String level, String userId) {
		sendCustomEventWithExtra(serverId, roleId, roleName, level, userId, "", "");
	}

	public synchronized void sendCustomEventWithExtra(String serverId, String roleId, String roleName, String level, String userId, String gender, String birth) {
		PluginHelper.saveAccount(serverId, roleId, roleName, level, userId, gender, birth);
	}

	/**
	 * @param callback 获取回调进行修正
	 */
	public void verifyAccountToken(GameAccountBean account, final Action1<ResultBean> callback, final AccessErrorListener listener) {
		PluginHelper.fastLogin(account).await(new ResultObserver<ResultBean>(listener) {
			@Override
			public void onResult(ResultBean result) {
				callback.call(result);
			}

			@Override
			public void onErrorInfo(ErrorInfo error) {
				if (listener != null) {
					LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", "token");
				}
			}
		});
	}



	public void queryAddictionStatus() {
		Agl.i("privenixSDK>>>: getUserAddicationStatus :Get whether the user can play and play time");
		PluginHelper.checkAddiction();
	}

	public void updateFloatRedPoint() {
		Agl.i("privenixSDK>>>: updataFloatRedPoint:  Update the little red dots on the float ball");
		PluginHelper.refreshUserInfo();
	}

	public void showMessageOnActivity(String msg, Activity activity) {
		PluginHelper.showLoginSuccessTips(msg, activity);
	}

	/**
	 * Fixes the API version to "usercenter-v4"; the two-argument `requestApi` overload delegates
	 * here.
	 */
	public ITask<ResultBean> requestUserCenter(Map<String, Object> params, String object_uri) {
		return requestApi(params, object_uri, "usercenter-v4");
	}

	public ITask<ResultBean> requestApi(Map<String, Object> params, String object_uri, String version) {
		return PluginHelper.requestApi(params, object_uri, version);
	}

	/**
	 * set the subscriber of account changed events.
	 */
	public void setCallback(AccountListener callback) {
		this.callback = callback;
	}

	public AccountListener getCallback() {
		return callback;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public Handler getSingleThreadHandler() {
		return singleThreadHandler;
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void clearMainHandler() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 确保初始化只进行一次
	 */
	private volatile boolean initialized = false;
	/**
	 * 确保只初始化一次
	 */
	public synchronized void ensureInitialized() {
		if (initialized) {
			return;
		}
		PluginHelper.migrateLegacyAccountCache(this::setInitialized);
	}
	//设置初始化
	private void setInitialized() {
		initialized = true;
	}

	public void releaseSession() {

		PluginHelper.syncDeviceAccounts();
	}


	public String getDcDeviceId() {
		if (getDeviceService() == null) {
			return "";
		}
		return getDeviceService().getDcDeviceId();
	}

	//获取大数据功能
	public IBigDataMonitorService getBigDataMonitorService() {
		if (bigDataMonitorService == null) {
			bigDataMonitorService = ServiceFinderProxy.findService(IBigDataMonitorService.class);
		}
		return bigDataMonitorService;
	}




    public String getPublisher() {
		return publisher;
	}

	public String getEngineLanguage() {
    	IPackageInnerService service = getPackageService();
    	if (service == null) {
    		return "";
		}
    	return service.getEngineLanguage();
	}

	public IProtocolInnerService getProtocolService() {
		return protocolService;
	}

	public IGameInfoCacheService getGameInfoCacheService() {
		if (mGameInfoCacheService == null) {
			mGameInfoCacheService = ServiceFinderProxy.findService(IGameInfoCacheService.class);
		}
		return mGameInfoCacheService;
	}

	public int getOrientation() {
		return orientation;
	}


	public boolean isNeedLongeLogin() {
		return isNeedLongeLogin;
	}

	public boolean isNeedSetPassword() {
		return isNeedSetPassword;
	}

	public boolean isWsyApp() {
		return isWsyApp;
	}

	public boolean isSpecialSilentLogin() {
		return specialSilentLogin;
	}

	public void resetLogin() {
		loginHelper.reset();
		DialogManager.getInstance().exit();
	}


	/**
	 *  横屏时返回刘海区域的宽度，结果会被缓存
	 */
	public int getCutoutHeight() {
		if (getInstance().getOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
			return 0;
		}
		if (cutoutHeight >= 0) {
			return cutoutHeight;
		}
		cutoutHeight++;
		// Display cutout insets exist only from API 28; older devices keep the value produced by
		// the increment.
		if (Build.VERSION.SDK_INT >= 28) {
			final View decor = this.getActivity().getWindow().getDecorView();
			// Depends on the decor view being attached: `getRootWindowInsets` gives insets only
			// once the window is laid out.
			final WindowInsets insets = decor.getRootWindowInsets();
			final DisplayCutout cutout = insets.getDisplayCutout();
			if (cutout != null) {
				final List<Rect> rects = cutout.getBoundingRects();
				final int maxWidth = UIUtils.getUIUtils().getWidth(59);
				final int maxCutout = UIUtils.getUIUtils().getWidth(94);
				// Takes the first non-empty rectangle whose left and top edges are within the two
				// `UIUtils`-scaled limits, and uses its width. For example, a rect of left 0, top
				// 0, right 80, bottom 200 yields 80.
				for (Rect rect : rects) {
					final int top = rect.top;
					final int bottom = rect.bottom;
					final int right = rect.right;
					final int left = rect.left;
					final int width = right - left;
					final int height = bottom - top;
					if (width > 0 && height > 0) {
						if (left <= maxCutout && top <= maxWidth) {
							cutoutHeight = width;
							break;
						}
					}
				}
			}
		}
		return Math.max(cutoutHeight, 0);
	}



	public AddicationBean.DataEntity getAddictionInfo() {
		return addictionInfo;
	}

	public void setAddictionInfo(AddicationBean.DataEntity addictionInfo) {
		this.addictionInfo = addictionInfo;
	}


	/**
	 * Asks each social pay provider in turn, and the first one `ServiceFinderProxy` can resolve
	 * answers. If none resolves, including when the list is empty, an error task carrying the
	 * query-subscription-failed exception is returned.
	 */
	public ITask<IPayService.PurchaseStatus> querySubscribePurchaseStatus(String productCode) {
		final List<String> serviceProviders = getSocialPayServices();
		for (String provider : serviceProviders) {
			ISocialPayService service = ServiceFinderProxy.findService(ISocialPayService.class, provider);
			if (service != null) {
				return service.querySubscribePurchaseStatus(productCode);
			}
		}

		return Tasker.error(IPayService.PayExFactory.PAY_QUERY_SUBS_STATUS_FAILED.create());
	}

	/**
	 * The local list is created empty once and then merged by `PluginHelper` with the providers
	 * registered under "SocialLoginService". The helper's returned list, not the field, is what
	 * callers get.
	 */
	public List<String> getSocialLoginServices() {
		if (socialLoginServices == null) {
			socialLoginServices = new ArrayList<>();
		}
		return PluginHelper.mergeServiceProviders(socialLoginServices, "SocialLoginService");
	}

	public List<String> getSocialPayServices() {
		if (socialPayServices == null) {
			socialPayServices = new ArrayList<>();
		}
		return PluginHelper.mergeServiceProviders(socialPayServices, "SocialPayService");
	}

	public ITask<AngryVoid> gotoSubscribeManagerPage() {
		final List<String> serviceProviders = getSocialPayServices();
		for (String provider : serviceProviders) {
			ISocialPayService service = ServiceFinderProxy.findService(ISocialPayService.class, provider);
			if (service != null) {
				return service.gotoSubscribeManagerPage();
			}
		}

		return Tasker.error(IPayService.PayExFactory.PAY_OPEN_SUBS_MANAGER_PAGE_FAILED.create());
	}


	public PluginLifecycle getLifecycleCallback() {
			return lifecycleCallback;
		}




	/**
	 *  开始登录
	 */
	public ITask<GameAccountBean> login() {
		Agl.i("privenixSDK>>>: start login ...");
		BehaviorTracker.currentEvent = "login";
		BehaviorTracker.startCurrentWithId("", "behavior_0000");
		loginStarted = true;
		return loginHelper.login();

	}
	//支付
	public ITask<PayOrderInfo> pay(IPayService.ClientProduct clientProduct, IPayService.Role role, String extraInfo, Map<String, Object> params , boolean result) {
		Agl.i("privenixSDK>>>: start pay..");
		BehaviorTracker.currentEvent =  "pay";
		BehaviorTracker.startCurrentWithId("", "behavior_0001");
		return payHelper.startPay(clientProduct, role, extraInfo, params,result);
	}










	public AddictionFloatManager getResultHelper() {
		return resultHelper;
	}



	public void showToast(int strId) {
		showMessage(getString(strId));
	}

	public void showMessage(String message) {
		PluginHelper.showNotice(message, application);
	}



	public void showNotice(String title, String message) {
		PluginHelper.showNotice(title, message, application);
	}

	public String getAccount() {
		return account;
	}

	public String getMaskedAccount() {
		return maskedAccount;
	}

	/**
	 * Account type "100" with exactly 11 characters is masked by keeping the first 3 and last 4
	 * characters, so "12345678901" becomes "123****8901". Any other value is stored as is.
	 * `account` must be non-null when the type is "100".
	 */
	public void setAccount(String account, String accountType) {
		this.account = account;
		this.accountType = accountType;
		if ( ("100".equals(accountType))&&(account.length() == 11)) {
			maskedAccount = account.substring(0, 3) + "****" + account.substring(7, 11);
		} else {
			maskedAccount = account;
		}
	}


	public String getSessionData() {
		return sessionData;
	}

	public void setSessionData(String sessionData) {
		this.sessionData = sessionData;
	}

	/**
	 * `isDirectPayEnabled` always returns true, so only overseas builds without special silent
	 * login read the unconsumed orders. Every other case gets a new empty list.
	 */
	public List<OrderInfo> getAvailableOrderInfos() {

		if (!isChineseMainland() && !isSpecialSilentLogin() && getInstance().isDirectPayEnabled()) {
			return PluginHelper.getUnconsumedOrders();
		}else{
			return new ArrayList<>();
		}
	}

	public boolean isDirectPayEnabled() {
		return true;
	}

	/**
	 * The customer service is looked up once and cached in the field. The cached customer info
	 * comes from the game info cache service when that service exists, otherwise null is passed.
	 * If the lookup finds nothing, the method returns without doing anything.
	 */
	public void showCustomerService() {
		if (customerService != null) {
			IGameInfoCacheService service = getGameInfoCacheService();
			if (service == null) {
				customerService.showCustomer(null, null);
			} else {
				ICustomerService.CustomerInfo customerInfo = service.getCachedCustomerInfo();
				customerService.showCustomer(customerInfo, null);
			}
		} else {
			customerService = ServiceFinderProxy.findService(ICustomerService.class);
			if (customerService != null) {
				IGameInfoCacheService service = getGameInfoCacheService();
				if (service == null) {
					customerService.showCustomer(null, null);
				} else {
					ICustomerService.CustomerInfo customerInfo = service.getCachedCustomerInfo();
					customerService.showCustomer(customerInfo, null);
				}
			}
		}
	}

	/**
	 * When a customer service can be found, the view's whole text is underlined. When it cannot,
	 * the view is hidden. The lookup result is cached in the same field that `showCustomerService`
	 * uses.
	 */
	public void setUnderlineCustomerLink(final TextView textView) {
		if (textView == null) return;
		if (customerService != null) {
			CharSequence text = textView.getText();
			if (text != null && text.length() >= 0) {
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				builder.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				textView.setText(builder);
			}
		} else {
			customerService = ServiceFinderProxy.findService(ICustomerService.class);
			if (customerService == null) {
				textView.setVisibility(View.GONE);
			}
			if (customerService != null) {
				CharSequence text = textView.getText();
				if (text != null && text.length() >= 0) {
					SpannableStringBuilder builder = new SpannableStringBuilder(text);
					builder.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					textView.setText(builder);
				}
			}
		}
	}

	public String getGameId() {
		return gameId;
	}

	public void setOrderInfos(List<OrderInfo> orderInfos) {
		this.orderInfos = orderInfos;
	}

	public List<OrderInfo> getOrderInfos() {
		return orderInfos;
	}


	public void showLoadingDialog() {
		mainHandler.post(this::showLoadingDialogNow);
	}

	/**
	 * Runs on the main thread through `showLoadingDialog`. After the activity has been flagged
	 * destroyed, a fresh dialog is built on the current activity in place of any earlier one.
	 */
	private void showLoadingDialogNow() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2(androidService.getActivity());

		}
		if (activityDestroyed) {
			loadingDialog = new LoadingDialog2(androidService.getActivity());
		}

		loadingDialog.show();
	}
	/**
	 * In mainland builds, main-handler messages 3 and 6 are removed before the result is posted.
	 * The listener is called on the main thread.
	 */
	public void notifyLoginResult(int code) {
		if (chineseMainland) {
			PrivenixSdk.getInstance().getMainHandler().removeMessages(3);
			PrivenixSdk.getInstance().getMainHandler().removeMessages(6);
		}
		getMainHandler().post(() -> doNotifyLoginResult(code));
	}

	/**
	 * The float ball state is set to 3 before the listener is checked. The float view is removed
	 * only when a listener received the code.
	 */
	private void doNotifyLoginResult(int code) {
		PrivenixLoginService.floatBallVisible = 3;
		AccountListener listener = callback;
		if (listener != null) {
			listener.onIndexChanged(code);
			resultHelper.removeFloat();
		}
	}


	public void dismissLoadingDialog() {
		mainHandler.post(this::dismissLoadingDialogNow);
	}



	/**
	 * A dialog that exists but is not showing is kept, and reused by the next
	 * `showLoadingDialogNow` call unless the activity was flagged destroyed.
	 */
	private void dismissLoadingDialogNow() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}



	public String getString(int strId) {
		return PluginHelper.getString(strId);
	}

	public String[] getStringArray(int arrayId) {
		return PluginHelper.getStringArray(arrayId);
	}


	/**
	 * The view is held weakly by the posted task; if it has been collected by the time the task
	 * runs, nothing happens.
	 */
	public void setTextAsync(final WeakReference<TextView> tvRef, final int strId) {
		mainHandler.post(() -> setTextOnView(tvRef, strId));
	}


	private void setTextOnView(final WeakReference tvRef, final int strId) {
		TextView tv = (TextView) tvRef.get();
		if (tv != null) {
			tv.setText(getString(strId));
		}
	}







	/**
	 * `fun` runs on a worker thread and its return value, which may be null, is posted to
	 * `onMainThread` on the main looper.
	 */
	public <T> void runAsync(final Func0<T> fun, final Action1<T> onMainThread) {
		UIHandler.INSTANCE.runOnSubThread(() -> runAsyncTask(fun, onMainThread));
	}

	private static void runAsyncTask(Func0 fun, Action1 onMainThread) {
		final Object retVal = fun.call();
		mainHandler.post(() -> {
			invokeCallback(onMainThread, retVal);
		});
	}

	private static void invokeCallback(Action1 onMainThread, Object retVal) {
		onMainThread.call(retVal);
	}





	IAwait<Void> pendingAwait;

	public void setPendingAwait(IAwait<Void> pendingAwait) {
		this.pendingAwait = pendingAwait;
	}

	public IAwait<Void> getPendingAwait() {
		return pendingAwait;
	}



	private GameAccountBean currentAccount;

	public void setCurrentAccount(GameAccountBean currentAccount) {
		this.currentAccount = currentAccount;
	}

	/**
	 * Lazily loads the current account from the database. A null result is not cached, so the
	 * lookup repeats until an account exists or `setCurrentAccount` supplies one.
	 */
	public GameAccountBean getCurrentAccount2() {
		if (currentAccount == null) {
			currentAccount = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
		}
		return currentAccount;
	}

	public boolean isLoginPending() {
		return loginPending;
	}

	public void setLoginPending(boolean loginPending) {
		this.loginPending = loginPending;
	}

	/**
	 * Empty or null values are ignored, so the last non-empty URL stays in place.
	 */
	public void setNotifyUrl(String notifyUrl) {
		if (!TextUtils.isEmpty(notifyUrl)) {
			this.notifyUrl = notifyUrl;
		}
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	// ---- members its callers name (PluginSdk / SdkManager / PluginManager / SdkCore are this class) ----

	private volatile int loginState;
	private boolean sessionReleased;

	/** Two-argument form of {@link #requestUserCenter}: a user-centre request. */
	public ITask<ResultBean> requestApi(Map<String, Object> params, String object_uri) {
		return requestUserCenter(params, object_uri);
	}

	/** A login screen finished: close the SDK's screens and hand the logged-in account to the pending login. */
	public void exitSdk() {
		mainHandler.post(() -> {
			DialogManager.getInstance().exit();
			dismissLoadingDialogNow();
			loginState = 0;
			SdkState.flowState = 0;
			loginHelper.completeLogin();
		});
	}

	public String getUid() {
		GameAccountBean account = getCurrentAccount2();
		return account == null ? "" : account.getUid();
	}

	/** 1: the token of the current account became invalid (logged out). */
	public void setLoginState(int state) {
		this.loginState = state;
	}

	/**
	 * Requires both that the state is not 1 and that a current account exists, in memory or in the
	 * database.
	 */
	public boolean isLoggedIn() {
		return loginState != 1 && getCurrentAccount2() != null;
	}

	/** The current account logged in through a social sign-in (its type is a social login type). */
	public boolean isSocialLogin() {
		return com.dc.angry.plugin_lp_privenix.manager.PrivenixConstants.CHANNEL_NAMES.containsKey(accountType);
	}

	public Handler getHandler() {
		return mainHandler;
	}

	public void clearMainHandlerMessages() {
		clearMainHandler();
	}

	public boolean isPayEnabled() {
		return isDirectPayEnabled();
	}

	/** Unconsumed orders can be looked up: direct pay is on and a pay service other than this plugin is there. */
	public boolean isPayServiceReady() {
		List<String> services = getSocialPayServices();
		return isDirectPayEnabled() && services != null && !(services.isEmpty()
				|| (services.size() == 1 && "privenix".equals(services.get(0))));
	}

	/** Overseas: the quick (device) login tips screen instead of the login screen, as the config asks. */
	public boolean isQuickLoginEnabled() {
		return userSilentLogin;
	}

	/** The device accounts are synced once per run, on the first login. */
	public synchronized boolean shouldReleaseSession() {
		if (sessionReleased) {
			return false;
		}
		sessionReleased = true;
		return true;
	}

	/** The social sign-ins enabled in this build. */
	public List<String> getEnabledChannels() {
		List<String> services = getSocialLoginServices();
		return services == null ? new ArrayList<>() : services;
	}

	/** Stores an account: uid, longe token, refresh token, user name, type, account, password. */
	public void saveAccount(String uid, String longeToken, String refreshToken, String userName, String type,
							String account, String password) {
		sendCustomEventWithExtra(uid, longeToken, refreshToken, userName, type, account, password);
	}

	public void setUserInfo(UserNriclinfoBean.DataEntity userInfo) {
		setUserNricInfo(userInfo);
	}

	/** Opens the user centre (ui/UserCenterActivity, named by class). */
	public void startUserCenter(int type) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		android.content.Intent intent = new android.content.Intent()
				.setClassName(activity, "com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity");
		if (type >= 0) {
			intent.putExtra("jump_navigation_type", type);
		}
		try {
			activity.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Agl.e("privenixSDK>>>: no user centre: " + e.getMessage());
		}
	}
}

/*
 * Facebook login service that turns the Facebook SDK's callback-driven login into an ITask. login
 * pushes the task's await handle into mLoginAwaitManager and starts the SDK login, and the shared
 * mLoginCallback later completes that handle with success, cancel or error. On success it also
 * asks the Graph API for the user's email, finishes with the bare token if no answer arrives
 * within two seconds, and stores the result in loginInfo. onActivityResult must forward activity
 * results to the lazily created CallbackManager for the callback to fire.
 */
package com.dc.angry.plugin_lsm_facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.time.SingleThread;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceProvider(
    extra = "facebook",
    value = {ISocialLoginService.class}
)
public class FacebookSocialLoginService implements ISocialLifecycle, ISocialLoginService {
  private UidAndToken loginInfo;

  // Holds pending login awaits; its makeException result is a SOCIAL_ERROR with code 808003.
  private final AbstractAwaitManager<UidAndToken> mLoginAwaitManager = new AbstractAwaitManager<UidAndToken>() {
    @Override
    public Throwable makeException() {
      return (Throwable) ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(Integer.valueOf(808003));
    }
  };
  private CallbackManager mLoginCallbackManager;
  private final FacebookCallback<LoginResult> mLoginCallback = new FacebookCallback<LoginResult>() {
    @Override
    public void onSuccess(LoginResult loginResult) {
      this.onLoginSuccess(loginResult);
    }

    private void onLoginSuccess(LoginResult loginResult) {
      // Shared between the Graph response and the timeout, so whichever of the two runs second
      // sees the flag set and returns without completing the await again.
      AtomicBoolean finished = new AtomicBoolean(false);
      AccessToken accessToken = loginResult.getAccessToken();
      String userId = accessToken.getUserId();

      Bundle parameters;
      // The token starts without an email; the profile response may add one before it is
      // delivered.
      final UidAndToken token = new UidAndToken("101", userId, accessToken.getToken());
      parameters = new Bundle();
      parameters.putString("fields", "name,id,email");

      GraphRequest request = new GraphRequest(accessToken, "/me", parameters, HttpMethod.GET, (response) -> {
        this.onProfileResponse(finished, token, response);
      });
      request.executeAsync();
      // Finish with the bare token if the profile request has not answered within two seconds.
      SingleThread.INSTANCE.asyncWait(2000L, () -> {
        this.onProfileTimeout(finished, token);
      });

    }

    private void onProfileResponse(AtomicBoolean finished, UidAndToken token, GraphResponse response) {
      JSONObject jsonObject = response.getJSONObject();
      if (finished.get()) {
        return;
      }
      finished.set(true);
      // A null body or a missing email key still counts as a login success, only without the email
      // on the user info.
      if (jsonObject == null) {
        mLoginAwaitManager.withSuccess(loginInfo = token);
      } else {
        try {
          String email = jsonObject.getString("email");
          token.getUserInfo().setUserEmail(email);
          mLoginAwaitManager.withSuccess(loginInfo = token);
        } catch (JSONException e) {
          mLoginAwaitManager.withSuccess(loginInfo = token);
          e.printStackTrace();
        }
      }
    }

    private void onProfileTimeout(AtomicBoolean finished, UidAndToken token) {
      if (finished.get()) {
        return;
      }
      finished.set(true);
      mLoginAwaitManager.withSuccess(loginInfo = token);
    }

    @Override
    public void onCancel() {
      mLoginAwaitManager.withError((Throwable) ISocialLoginService.SocialExFactory.SOCIAL_CANCEL.create());
    }

    @Override
    public void onError(FacebookException exception) {
      // Authorization failures clear any current Facebook session and carry code 808004; other SDK
      // errors carry no code.
      if (exception instanceof FacebookAuthorizationException) {
        if (AccessToken.getCurrentAccessToken() != null && LoginManager.getInstance() != null) {
          LoginManager.getInstance().logOut();
        }

        mLoginAwaitManager.withError((Throwable) ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(exception, Integer.valueOf(808004), exception.getMessage()));
      } else {
        mLoginAwaitManager.withError((Throwable) ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(exception, (Integer) null, exception.getMessage()));
      }

    }
  };

  ILoginHelper mLoginHelper;

  public FacebookSocialLoginService() {
  }

  @Override
  public UidAndToken getLoginInfo() {
    return this.loginInfo;
  }

  // Creates and registers the CallbackManager only on first use, so repeated logins reuse one
  // registration.
  private void checkLoginManagerValid() {
    if (this.mLoginCallbackManager == null) {
      this.mLoginCallbackManager = CallbackManager.Factory.create();
      LoginManager.getInstance().registerCallback(this.mLoginCallbackManager, this.mLoginCallback);
    }

  }

  @Override
  public ITask<UidAndToken> login(Activity activity) {
    // Clears any existing session first, so each call starts with no cached Facebook session.
    LoginManager.getInstance().logOut();
    List<String> permissionNeeds = new ArrayList<>();
    permissionNeeds.add("public_profile");
    permissionNeeds.add("email");
    permissionNeeds.add("user_friends");
    // The await is pushed before the login starts, so a callback fired by logInWithReadPermissions
    // finds a pending await.
    return Tasker.empty().<UidAndToken>hookMap((task, await) -> {
      this.checkLoginManagerValid();
      this.mLoginAwaitManager.push(await);
      LoginManager.getInstance().logInWithReadPermissions(activity, permissionNeeds);
    }).toTask();
  }

  @Override
  public void logout(Activity activity) {
    if (AccessToken.getCurrentAccessToken() != null) {
      // A DELETE on /me/permissions revokes the app's permissions. Afterwards the token is
      // refreshed, and if none comes back the local session is logged out; refresh failures are
      // ignored.
      GraphRequest r = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/permissions", (graphResponse) -> {
        AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
          @Override
          public void OnTokenRefreshed(AccessToken accessToken) {
            if (accessToken == null) {
              LoginManager.getInstance().logOut();
            }

          }

          @Override
          public void OnTokenRefreshFailed(FacebookException e) {
          }
        });
      });
      r.setHttpMethod(HttpMethod.DELETE);
      r.executeAsync();
    }

  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // Before the first login no CallbackManager exists, so activity results are dropped.
    if (this.mLoginCallbackManager != null) {
      this.mLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

  }

  @Override
  public Action0 registerUserStateListener(IUserStateListener listener) {
    // Returns a no-op unregister action; the listener is not stored.
    return () -> {
    };
  }

  @Override
  public boolean isTourist() {
    // Facebook logins are never reported as tourist accounts.
    return false;
  }
}

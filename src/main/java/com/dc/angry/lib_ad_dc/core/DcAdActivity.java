/*
 * Plays a prepared ad video full screen and reports how it ended to DcAdService. It picks the
 * landscape (`_l`) or portrait (`_p`) set of views from the orientation that DcAdService recorded.
 * It reads the file URI and text from the intent that DcAdService.show builds. Playback starts
 * with setVideoURI. The prepared listener then sizes the view and seeks to currentPosition, and
 * the seek-complete listener calls show(), which starts the video and the countdown. onPause saves
 * the position and onResume seeks back to it. Pressing close calls DcAdService.onComplete, except
 * when a reward ad is closed early, which opens a second dialog instead.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.utils.UIUtils;
import com.dc.angry.lib_ad_dc.utils.ViewCalculateUtil;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class DcAdActivity extends Activity implements View.OnClickListener {
    /**
     * Local video file from the intent data. It is read in onCreate before initView passes it to
     * setVideoURI.
     */
    private Uri fileUri;

    /**
     * Configuration orientation copied from DcAdService. It decides which view group is shown and
     * which voice icon is swapped.
     */
    private int orientation;

    /**
     * Captured in the prepared listener. While it is still null, a mute click only swaps the icon.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set only by the completion listener. It stops show() from restarting playback and lets close
     * grant the reward.
     */
    private boolean isComplete;

    /**
     * Mute state before the current click. onClick reads it to choose the volume and icon, then
     * flips it last.
     */
    private boolean isSilence;

    private ImageView voiceView;

    private ImageView closeBtn;

    private String adTitle;

    private String adDetail;

    private String adDescribe;

    private VideoView videoView;

    private TextView countDownText;

    private float screenWith;

    private float screenHeight;

    private TimerHandler timerHandler;

    /**
     * Playback position in ms, saved by pause() while the video is unfinished and reset to 0 on
     * completion. It is the seek target after prepare and on resume.
     */
    private int currentPosition = 0;

    /**
     * Defaults to true when the extra is missing. When false, close finishes at once without the
     * dialog.
     */
    private boolean isNeedSecondDialog = true;

    /**
     * True while the second dialog is open. show() checks it so that a seek completing during the
     * dialog re-pauses playback.
     */
    private boolean isShowSecondDialog = false;

    private String jumpUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_dc);
        // Runs before the static display metrics are read below and before initView sizes views
        // through ViewCalculateUtil.
        UIUtils.getInstance(this);
        screenWith = UIUtils.sDisplayMetricsWidth;
        screenHeight = UIUtils.sDisplayMetricsHeight;
        orientation = DcAdService.getInstance().getOrientation();
        // Locks this screen to the orientation computed in DcAdService.onCreate.
        setRequestedOrientation(DcAdService.getInstance().getRequestedOrientation());
        Intent intent = getIntent();
        fileUri = intent.getData();
        adTitle = intent.getStringExtra("dc_ad_game_title");
        adDetail = intent.getStringExtra("dc_ad_game_detail");
        adDescribe = intent.getStringExtra("dc_ad_game_describe");
        isNeedSecondDialog = intent.getBooleanExtra("dc_ad_need_second_dialog", true);
        jumpUrl = intent.getStringExtra("dc_ad_jump_url");
        // initView needs the extras above already read, because it sets texts, the video URI and
        // the jump target.
        initView();
        addListener();
    }

    /**
     * Shared by onPause and the close button. After completion it keeps currentPosition at 0 and
     * only blackens the background.
     */
    private void pause(){
        if (videoView != null) {
            if (!isComplete) {
                currentPosition = videoView.getCurrentPosition();
            } else {
                videoView.setBackgroundColor(getResources().getColor(R.color.black));
            }
            videoView.pause();
            // timerHandler is created in initView before videoView is assigned, so it is non-null
            // whenever videoView is.
            timerHandler.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Runs after every seek completes. It seeds the countdown with the remaining whole seconds,
     * e.g. duration 30000 ms at position 12500 ms gives 17.
     */
    private void show(){
        if (videoView != null && !isComplete) {
            videoView.start();
            timerHandler.setTime((videoView.getDuration() - videoView.getCurrentPosition()) / 1000);
            timerHandler.start();
        }
        // Pauses again right after starting when the dialog is open, so a seek from onResume
        // cannot leave the video running under it.
        if (isShowSecondDialog){
            pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the player is prepared, this seek ends in show() through the seek-complete
        // listener, which resumes playback.
        videoView.seekTo(currentPosition);
    }

    private ImageView mDcAdVideoVoiceL;
    private TextView dcAdCountDownTextL;

    private void initView(){
        ConstraintLayout dcAdContent = findViewById(R.id.dc_ad_content);
        countDownText = findViewById(R.id.dc_ad_count_down_text_p);
        ViewCalculateUtil.setTextSize(countDownText, 30);
        ViewCalculateUtil.setViewLayoutParam(countDownText, -2, 81, 20, 0, 0, 20);
        ViewCalculateUtil.setViewPadding(countDownText, 0, 0, 22, 82);
        closeBtn = findViewById(R.id.dc_ad_cancel_p);
        ViewCalculateUtil.setViewLayoutParamWithHeight(closeBtn, 80);

        ImageView dcAdGameIconP = findViewById(R.id.dc_ad_game_icon_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameIconP, 192, 192, 133, 0, 46, 0);

        TextView dcAdGameTitleP = findViewById(R.id.dc_ad_game_title_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameTitleP, 15, 0, 33, 0);
        ViewCalculateUtil.setTextSize(dcAdGameTitleP, 50);
        dcAdGameTitleP.setText(adTitle);

        TextView dcAdGameDetailP = findViewById(R.id.dc_ad_game_detail_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameDetailP, 17, 0, 0, 0);
        ViewCalculateUtil.setTextSize(dcAdGameDetailP, 26);
        dcAdGameDetailP.setText(adDetail);

        voiceView = findViewById(R.id.dc_ad_video_voice_p);
        ViewCalculateUtil.setViewLayoutParam(voiceView, 44, 0, 44, 0);

        TextView ad_bottom_explain_p = findViewById(R.id.dc_ad_bottom_explain_p);
        ViewCalculateUtil.setViewLayoutParam(ad_bottom_explain_p, 500, 227, 77, 0, 0, 0);
        ViewCalculateUtil.setTextSize(ad_bottom_explain_p, 24);
        ad_bottom_explain_p.setText(adDescribe);

        mDcAdVideoVoiceL = findViewById(R.id.dc_ad_video_voice_l);
        mDcAdVideoVoiceL.setOnClickListener(this);
        ViewCalculateUtil.setViewLayoutParam(mDcAdVideoVoiceL, 78, 10, 0, 10, 0);

        ImageView mDCAdCancelL = findViewById(R.id.dc_ad_cancel_l);
        mDCAdCancelL.setOnClickListener(this);
        ViewCalculateUtil.setViewLayoutParam(mDCAdCancelL, 78, 10, 0, 0, 12);

        dcAdCountDownTextL = findViewById(R.id.dc_ad_count_down_text_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdCountDownTextL, 0, 0, 0, 0);
        ViewCalculateUtil.setTextSize(dcAdCountDownTextL, 30);

        ImageView dcAdGameBottomBgL = findViewById(R.id.dc_ad_game_bottom_bg_l);
        ViewCalculateUtil.setViewGroupLayoutParam(dcAdGameBottomBgL, 591, 72);

        ImageView dcAdGameIconL = findViewById(R.id.dc_ad_game_icon_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameIconL, 60, 0, 0, 12, 0);

        TextView dcAdGameTitleL = findViewById(R.id.dc_ad_game_title_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameTitleL, 0, 0, 10, 0);
        ViewCalculateUtil.setTextSize(dcAdGameTitleL, 28);
        dcAdGameTitleL.setText(adTitle);

        TextView dcAdGameDetailL = findViewById(R.id.dc_ad_game_detail_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameDetailL, 0, 0, 10, 0);
        ViewCalculateUtil.setTextSize(dcAdGameDetailL, 18);
        dcAdGameDetailL.setText(adDetail);

        Group groupL = findViewById(R.id.dc_ad_group_l);
        Group groupP = findViewById(R.id.dc_ad_group_p);
        // On each tick the remaining time is recomputed from the player instead of being
        // decremented, and both labels are updated even though only one group is visible. finished
        // is empty because the completion listener hides the labels.
        timerHandler = new TimerHandler(0L, new WeakReference<>(countDownText), new TimerHandler.CallBack() {
            @Override
            public void currentTime(long timer) {
                final long currentTimer = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
                timerHandler.setTime((int) currentTimer);
                countDownText.setText(MessageFormat.format("{0} seconds", currentTimer));
                dcAdCountDownTextL.setText(MessageFormat.format("{0} seconds", currentTimer));
            }

            @Override
            public void finished() {

            }
        });
        // Landscape uses a black background and the `_l` video view. Portrait uses white and sizes
        // a background view under the video.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dcAdContent.setBackgroundColor(getResources().getColor(R.color.black));
            videoView = findViewById(R.id.dc_ad_surface_view_l);
            groupL.setVisibility(View.VISIBLE);
            groupP.setVisibility(View.GONE);

        } else {
            dcAdContent.setBackgroundColor(getResources().getColor(R.color.white));
            videoView = findViewById(R.id.dc_ad_surface_view_p);
            View surfaceBgView = findViewById(R.id.dc_ad_surface_bg_view);
            // The background height is the screen height minus UIUtils.getHeight(584), applied in
            // pixels.
            int height = (int) (screenHeight - UIUtils.getUIUtils().getHeight(584));
            ViewCalculateUtil.setViewLayoutParamPX(surfaceBgView, (int) screenWith, height, 357, 0, 0, 0);

            groupL.setVisibility(View.GONE);
            groupP.setVisibility(View.VISIBLE);
        }
        videoView.setSoundEffectsEnabled(false);
        // Any playback error reports AD_SHOW_FAIL, which also clears DcAdService's busy state, and
        // closes the screen.
        videoView.setOnErrorListener((mp, what, extra) -> {
            DcAdService.getInstance().onComplete(false, AdShowStatus.AD_SHOW_FAIL);
            finish();
            return false;
        });
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            setVideoViewWithandHeight(mp.getVideoWidth(), mp.getVideoHeight());
            // This listener is what starts playback, so the seek on the next line begins the
            // video.
            mp.setOnSeekCompleteListener(mp1 -> show());
            videoView.seekTo(currentPosition);
        });
        // Hides both countdown labels and resets the position so that later pauses do not save it.
        videoView.setOnCompletionListener(mp -> {
            isComplete = true;
            timerHandler.cancel();
            currentPosition = 0;
            countDownText.setVisibility(View.INVISIBLE);
            dcAdCountDownTextL.setVisibility(View.INVISIBLE);
        });
        videoView.setVideoURI(fileUri);
        // An empty or null jumpUrl does nothing. Failures such as no app handling ACTION_VIEW for
        // the URI are swallowed, so the ad keeps running.
        findViewById(R.id.dc_ad_click_view).setOnClickListener(v -> {
            if (TextUtils.isEmpty(jumpUrl)) {
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(jumpUrl));
                startActivity(intent);
            } catch (Exception ignore) {
                //ignore
            }
        });
    }

    /**
     * Keeps the video's aspect ratio inside the view's current bounds by shrinking one side. For
     * example, a 1920x1080 video in a 1080x1920 view gives ratio 0.5625 against 1.778, so height
     * becomes 1080*0.5625 = 607. A 720x1280 video in a 1920x1080 view gives width 1080/1.778 =
     * 607.
     */
    private void setVideoViewWithandHeight(int currentVideoWidth, int currentVideoHeight) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        float heightFloat = (float) currentVideoHeight / currentVideoWidth;
        float videoHW = (float) videoView.getHeight() / videoView.getWidth();
        if (heightFloat > videoHW) {
            lp.width = (int) ((float) videoView.getHeight() / heightFloat);
        } else {
            lp.height = (int) ((float) videoView.getWidth() * heightFloat);
        }
        videoView.setLayoutParams(lp);
    }

    private void addListener() {
        closeBtn.setOnClickListener(this);
        voiceView.setOnClickListener(this);
    }

    /**
     * Close pauses first so the video and countdown stop while the result is decided or the dialog
     * is shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dc_ad_cancel_l || id == R.id.dc_ad_cancel_p){
            pause();
            // Non-reward ads close with isSuccess true but AD_CLOSE_WITHOUT_REWARD.
            if (!isNeedSecondDialog){
                DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITHOUT_REWARD);
                finish();
            }else {
                if (isComplete) {
                    DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITH_REWARD);
                    finish();
                } else {
                    // The callback given to AdSecondDialog clears the flag and calls show(), which
                    // resumes from the saved position.
                    isShowSecondDialog = true;
                    new AdSecondDialog(this, () -> {
                        isShowSecondDialog = false;
                        show();
                    }).show();
                }
            }
        } else if (id == R.id.dc_ad_video_voice_l || id == R.id.dc_ad_video_voice_p) {
            if (mediaPlayer != null) {
                if (isSilence) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                } else {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                }
            }
            // Only the icon of the visible orientation is changed. The branch reads the mute state
            // before it is flipped.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isSilence) {
                    voiceView.setImageResource(R.drawable.dc_ad_voice_open);
                } else {
                    voiceView.setImageResource(R.drawable.dc_ad_voice_close);
                }
            } else {
                if (isSilence) {
                    mDcAdVideoVoiceL.setImageResource(R.drawable.dc_ad_voice_open_l);
                } else {
                    mDcAdVideoVoiceL.setImageResource(R.drawable.dc_ad_voice_close_l);
                }
            }
            isSilence = !isSilence;
        }

    }

    /**
     * Empty override, so Back never leaves the ad and only the close button ends it.
     */
    @Override
    public void onBackPressed() {

    }
}

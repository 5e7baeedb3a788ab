/*
 * Builds a compound input row from an inflated layout: a left icon, an EditText, an optional right
 * icon, a clear button and an optional send-code label with a countdown. The constructor reads
 * styled attributes into fields, then init() wires the views, and rightIconType chooses the
 * behavior: 1 and 2 toggle password masking through the right icon, 3 shows the clear button while
 * text is present, and 4 masks the text and blocks the selection menu. A CountdownHandler listener
 * rewrites the send-code label and keeps timeCount current. The text, timeCount and icon state go
 * into an EditerIconBean on save and are applied again shortly after restore.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.bean.EditerIconBean;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.lang.ref.WeakReference;

/**
 * TextWatcher is implemented so the view can watch its own EditText, which init() registers.
 */
public class EditerIconView extends LinearLayout implements TextWatcher {

    private ImageView leftIcon;
    private ImageView rightIcon;
    //生成验证码
    private TextView rightTextView;
    private EditText editText;
    /**
     * Seconds left on the send-code countdown; 0 when idle, and saved with the instance state.
     */
    private long timeCount;
    private CountdownHandler countDownHandler;
    private String sendCodeText;
    private ImageView clearIcon;
    private String sendCodeTimeFormat;
    /**
     * When false, onTextChanged stops toggling the clear button; changed only through
     * setEditViewCanEdit.
     */
    private boolean editable = true;

    public static final int defaultLeftIconRes = R.mipmap.sdk_mobile;
    public static final int defaultHintColor = R.color.color_d1d1d5;
    public static final int defaultTextColor = R.color.color_383838;

    private final int leftIconRes;
    private final int hintRes;
    private final int textColorRes;
    private final int hintColorRes;
    /**
     * Not final because onRightIconClick flips it between 1 and 2. Any value from 1 to 4 has its
     * own behavior; others only get the default eye image, with the right icon hidden.
     */
    private int rightIconType;

    private final int maxLength;
    private final boolean rightTextVisible;
    private final int leftIconWidth;
    private final int leftIconHeight;
    private final int inputType;

    public EditerIconView(Context context) {
        this(context, null);
    }

    public EditerIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditerIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.editext_icon_view, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditerIconView);
        leftIconRes = typedArray.getResourceId(R.styleable.EditerIconView_left_icon, defaultLeftIconRes);
        hintRes = typedArray.getResourceId(R.styleable.EditerIconView_editer_hint, 0);
        textColorRes = typedArray.getResourceId(R.styleable.EditerIconView_editer_color, defaultTextColor);
        hintColorRes = typedArray.getResourceId(R.styleable.EditerIconView_editer_hint_color, defaultHintColor);
        rightIconType = typedArray.getInt(R.styleable.EditerIconView_right_icon_type, 0);
        // A maxLength of 0 or less adds no length filter in init().
        maxLength = typedArray.getInt(R.styleable.EditerIconView_text_maxlength, 60);
        rightTextVisible = typedArray.getBoolean(R.styleable.EditerIconView_right_text_visibility, false);
        leftIconWidth = typedArray.getInteger(R.styleable.EditerIconView_left_icon_width, 30);
        leftIconHeight = typedArray.getInteger(R.styleable.EditerIconView_left_icon_height, 40);
        // 1 selects a numeric keyboard and any other value plain text; for types 1, 2 and 4,
        // setRightIcon replaces this afterwards.
        inputType = typedArray.getInteger(R.styleable.EditerIconView_right_text_inputtype, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        ViewCalculateUtil.setViewLinearLayoutParam(findViewById(R.id.editext_icon_view_content), ViewGroup.LayoutParams.MATCH_PARENT, 71, 0, 0, 37, 39);
        leftIcon = findViewById(R.id.view_edi_icon);
        leftIcon.setImageResource(leftIconRes);
        ViewCalculateUtil.setViewLayoutParam(leftIcon, leftIconWidth, leftIconHeight, 0, 0, 35, 0);

        rightIcon = findViewById(R.id.view_edi_eye_icon);
        ViewCalculateUtil.setViewPadding(rightIcon, 10);
        ViewCalculateUtil.setViewLayoutParam(rightIcon, 59, 45, 0, 0, 0, 25);

        clearIcon = findViewById(R.id.view_edi_eye_icon1);
        ViewCalculateUtil.setViewLayoutParam(clearIcon, 40, 0, 0, 0, 33);
        ViewCalculateUtil.setViewPadding(clearIcon, 10);

        rightTextView = findViewById(R.id.view_edi_code_tv);
        sendCodeText = PrivenixSdk.getInstance().getString(R.string.sdk_send_code);
        // Must come after sendCodeText is loaded, since resetSendCodeText underlines that string.
        resetSendCodeText();
        ViewCalculateUtil.setViewLayoutParam(rightTextView, 0, 0, 0, 23);
        ViewCalculateUtil.setTextSize(rightTextView, 28);
        rightTextView.setVisibility(rightTextVisible ? VISIBLE : GONE);
        sendCodeTimeFormat = PrivenixSdk.getInstance().getString(R.string.sdk_send_code_time);
        editText = findViewById(R.id.view_editext_et);
        editText.setMinWidth(UIUtils.getUIUtils().getWidth(100));
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ViewCalculateUtil.setViewLayoutParam(editText, 0, 0, 26, 0);
        ViewCalculateUtil.setTextSize(editText, 28);
        // A resource id of 0 means the attribute was absent, so the layout's own hint is kept.
        if (hintRes > 0) {
            editText.setHint(hintRes);
        }
        editText.setHintTextColor(getContext().getResources().getColor(hintColorRes));
        editText.setTextColor(getContext().getResources().getColor(textColorRes));
        editText.addTextChangedListener(this);

        // Only the two password toggle types show the right icon.
        rightIcon.setVisibility((rightIconType == 1 || rightIconType == 2) ? VISIBLE : GONE);
        rightIcon.setOnClickListener(view ->onRightIconClick(view));
        clearIcon.setOnClickListener(view ->onClearClick(view));
        // Runs before setRightIcon below, so for types 1, 2 and 4 this choice is replaced by a
        // password input type.
        if (inputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Returning false from onCreateActionMode cancels the selection action mode, so type 4
        // shows no copy or paste menu.
        if (rightIconType == 4) {
            //禁止粘贴相关
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });
        }
        setRightIcon(rightIconType);
        // The handler holds the label only through a WeakReference. The listener stores each
        // remaining second in timeCount and shows it with sendCodeTimeFormat; on finish it
        // restores the underlined send-code text and sets timeCount back to 0.
        countDownHandler = new CountdownHandler(60, new WeakReference<>(rightTextView), new CountdownHandler.CountdownListener() {
            @Override
            public void finished() {
                resetSendCodeText();
                timeCount = 0;
            }

            @Override
            public void currentTime(long time) {
                timeCount = time;
                rightTextView.setText(String.format(sendCodeTimeFormat, time));
            }
        });
        // Applied last, this replaces any filters on the EditText.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * Flips between masked (1) and shown (2); other types keep their value, and setRightIcon just
     * applies them again.
     */
    private void onRightIconClick(View view) {
        if (rightIconType == 1) {
            rightIconType = 2;
        } else if (rightIconType == 2) {
            rightIconType = 1;
        }
        setRightIcon(rightIconType);
    }


    /**
     * Hiding the button here also covers a read-only view, where onTextChanged returns before
     * touching it.
     */
    private void onClearClick(View view) {
        editText.setText("");
        clearIcon.setVisibility(GONE);
    }

    public TextView getRightTv() {
        return rightTextView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A read-only view never shows the clear button, so text set through setEditText does not
        // reveal it.
        if(!editable){
            return;
        }
        if (rightIconType == 3) {
            clearIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Re-enables the label that startCountDown disabled and underlines the whole send-code text.
     */
    private void resetSendCodeText() {
        rightTextView.setEnabled(true);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sendCodeText);
        spannableStringBuilder.setSpan(new UnderlineSpan(), 0, sendCodeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rightTextView.setText(spannableStringBuilder);
    }

    /**
     * Maps the type to an eye image and an input type. 1 masks the text and shows the closed-eye
     * image, and 2 shows the text with the open-eye image. 4 masks the text but keeps the default
     * image, and any other value only sets the image. The cursor then moves to the end of the
     * text.
     */
    public void setRightIcon(int rightIconType) {
        int resId = R.mipmap.sdk_eyes;
        if (rightIconType == 1) {
            resId = R.mipmap.sdk_neyes;
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (rightIconType == 2) {
            resId = R.mipmap.sdk_eyes;
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (rightIconType == 4) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        rightIcon.setImageResource(resId);
        editText.setSelection(editText.getText().length());
    }

    public String getEdiTextString() {
        return editText.getText().toString();
    }

    /**
     * Disables the label until the finished callback re-enables it through resetSendCodeText.
     * Message code 17 must match the one removed in onDetachedFromWindow.
     */
    public void startCountDown(int time) {
        timeCount = time;
        rightTextView.setEnabled(false);
        countDownHandler.setTime(time);
        countDownHandler.sendEmptyMessage(17);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from saveState; the wrapped parent state is passed to super
        // first.
        EditerIconBean editerViewBean = (EditerIconBean) state;
        super.onRestoreInstanceState(editerViewBean.parcelable);
        // Applies the saved fields 20 ms later on the UI thread rather than inline.
        postDelayed(() -> restoreState(editerViewBean), 20);
    }

    private void restoreState(EditerIconBean editerViewBean) {
        editText.setText(editerViewBean.editerText);
        editText.setSelection(editerViewBean.editerText.length());
        rightIcon.setVisibility(editerViewBean.rightIconVisibility);
        setRightIcon(editerViewBean.rightIconType);
        // Whole seconds elapsed since saving are subtracted. With 45 s saved and 12,500 ms
        // elapsed, 45 - 12 = 33, so the countdown restarts at 33. With 50 s elapsed the result is
        // -5, so the label is reset instead.
        long lastTime = System.currentTimeMillis() - editerViewBean.restoreTime;
        timeCount = editerViewBean.timeCount - lastTime / 1000;
        if (timeCount > 0) {
            rightTextView.setText(String.format(sendCodeTimeFormat, timeCount));
            startCountDown((int) timeCount);
        } else {
            resetSendCodeText();
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return saveState();
    }

    /**
     * Stamps the current time so restoreState can subtract the time spent away.
     */
    protected EditerIconBean saveState() {
        Parcelable parcelable = super.onSaveInstanceState();
        long nowTime = System.currentTimeMillis();
        return new EditerIconBean(editText.getText().toString(), timeCount, rightIcon.getVisibility(), rightIconType, nowTime, parcelable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending countdown message so the handler stops updating the label after detach.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(17);
        }
    }

    public void setEditText(String editText) {
        // Null or empty text is ignored, so this method cannot clear the field.
        if(TextUtils.isEmpty(editText)){
            return;
        }
        this.editText.setText(editText);
        // The cursor moves to the end only while the view is editable and the text fits maxLength;
        // with maxLength 0 or less it never moves here.
        if (editable&&maxLength >= editText.length()) {
            this.editText.setSelection(this.editText.getText().length());
        }
    }

    /**
     * Each call hides the clear button, and disabling also hides the right icon; enabling does not
     * show that icon again.
     */
    public void setEditViewCanEdit(boolean canEdit) {
       this.editable = canEdit;
        editText.setFocusable(canEdit);
        editText.setCursorVisible(canEdit);
        editText.setEnabled(canEdit);
        editText.setLongClickable(canEdit);
        editText.setFocusableInTouchMode(canEdit);
        clearIcon.setVisibility(INVISIBLE);
        if(!canEdit){
            rightIcon.setVisibility(GONE);
        }
    }

    public void setHint(int res) {
        editText.setHint(PrivenixSdk.getInstance().getString(res));
    }

    public void setLeftIconRes(int res) {
        leftIcon.setImageResource(res);
    }

    /**
     * Replaces the filters with a fixed 60-character limit, whatever maxLength was.
     */
    public void setEditTextInputType(int type) {
        editText.setInputType(type);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }
}

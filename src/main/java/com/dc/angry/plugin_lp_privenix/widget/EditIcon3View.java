/*
 * Builds an input row from an inflated layout with an optional left icon, an EditText, a clear
 * icon, a password eye icon and a send-code label with a countdown. Styled attributes, including
 * an optional hint colour, are read in the constructor before init() finds and wires the subviews.
 * rightIconType decides clear or eye behaviour, flips on each eye tap, and in password mode is
 * paired with a reset to the default typeface. The text, remaining seconds, mode and a timestamp
 * are saved in an EditerIconBean. They are reapplied after a short delay, and the countdown
 * resumes minus the time spent away.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.bean.EditerIconBean;
import com.dc.angry.widget.DCConstraintLayout;

import java.lang.ref.WeakReference;

/**
 * Registered as a watcher on its own EditText; only onTextChanged does work, the other two
 * callbacks are empty.
 */
public class EditIcon3View extends DCConstraintLayout implements TextWatcher {
    /**
     * Values come from the right_icon_format attribute, defaulting to TYPE_CLEAR; the two eye
     * values are swapped by togglePasswordVisible.
     */
    public static final int TYPE_CLEAR = 3;
    public static final int TYPE_EYE_SHOW = 4;
    public static final int TYPE_EYE_HIDE = 5;

    private EditText editText;
    private ImageView leftIconView;
    private ImageView clearIconView;
    private ImageView eyeIconView;
    private TextView sendCodeView;
    private CountdownHandler countdownTimer;

    private boolean editable = true;
    private int leftIconRes, hintRes;
    private int rightIconType;
    private boolean rightIconVisible;
    // 编辑框提示色
    private int hintColorRes;
    // 输入框的显示最大长度
    private int maxLength;
    private String countdownFormat;
    private boolean rightTextVisible;
    private int rightTextInputType;
    /**
     * Remaining countdown seconds: updated per tick, 0 after finishing, and saved so the countdown
     * can resume after restore.
     */
    private long timeCount;

    @Override
    protected Parcelable onSaveInstanceState() {
        return buildState();
    }

    public EditIcon3View(Context context) {
        this(context, null);
    }

    public EditIcon3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditIcon3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.editext_icon3_view, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditIcon3View);
        leftIconRes = typedArray.getResourceId(R.styleable.EditIcon3View_left_icon, 0);
        hintRes = typedArray.getResourceId(R.styleable.EditIcon3View_edit_hint, 0);
        rightIconType = typedArray.getInt(R.styleable.EditIcon3View_right_icon_format, 3);
        rightIconVisible = typedArray.getBoolean(R.styleable.EditIcon3View_right_icon_visibility, false);
        // Stays 0 when the attribute is absent, and init() only applies a positive id.
        hintColorRes = typedArray.getResourceId(R.styleable.EditIcon3View_editer_hint_color, 0);
        maxLength = typedArray.getInt(R.styleable.EditIcon3View_text_maxlength, 0);
        rightTextVisible = typedArray.getBoolean(R.styleable.EditIcon3View_right_text_visibility, false);
        rightTextInputType = typedArray.getInteger(R.styleable.EditIcon3View_right_text_input_type, 0);
        typedArray.recycle();

        init();
    }

    private void init() {
        leftIconView = findViewById(R.id.edit_text2_left_icon);
        editText = findViewById(R.id.edit_text2_et);
        sendCodeView = findViewById(R.id.edit_text2_send_code);
        // Stops the keyboard from opening a full-screen extract editor, so the field stays in view
        // in landscape.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.addTextChangedListener(this);
        clearIconView = findViewById(R.id.edit_text2_right_icon);
        eyeIconView = findViewById(R.id.edit_text2_right_icon1);

        if (leftIconRes > 0) {
            leftIconView.setImageResource(leftIconRes);
        }
        if (hintRes > 0) {
            editText.setHint(hintRes);
        }
        if (hintColorRes > 0) {
            // The hint colour resource is resolved through this view's resources, unlike the
            // strings that come from PrivenixSdk.
            editText.setHintTextColor(getResources().getColor(hintColorRes));
        }

        sendCodeView.setVisibility(rightTextVisible ? View.VISIBLE : View.GONE);
        countdownFormat = PrivenixSdk.getInstance().getString(R.string.sdk_send_code_time);

        clearIconView.setOnClickListener(v -> clearText(v));

        // Only 1 selects numeric input. This base type is later overwritten by
        // setRightIconResForType in either eye mode.
        if (rightTextInputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        clearIconView.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);
        eyeIconView.setOnClickListener(v -> togglePasswordVisible(v));
        setRightIconResForType(rightIconType);

        // A positive maxLength installs a single length filter; setEditTextInputType replaces it
        // with a 60-character one.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // currentTime mirrors each tick into timeCount and the label; finished re-enables the
        // label, restores its send text and zeroes timeCount.
        countdownTimer = new CountdownHandler(60L, new WeakReference<>(sendCodeView), new CountdownHandler.CountdownListener() {
            @Override
            public void finished() {
                sendCodeView.setEnabled(true);
                sendCodeView.setText(R.string.sdk_send_capter);
                timeCount = 0;
            }

            @Override
            public void currentTime(long time) {
                timeCount = time;
                sendCodeView.setText(String.format(countdownFormat, time));
            }
        });
    }

    private void clearText(View v) {
        // Clearing only happens in clear mode; eye modes ignore taps on this icon.
        if (rightIconType == TYPE_CLEAR) {
            editText.setText("");
            clearIconView.setVisibility(View.GONE);
        }
    }

    private void togglePasswordVisible(View v) {
        // Each tap swaps icon, input type and rightIconType as one step, so they never disagree;
        // in clear mode nothing but the cursor move runs.
        if (rightIconType == TYPE_EYE_HIDE) {
            eyeIconView.setImageResource(R.mipmap.sdk_eyes_wsy);
            //明文
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            rightIconType = TYPE_EYE_SHOW;
        } else if (rightIconType == TYPE_EYE_SHOW) {
            eyeIconView.setImageResource(R.mipmap.sdk_neyes_wsy);
            //密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Setting a password input type switches the EditText to a monospace typeface, so the
            // default typeface is applied again afterwards.
            editText.setTypeface(Typeface.DEFAULT);
            rightIconType = TYPE_EYE_HIDE;
        }
        // Puts the cursor after the last character, since the input type change can move it.
        editText.setSelection(editText.getText().length());
    }

    /**
     * The eye icon is always hidden here; when editing is off the clear icon is hidden as well and
     * onTextChanged no longer reshows it.
     */
    public void setEditTextEditable(boolean editable) {
        this.editable = editable;
        editText.setFocusable(editable);
        editText.setCursorVisible(editable);
        editText.setLongClickable(editable);
        editText.setFocusableInTouchMode(editable);
        eyeIconView.setVisibility(View.GONE);

        if (!editable) {
            clearIconView.setVisibility(View.GONE);
        }
    }

    public void hideRightIcon() {
        eyeIconView.setVisibility(View.GONE);
        eyeIconView.setClickable(false);
    }

    /**
     * Applies a right-icon mode's look; types other than 3, 4 and 5 fall through untouched. Eye
     * modes hide the clear icon and block the selection menu.
     */
    private void setRightIconResForType(int type) {
        if (type == TYPE_CLEAR) {
            clearIconView.setImageResource(R.mipmap.btn_close_wsy);
            eyeIconView.setVisibility(View.GONE);
        } else {
            if (type == TYPE_EYE_HIDE) {
                //密码
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Same typeface reset as in togglePasswordVisible, needed because setInputType
                // with a password variation picks monospace.
                editText.setTypeface(Typeface.DEFAULT);

                eyeIconView.setImageResource(R.mipmap.sdk_neyes_wsy);
                clearIconView.setVisibility(View.GONE);
                disableSelectionActionMode();
            } else if (type == TYPE_EYE_SHOW) {
                //明文
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeIconView.setImageResource(R.mipmap.sdk_eyes_wsy);
                clearIconView.setVisibility(View.GONE);
                disableSelectionActionMode();
            }
        }
    }

    public void disableSelectionActionMode() {
        // With onCreateActionMode returning false no action mode starts, so text selection shows
        // no copy, cut or paste menu.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editable) {
            return;
        }
        // Only in clear mode without the send-code label does the clear icon track the text:
        // visible for one or more characters, gone when empty.
        if (rightIconType == TYPE_CLEAR && !rightTextVisible) {
            clearIconView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setLeftIconRes(int leftIconRes) {
        leftIconView.setImageResource(leftIconRes);
    }

    public void setHint(int hintRes) {
        // The hint string is looked up through the PrivenixSdk singleton rather than this view's
        // context.
        editText.setHint(PrivenixSdk.getInstance().getString(hintRes));
    }

    public void setEditTextInputType(int inputType) {
        editText.setInputType(inputType);
        // Overrides any attribute maxLength with a fixed 60-character limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }

    protected EditerIconBean buildState() {
        Parcelable parcelable = super.onSaveInstanceState();
        long currentTime = System.currentTimeMillis();
        // The parent's saved state rides inside the bean together with the text, seconds left,
        // label visibility, mode and save time in milliseconds.
        EditerIconBean state = new EditerIconBean(editText.getText().toString(), timeCount, sendCodeView.getVisibility(), rightIconType, currentTime, parcelable);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the bean from buildState is accepted; another Parcelable type throws
        // ClassCastException here.
        EditerIconBean customState = (EditerIconBean) state;
        super.onRestoreInstanceState(customState.parcelable);
        // Parent state is restored immediately; the bean's fields are applied 20 ms later via the
        // message queue.
        postDelayed(() -> restoreState(customState), 20);
    }

    private void restoreState(EditerIconBean state) {
        editText.setText(state.editerText);
        editText.setSelection(state.editerText.length());
        clearIconView.setVisibility(state.rightIconVisibility);
        setRightIconResForType(state.rightIconType);
        // Example: 30 seconds saved and 4,900 ms away gives 4 whole seconds by integer division,
        // leaving 26; if the gap exceeds the saved seconds nothing restarts.
        long elapsedTime = System.currentTimeMillis() - state.restoreTime;
        timeCount = state.timeCount - elapsedTime / 1000;
        if (timeCount > 0) {
            sendCodeView.setText(String.format(countdownFormat, timeCount));
            startCountdown((int) timeCount);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            // Removing the queued tick halts the countdown once the view is detached.
            countdownTimer.removeMessages(17);
        }
    }

    public void startCountdown(int secondCount) {
        timeCount = secondCount;
        sendCodeView.setEnabled(false);
        countdownTimer.setTime(secondCount);
        countdownTimer.sendEmptyMessage(17);
    }

    public void setEditTextStr(String text) {
        // Empty or null input is skipped, so this never clears the field.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        editText.setText(text);
        editText.setSelection(text.length());
    }

    public View getRightBtn() {
        return sendCodeView;
    }

    public String getEdiTextString() {
        return editText.getText().toString();
    }
}

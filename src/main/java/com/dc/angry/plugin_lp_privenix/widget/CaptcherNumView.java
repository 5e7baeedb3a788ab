package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框：输满 6 位数字时回调输入的验证码
 */
public class CaptcherNumView extends EditText {
    private static final int CODE_LENGTH = 6;
    private OnCaptcherListener listener;

    public CaptcherNumView(Context context) {
        this(context, null);
    }

    public CaptcherNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCaptcher(s.toString());
                }
            }
        });
    }

    public void setOnCaptcherListener(OnCaptcherListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        setText("");
    }

    public interface OnCaptcherListener {
        void onCaptcher(String captcha);
    }
}

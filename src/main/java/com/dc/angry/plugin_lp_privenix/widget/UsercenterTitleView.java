/*
 * Builds a page title bar from an inflated layout: a back icon laid out with the cutout height
 * from PrivenixSdk, a status view sized to the system bar height, and a title text. The title
 * resource comes from styled attributes and is resolved through PrivenixSdk, as are later
 * setTitle(int) calls. Setters let callers hide the back icon while keeping its space, swap its
 * image, replace the title and collapse the status view.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class UsercenterTitleView extends ConstraintLayout {
    private boolean leftIconVisible;
    private int titleRes;
    private TextView titleView;
    private ImageView backIcon;
    private View statusView;

    public UsercenterTitleView(Context context) {
        this(context, null);
    }

    public UsercenterTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsercenterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UsercenterTitleView);
        leftIconVisible = typedArray.getBoolean(R.styleable.UsercenterTitleView_left_icon_visibility, true);
        titleRes = typedArray.getResourceId(R.styleable.UsercenterTitleView_title_text, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        backIcon = findViewById(R.id.view_back);
        // The cutout height is passed to the layout helper as an extra argument with the back
        // icon's sizes.
        int stateHeight = PrivenixSdk.getInstance().getCutoutHeight();
        ViewCalculateUtil.setViewLayoutParam(backIcon, 80,59,0,0,14,0,stateHeight);
        ViewCalculateUtil.setViewPadding(backIcon,0,0,20,40);
        statusView = findViewById(R.id.view_status);
        // The status view takes the system bar height reported for this context.
        int systemHeight = (UIUtils.getUIUtils().getSystemBarHeight(getContext()));
        ViewCalculateUtil.setViewGroupLayoutParam(statusView,-1,systemHeight);
        titleView = findViewById(R.id.view_title);
        // The title resource is always resolved here, including when the attribute was absent and
        // titleRes is 0.
        titleView.setText(PrivenixSdk.getInstance().getString(titleRes));
        ViewCalculateUtil.setTextSize(titleView, 38);
        ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
    }

    /**
     * INVISIBLE rather than GONE, so the icon still takes its space.
     */
    public void setLeftIconIsVisibility(boolean isVisibility) {
        backIcon.setVisibility(isVisibility ? VISIBLE : INVISIBLE);
    }

    public void setLeftIconImage(int res){
        backIcon.setImageResource(res);
    }

    public void setTitle(int titleRes) {
        setTitle(PrivenixSdk.getInstance().getString(titleRes));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * GONE removes the status view from layout, so the bar no longer reserves the system bar
     * height.
     */
    public void setStatusBarVisibility(boolean isVisibility){
        if(isVisibility){
            statusView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }
}

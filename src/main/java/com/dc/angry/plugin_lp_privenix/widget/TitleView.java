/*
 * Builds a dialog title bar from an inflated layout with a back icon, a delete icon, a title text
 * and a logo image, set up from styled attributes. A hidden back icon becomes INVISIBLE and keeps
 * its space, while a hidden delete icon becomes GONE. Turning on the title icon hides the text and
 * shows the logo, whose size and top margin depend on iconSize and topMargin.
 */
package com.dc.angry.plugin_lp_privenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class TitleView extends LinearLayout {
    private int titleRes;
    private TextView titleView;
    private ImageView deleteIcon;
    private ImageView backIcon;
    private View backContainer;
    private View deleteContainer;
    private boolean rightIconIsShow;
    private boolean leftIconVisible;
    private boolean titleIconVisible;
    private int iconSize;
    private int topMargin ;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_title_view, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        titleRes = typedArray.getResourceId(R.styleable.TitleView_title_string, 0);
        leftIconVisible = typedArray.getBoolean(R.styleable.TitleView_left_icon_visibility, false);
        rightIconIsShow = typedArray.getBoolean(R.styleable.TitleView_right_icon_visibility, false);
        titleIconVisible = typedArray.getBoolean(R.styleable.TitleView_title_icon_visibility, false);
        // 0 picks the smaller logo size in init(), and any other value picks the larger one.
        iconSize = typedArray.getInteger(R.styleable.TitleView_title_icon_type, 0);
        // A value of 0 or less falls back to a default top margin in init().
        topMargin = typedArray.getInteger(R.styleable.TitleView_logo_margin_top, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        backIcon = findViewById(R.id.title_back_iv);
        ViewCalculateUtil.setViewLayoutParam(backIcon, 12, 19, 30, 0, 18, 0);
        backContainer = findViewById(R.id.comm_back);
        ViewCalculateUtil.setViewGroupLayoutParam(backContainer,48,48);
        deleteIcon = findViewById(R.id.title_delete_iv);
        titleView = findViewById(R.id.title_tv);
        ViewCalculateUtil.setTextSize(titleView,34);
        ViewCalculateUtil.setViewLayoutParam(titleView, 0,-2,30,0,0,0);
        ImageView titleIcon = findViewById(R.id.title_icon_iv);
        // INVISIBLE rather than GONE, so the back icon's space stays reserved.
        backIcon.setVisibility(leftIconVisible ? VISIBLE : INVISIBLE);
        deleteIcon.setVisibility(rightIconIsShow ? VISIBLE : GONE);
        // The logo replaces the title text; the text is hidden before the logo is shown below.
        if(titleIconVisible){
            titleView.setVisibility(GONE);
        }
        ViewCalculateUtil.setViewLayoutParam(deleteIcon, 18, 20, 0, 0, 0, 22);
        deleteContainer = findViewById(R.id.comm_delete);
        ViewCalculateUtil.setViewGroupLayoutParam(deleteContainer, 62, 40);
        titleIcon.setVisibility(titleIconVisible ? VISIBLE : GONE);

        // 0 means no title attribute was given, so the layout's text stays.
        if (titleRes > 0) {
            titleView.setText(titleRes);
        }
        // Size 0 uses 230 by 74 with a default margin of 37, and other sizes use 270 by 86 with
        // 31. A positive topMargin replaces either default.
        if(iconSize == 0){
            ViewCalculateUtil.setViewLayoutParam(titleIcon, 230, 74,topMargin > 0?topMargin:37,0,0,0);
        } else {
            ViewCalculateUtil.setViewLayoutParam(titleIcon, 270, 86,topMargin > 0?topMargin:31,0,0,0);
        }
    }

    public void setLeftIconIsVisibility(boolean isVisibility) {
        backIcon.setVisibility(isVisibility ? VISIBLE : INVISIBLE);
    }

    public void setRightIconIsVisibility(boolean isVisibility) {
        deleteIcon.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    /**
     * Resolves the string through PrivenixSdk rather than this view's context.
     */
    public void setTitle(int titleRes) {
        setTitle(PrivenixSdk.getInstance().getString(titleRes));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}

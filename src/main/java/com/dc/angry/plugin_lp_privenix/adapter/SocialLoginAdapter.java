/*
 * Binds SocialLoginBean entries to fixed-size social login rows, each showing the entry's icon and
 * email text. The text size depends on the current language. Tapping a row passes its bean to the
 * Action1 callback through a debounced click listener. The callback is final, so either every row
 * gets that listener or none does.
 */
package com.dc.angry.plugin_lp_privenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

public class SocialLoginAdapter extends BaseRecyclerAdapter<SocialLoginBean> {
    private final Action1<SocialLoginBean> callback;

    private boolean autoLogin = false;

    public SocialLoginAdapter(Context mContext, List<SocialLoginBean> datas, int layoutResId, Action1<SocialLoginBean> callback) {
        super(mContext, datas, layoutResId);
        this.callback = callback;
    }

    /**
     * Uses the item_social_login_view layout instead of a caller-supplied one.
     */
    public SocialLoginAdapter(Context mContext, List<SocialLoginBean> datas, Action1<SocialLoginBean> callback, boolean autoLogin) {
        this(mContext, datas, R.layout.item_social_login_view, callback);
        this.autoLogin = autoLogin;
    }

    @Override
    public void convert(final ItemViewHolder holder, SocialLoginBean data) {
        View root = holder.getView(R.id.item_social_cl);
        // Every row is sized to 240 by 60 units before binding, whatever the text length.
        ViewCalculateUtil.setViewGroupLayoutParam(root, 240, 60);

        ImageView iv = (ImageView) holder.getView(R.id.item_social_iv);
        iv.setImageResource(data.sociaIconRes);

        ViewCalculateUtil.setViewLayoutParam(iv, 27, 0,0,12,0);

        TextView tv = (TextView) holder.getView(R.id.item_social_tv);
        ViewCalculateUtil.setViewLayoutParam(tv, 0, 0,12, 0);
        ViewCalculateUtil.setViewPadding(tv, 0, 0, 0,12);

        // Thai text is set to 16, Arabic to 15, and any other language to 20. The language code is
        // matched exactly against "th" and "ar".
        String language = LocaleUtil.getLanguage();
        if ("th".equals(language)) {
            //设置泰语字体大小
            ViewCalculateUtil.setTextSize(tv, 16);
        } else if ("ar".equals(language)) {
            ViewCalculateUtil.setTextSize(tv, 15);
        } else {
            ViewCalculateUtil.setTextSize(tv, 20);
        }
        tv.setText(data.email);
        root.setBackgroundResource(R.drawable.bg_quick_login);
        tv.setTextColor(mContext.getResources().getColor(R.color.color_black));

        // With a null callback, the rows are shown but no click listener is attached.
        if (callback == null) return;

        root.setOnClickListener(new DebouncedClickListener(null, null) {
            @Override
            public void onDebouncedClick(View v) {
                // The bean bound to this row is captured, so the callback gets the item shown when
                // the row was bound.
                callback.call(data);
            }
        });
    }
}

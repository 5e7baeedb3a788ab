/*
 * Binds UsercenterRvBean items to CommItemView rows. Each row gets a left icon, a title, a right
 * text shown either as a red-point label or as optionally clickable text, a right icon, and a
 * visibility. A right-hand divider line is shown only in landscape and only at even layout
 * positions. The orientation is fixed when the adapter is constructed.
 */
package com.dc.angry.plugin_lp_privenix.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.plugin_lp_privenix.widget.CommItemView;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

public class UserCenterAdapter extends BaseRecyclerAdapter<UsercenterRvBean> {


    private final int orientation;

    public UserCenterAdapter(Context mContext, List<UsercenterRvBean> datas, int layoutResId, int orientation) {
        super(mContext, datas, layoutResId);
        this.orientation = orientation;
    }

    @Override
    public void convert(final ItemViewHolder holder, UsercenterRvBean data) {
        CommItemView commItemView = (CommItemView) holder.getView(R.id.item_usercenter_rvciv);
        //绑定数据之前设置布局
        ViewCalculateUtil.setViewGroupLayoutParam(commItemView, -2, 120);

        // With the red point shown, the text goes to setPointText and itemIsClickable is not
        // applied. Otherwise the text is set with its clickability.
        if (data.isShowRedPoint) {
            commItemView.setPointText(data.rightText);
        } else {
            commItemView.setRightTextClickable(data.rightText, data.itemIsClickable);
        }
        commItemView.setLeftIconRes(data.iconRes);
        commItemView.setLeftText(data.title);
        commItemView.setRightIconIsShow(data.rightIconIsShow);
        // This runs after setRightIconIsShow, so isBindSocialFrag hides the right icon even when
        // rightIconIsShow is true.
        if (data.isBindSocialFrag) {
            commItemView.setRightIconIsShow(false);
        }
        // GONE removes the row's space, while VISIBLE shows it.
        commItemView.setVisibility(data.isVisbility ? View.VISIBLE : View.GONE);


        View rightItemLine= holder.getView(R.id.comm_item_right_line);

        int pos = holder.getLayoutPosition();
        // In landscape, positions 0, 2 and 4 show the line, while 1 and 3 get INVISIBLE, which
        // keeps its space. Portrait always hides it.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏时只在偶数位置显示右侧分隔线
            rightItemLine.setVisibility(pos%2 == 0 ? View.VISIBLE : View.INVISIBLE);
        }else {
            rightItemLine.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Binds payment methods to item_pay rows, each showing an icon, a name, and a selected or
 * unselected marker taken from isSelect. Icon, marker and name spacing depend on the orientation
 * set through setOrientation. Selection is read on each bind, so a changed isSelect shows only
 * after that row is bound again.
 */
package com.dc.angry.plugin_lp_privenix.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.PayItemBean;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

/**
 * 支付方式adapter
 */
public class PayItemAdapter extends BaseRecyclerAdapter<PayItemBean> {
    /**
     * Defaults to 0 until setOrientation is called. Any value other than ORIENTATION_LANDSCAPE
     * uses the portrait sizes.
     */
    private int orientation;

    public PayItemAdapter(Context mContext, List<PayItemBean> datas) {
        super(mContext, datas, R.layout.item_pay);
    }


    @Override
    public void convert(final ItemViewHolder holder, PayItemBean data) {
        final TextView payName = (TextView) holder.getView(R.id.item_pay_name);
        ImageView payIcon = (ImageView) holder.getView(R.id.item_pay_icon);
        ImageView paySelect = (ImageView) holder.getView(R.id.item_pay_select);

        //绑定数据之前设置字体大小
        ViewCalculateUtil.setTextSize(payName, 28);
        //设置支付方式icon
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Landscape uses smaller values than portrait: icon 38 against 51, marker 30 against
            // 40, and name offset 19 against 26.
            ViewCalculateUtil.setViewLayoutParam(payIcon, 38, 19, 19,0,0);
            ViewCalculateUtil.setViewLayoutParam(paySelect, 30, 0, 0,0,0);
            ViewCalculateUtil.setViewLayoutParam(payName, 0, 0, 19 ,0);
        }else {
            ViewCalculateUtil.setViewLayoutParam(payIcon, 51, 19, 19,0,0);
            ViewCalculateUtil.setViewLayoutParam(paySelect, 40, 0, 0,0,0);
            ViewCalculateUtil.setViewLayoutParam(payName, 0, 0, 26 ,0);
        }

        payIcon.setImageResource(data.getIconRes());
        // The selected drawable is chosen only from isSelect, so this flag alone decides the
        // marker's image.
        paySelect.setImageResource(data.isSelect() ? R.mipmap.sdk_pay_select : R.mipmap.sdk_pay_select_default);
        payName.setText(data.getPayName());
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

}

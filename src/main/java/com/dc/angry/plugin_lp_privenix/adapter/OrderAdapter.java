/*
 * Binds OrderInfo rows for an order list, laid out for either landscape or portrait. convert shows
 * one of two sub-layouts, sizes the row and its text views through ViewCalculateUtil, then calls
 * bindOrderViews to fill in the price, order id and creation time. The item button reports the row
 * position and order to the OrderClickListener. Orientation is read on every bind, so a value
 * passed to setOrientation shows only on rows bound afterwards.
 */
package com.dc.angry.plugin_lp_privenix.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends BaseRecyclerAdapter<OrderInfo> {
    /**
     * Compared against Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT. Any other
     * value skips both branches, so only the button's text size and click handler are set.
     */
    private int orientation;
    private OrderClickListener listener;

    public OrderAdapter(Context mContext, List<OrderInfo> datas, int layoutResId,  int orientation) {
        super(mContext, datas, layoutResId);
        this.orientation = orientation;
    }

    @Override
    public void convert(final ItemViewHolder holder, final OrderInfo data) {
        View convertView = holder.itemView;
        final TextView publishBtn = (TextView) holder.getView(R.id.item_order_btn);


        //绑定数据之前设置字体大小
        ViewCalculateUtil.setTextSize(publishBtn, 25);


        // The position is read at click time in onOrderButtonClick, not captured at bind time.
        publishBtn.setOnClickListener(v -> {
            onOrderButtonClick(holder, data, v);
        });

        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            holder.setVisible(R.id.frag_order_landscape ,true);
            holder.setVisible(R.id.frag_order_portrait, false);
            // A width of -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT. The row height is
            // 134 units in landscape and 196 in portrait.
            ViewCalculateUtil.setViewGroupLayoutParam(convertView, -1, 134);
            TextView price = (TextView) holder.getView(R.id.item_order_price);
            ViewCalculateUtil.setViewLayoutParam(price, 0, 0, 47 , 0);
            TextView orderId = (TextView) holder.getView(R.id.item_order_id);
            ViewCalculateUtil.setViewLayoutParam(orderId, 0, 0, 292, 0);
            TextView orderId1 = (TextView) holder.getView(R.id.item_order_id1);
            ViewCalculateUtil.setViewLayoutParam(orderId1, 0, 0, 0, 0);
            TextView orderTime = (TextView) holder.getView(R.id.item_order_time);
            ViewCalculateUtil.setViewLayoutParam(orderTime, 15, 0, 292, 0);
            //按钮的布局
            ViewCalculateUtil.setViewLayoutParam(publishBtn, 196, 56, 0,0,0, 55);
            bindOrderViews(price, orderId, orderId1, orderTime, data);

        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            // The portrait branch uses the *_p view ids, so each orientation binds its own set of
            // text views.
            holder.setVisible(R.id.frag_order_landscape ,false);
            holder.setVisible(R.id.frag_order_portrait, true);
            ViewCalculateUtil.setViewGroupLayoutParam(convertView, -1, 196);
            TextView price = (TextView) holder.getView(R.id.item_order_price_p);
            ViewCalculateUtil.setViewLayoutParam(price, 30, 0, 44 , 0);
            TextView orderId = (TextView) holder.getView(R.id.item_order_id_p);
            ViewCalculateUtil.setViewLayoutParam(orderId, 20, 0, 44, 0);
            TextView orderId1 = (TextView) holder.getView(R.id.item_order_id_p1);
            // Unlike the landscape branch, orderId1 gets no layout params here and keeps whatever
            // the layout defines.
            TextView orderTime = (TextView) holder.getView(R.id.item_order_time_p);
            ViewCalculateUtil.setViewLayoutParam(orderTime, 6, 0, 44, 0);
            //按钮的布局
            ViewCalculateUtil.setViewLayoutParam(publishBtn, 196, 56, 0,0,0,26);

            bindOrderViews(price, orderId, orderId1, orderTime, data);
        }
    }


    private void onOrderButtonClick(ItemViewHolder holder,  OrderInfo order, View view) {
        if (listener != null) {
            listener.onConsumptionOrder(holder.getLayoutPosition(),order);
        }
    }



    /**
     * Sets font sizes before the text. The price uses 31, and the other views use 25.
     */
    private void bindOrderViews(TextView priceTV, TextView orderIdTV, TextView orderId1TV, TextView timeTV, OrderInfo order) {

        //绑定数据之前设置字体大小
        ViewCalculateUtil.setTextSize(priceTV, 31);
        ViewCalculateUtil.setTextSize(orderIdTV, 25);
        ViewCalculateUtil.setTextSize(orderId1TV, 25);
        ViewCalculateUtil.setTextSize(timeTV, 25);
        priceTV.setText(order.getPrice());

        // The order id text goes into orderId1TV. orderIdTV is only resized here.
        orderId1TV.setText(order.getOrder_id());

        // The creation time is in seconds and is multiplied into milliseconds, e.g. 90 becomes
        // 90,000. The L suffix keeps the product a long even if the getter returns an int.
        Date date = new Date(order.getCreate_order_time() * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        timeTV.setText(String.format(mContext.getString(R.string.sdk_pay_order_time), sdf.format(date)));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setListener(OrderClickListener listener) {
        this.listener = listener;
    }


    /**
     * The callback receives the button's row position and its order.
     */
    public interface OrderClickListener {

        void onConsumptionOrder(int position, OrderInfo item);
    }
}

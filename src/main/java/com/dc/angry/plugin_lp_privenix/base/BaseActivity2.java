/*
 * Base activity that sets the layout from getLayoutId in onCreate, then calls initView, initData
 * and initListener in that order, and sends every click it receives as a listener to processClick.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * 获取当前页面布局资源ID
     *
     * @return 页面布局资源ID
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /**
     * 处理按钮点击事件
     *
     * @param v 点击的控件
     */
    public abstract void processClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so the layout's views already exist when initView is called.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Generic list item callbacks, each given the parent, the touched view, the item of type T and its
 * position.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项点击监听
 */
public interface ItemClickListener<T> {
    void onClick(ViewGroup parent, View view, T data, int position);

    boolean onLongClick(ViewGroup parent, View view, T data, int position);
}

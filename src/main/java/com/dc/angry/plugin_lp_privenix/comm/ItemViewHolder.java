/*
 * Wraps one list row's root view for a RecyclerView and offers chained setters that find child
 * views by id and change them. inflate builds the row from a layout resource and remembers that
 * id, while fromView wraps an existing view and leaves layoutId at 0. Every setter goes through
 * getView, which caches each found child so the row's tree is searched once per id. Setters return
 * this so calls can be chained, as in holder.setText(a, t).setVisible(b, false); the two item-size
 * methods instead resize or hide the whole row.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled lazily by getView and used only for this holder's
     * row.
     */
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Stays 0 unless the holder was made by inflate.
     */
    private int layoutId;//itemViewLayoutID

    public ItemViewHolder(android.view.View itemView) {
        super(itemView);
    }

    public static ItemViewHolder inflate(Context context, ViewGroup parent, int ItemViewLayoutId) {
        // attachToRoot is false, so the view takes the parent's layout params without being added
        // to it; the RecyclerView adds the row itself.
        android.view.View itemView = LayoutInflater.from(context).inflate(ItemViewLayoutId, parent, false);
        ItemViewHolder holder = fromView(itemView);
        holder.layoutId = ItemViewLayoutId;
        return holder;
    }

    public static ItemViewHolder fromView(android.view.View itemView) {
        return new ItemViewHolder(itemView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Returns the cached child for viewId, or finds it under itemView and caches it. A missing id
     * yields null, and SparseArray.get also returns null for an absent key, so the lookup is
     * repeated on the next call. The cast to T is unchecked: asking for the wrong type, such as
     * setText on an ImageView id, fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ItemViewHolder setTextRes(int viewId, int resId) {
        TextView textView = getView(viewId);
        textView.setText(resId);
        return this;
    }

    public ItemViewHolder setSelected(int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }

    public ItemViewHolder setImageRes(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ItemViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ItemViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ItemViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * @param viewId          the viewId.
     * @param backgroundResId the resId of drawable.
     * @return self
     */
    public ItemViewHolder setBackgroundRes(int viewId, int backgroundResId) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundResId);
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    /**
     * 根据id文本的颜色
     */
    public ItemViewHolder setTextColorRes(int viewId, int textColorId) {
        TextView textView = getView(viewId);
        // The argument is a color resource id resolved through the row's own context, not an ARGB
        // value; passing a color value here is looked up as a resource id and can throw
        // Resources.NotFoundException.
        textView.setTextColor(itemView.getContext().getResources().getColor(textColorId));
        return this;
    }

    public ItemViewHolder setAlpha(int viewId, float value) {
        // View.setAlpha exists from API 11; below that, a zero-length AlphaAnimation from value to
        // value with fillAfter keeps the view drawn at that alpha after it ends, changing only how
        // it is drawn.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {//use startAnimation
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * @param viewId  The view id.
     * @param visible true for VISIBLE, false for GONE.
     * @return self
     */
    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE takes the view out of layout so its neighbours move into the space; setInvisible
        // keeps the space.
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        return this;
    }

    /**
     * @param viewId  The view id.
     * @param visible true for VISIBLE, false for INVISIBLE.
     * @return self
     */
    public ItemViewHolder setInvisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        return this;
    }

    public ItemViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Only the text the view holds now is scanned for link patterns, so call this after
        // setText; text set later gets no links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Applies one typeface to each listed id, and with no ids does nothing. The paint flags are
     * ORed, so flags already set stay set while subpixel text positioning is added.
     */
    public ItemViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ItemViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ItemViewHolder setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, setting progress 150 first would store 100, and raising max to 200
        // afterwards would leave it at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ItemViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public ItemViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ItemViewHolder setRatingMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Same order as setProgressMax, so a rating above the old maximum is not clamped before
        // max grows.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ItemViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ItemViewHolder setKeyedTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // View.setTag(int, Object) needs the key to be a resource id and throws
        // IllegalArgumentException for other keys.
        view.setTag(key, tag);
        return this;
    }

    public ItemViewHolder setChecked(int viewId, boolean checked) {
        // Any view implementing Checkable works here, such as a CheckBox or Switch.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Sets the listener to be called when a view is clicked.
     *
     * @param viewId   viewId.
     * @param listener listener.
     * @return self
     */
    public ItemViewHolder setOnClickListener(int viewId, android.view.View.OnClickListener listener) {
        android.view.View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the listener to be called when a touch event happens.
     *
     * @param viewId   viewId.
     * @param listener listener.
     * @return self
     */
    public ItemViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Sets the listener to be called when a view is long clicked
     *
     * @param viewId   viewId.
     * @param listener listener.
     * @return self
     */
    public ItemViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * 设置item是否展开 会重置width height
     *
     * @param expanded true展开 false隐藏
     */
    public void setItemExpanded(boolean expanded) {
        // Both branches rewrite the root's layout params in place when they exist, or install new
        // AbsListView.LayoutParams when it has none. Expanding gives full width and content height
        // and makes it VISIBLE; collapsing sets a height of 1 pixel and GONE, so the row takes no
        // space.
        if (this.itemView != null) {
            if (expanded) {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.getLayoutParams().height = 1;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            1));
                }
                this.itemView.setVisibility(android.view.View.GONE);
            }
        }
    }

    /**
     * 设置item是否展开且包容内容 会重置width height
     *
     * @param wrapped true展开 false隐藏
     */
    public void setItemWrapped(boolean wrapped) {
        // Like setItemExpanded, but expanding existing params sets both width and height to
        // WRAP_CONTENT so the row is only as wide as its content; collapsing matches
        // setItemExpanded(false).
        if (this.itemView != null) {
            if (wrapped) {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.getLayoutParams().height = 1;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            1));
                }
                this.itemView.setVisibility(android.view.View.GONE);
            }
        }
    }

}

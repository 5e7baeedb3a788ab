/*
 * Generic RecyclerView adapter that binds a list of items through the subclass's convert method
 * and appends any registered footer rows after them. Each footer registration maps a synthetic
 * view type (2000000 plus its order) to a layout id. getItemViewType returns that type for
 * positions past the item list, createItemViewHolder inflates the matching layout, and
 * bindViewHolder calls convert with a null item for those rows. Item rows inflate layoutId, or
 * wrap the one supplied itemView, and get the shared ItemClickListener attached when bound.
 * Methods that change the list end by notifying RecyclerView.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Base for footer view types: footer n gets type 2000000 + n, which keeps it apart from the
     * default item type 0 returned by the superclass.
     */
    private static final int FOOTER_TYPE_OFFSET = 2000000;

    protected Context mContext;
    /**
     * Backing list, which may be the caller's own list taken by reference in the constructors, in
     * setItems, and in replaceItems when it was null.
     */
    protected List<T> items;
    protected int layoutId;

    protected LayoutInflater mInflater;
    private ItemClickListener itemClickListener;

    /**
     * Maps footer view type to layout id; keys ascend in insertion order, so keyAt(i) is the type
     * of the i-th footer.
     */
    private final SparseArrayCompat<Integer> footerViewTypes = new SparseArrayCompat<>();

    /**
     * Parent passed to the first onCreateViewHolder call, later handed to click listeners as their
     * parent argument.
     */
    protected ViewGroup parentGroup;
    /**
     * When set, every holder wraps this same view instead of inflating a layout.
     */
    protected View itemView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createItemViewHolder.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.layoutId = layoutId;
        this.items = items;
    }

    public BaseRecyclerAdapter(Context context, List<T> items, View itemView) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.itemView = itemView;
        this.items = items;
    }

    public BaseRecyclerAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public void addFooterViewType(int viewType) {
        // Example: on an empty registry the first call stores 2000000 -> viewType and the second
        // stores 2000001 -> viewType.
        footerViewTypes.put(FOOTER_TYPE_OFFSET + footerViewTypes.size(), viewType);
    }

    public void clearFooterViewTypes() {
        footerViewTypes.clear();
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // Position minus item count is the footer index: with 5 items and two footers,
            // position 6 is index 1 and returns type 2000001.
            return footerViewTypes.keyAt(position - items.size());
        }
        return super.getItemViewType(position);
    }

    public boolean isFooterPosition(int position) {
        return position >= items.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder;
        // A supplied itemView takes precedence over both footer and item layouts.
        if (itemView != null) {
            itemViewHolder = ItemViewHolder.fromView(itemView);
        } else if (footerViewTypes.get(viewType) != null) {
            itemViewHolder = ItemViewHolder.inflate(mContext, parent, footerViewTypes.get(viewType));
        } else {
            itemViewHolder = ItemViewHolder.inflate(mContext, parent, layoutId);
        }

        // Only the first parent is kept; later calls leave it unchanged.
        if (parentGroup == null) {
            parentGroup = parent;
        }

        return itemViewHolder;
    }

    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        // Reads the holder's current position at click time rather than the position it was bound
        // at.
        return holder.getAdapterPosition();
    }

    @Deprecated
    protected void attachClickListener(final ViewGroup parent, final ItemViewHolder holder, final int position) {
        // Unlike attachItemClickListener, this looks up the position when clicked, so it follows
        // rows that move after binding.
        if (!isEnabled(position)) return;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = getHolderPosition(holder);
                    itemClickListener.onClick(parent, v, items.get(position), position);
                }
            }
        });
    }

    public void bindViewHolder(ItemViewHolder holder, final int position) {
        if (isFooterPosition(position)) {
            // Footer rows get a null item, so convert must handle null; no click listener is
            // attached to them.
            convert(holder, null);
        } else {
            attachItemClickListener(position, holder);
            convert(holder, items.get(position));
        }
    }

    protected void attachItemClickListener(final int position, ItemViewHolder holder) {
        // isEnabled is asked with the row's view type here. The listener captures the bound
        // position and fetches the item from items at click time.
        if (!isEnabled(getItemViewType(position))) return;

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(parentGroup, v, items.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Footers count only when items is non-null; with a null list the adapter shows no rows at
        // all.
        return items != null ? items.size() + footerViewTypes.size() : 0;
    }

    public void replaceItems(List<T> itemCollection) {
        if (items != null) {
            if (itemCollection != null) {
                // Copy first so that passing the adapter's own list back in does not lose its
                // contents when items is cleared.
                List<T> tempData = new ArrayList<>();
                tempData.addAll(itemCollection);

                items.clear();
                items.addAll(tempData);
            } else {
                items.clear();
            }
        } else {
            // Takes the caller's list by reference when none was held.
            items = itemCollection;
        }

        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Takes the new list by reference, without copying, and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 更新数据，只更新Pos
     */
    public void setItemsAndNotifyAt(List<T> items, int pos) {
        // The list reference is swapped but only pos is redrawn; other rows keep their old
        // contents on screen until rebound.
        this.items = items;
        notifyItemChanged(pos);
    }

    public void remove(int position) {
        // A null list, a negative position or one past the end is ignored without notifying.
        if (items == null || items.size() <= position || position <= -1) {
            return;
        }

        items.remove(position);

        notifyDataSetChanged();
    }

    public void addItems(List<T> itemCollection) {
        if (itemCollection == null) {
            return;
        }

        // Copying keeps later changes to the caller's collection out of the adapter's list,
        // including when that copy becomes the list.
        List<T> tempData = new ArrayList<>();
        tempData.addAll(itemCollection);

        if (this.items != null) {
            this.items.addAll(tempData);
        } else {
            this.items = tempData;
        }

        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Returns null instead of throwing for negative, past-end or null-list positions, so
        // footer positions give null.
        if (position <= -1 || items == null || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Fills a holder; item is null for footer rows.
     */
    public abstract void convert(ItemViewHolder holder, T item);

    /**
     * Default lets every row take clicks; bindViewHolder's path passes a view type, the deprecated
     * path a position.
     */
    protected boolean isEnabled(int position) {
        return true;
    }
}

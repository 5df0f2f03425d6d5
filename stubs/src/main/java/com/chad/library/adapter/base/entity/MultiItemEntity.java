// Replacement for BaseRecyclerViewAdapterHelper 1.9 (com.chad.library): an item that names its
// own view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

/*
 * Callback fired on a long press of a list item, given its view holder, position and view.
 */
package com.prirador.guide.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    /**
     * 长按后的效果
     *
     * @param viewHolder  RecyclerView.ViewHolder
     */
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, final View v);
}

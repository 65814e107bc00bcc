/*
 * RecyclerView adapter backed by an ArrayList it owns. The add, insert and set methods copy the
 * caller's items into that list and, when asked, send the matching notify call. onBindViewHolder
 * fetches each item through getItem and hands it to the subclass's bindItem. Click and long-click
 * listeners are optional; when either is set, each bind attaches a new handler carrying that
 * bind's position and item. The reversible and selection subclasses override getItem and setData.
 */
package com.beltetec.lib.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerAdapter 基类，可以扩展 选择模式的
 */
public abstract class DataRecyclerAdapter<D, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    protected LayoutInflater inflater;
    /**
     * Returned as-is by getData, so edits made through it send no notification.
     */
    protected ArrayList<D> data;

    private DataItemLongClickListener<D> itemLongClickListener;
    private DataItemClickListener<D> itemClickListener;


    public DataRecyclerAdapter(Context context) {
        this(context, null);
    }

    public DataRecyclerAdapter(Context context, List<D> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
        if (data != null) {
            this.data.addAll(data);
        }
    }
    /**
     * Null is ignored; an exception from the notify call is printed and swallowed, and the items
     * stay added.
     */
    public void addAll(List<D> data,boolean notifyChange){
        if(data!=null) {
            // oldSize is the first new index; e.g. 3 items plus 2 new gives a range starting at 3
            // with length 2.
            int oldSize = this.data.size();
            this.data.addAll(data);
            if(notifyChange){
                try {
                    notifyItemRangeChanged( oldSize , data.size());
                }catch (Exception e){e.printStackTrace();}
            }
        }
    }


    /**
     * 添加数据
     * @param item
     * @param notifyChange
     */
    public void addItem(D item,boolean notifyChange) {
        if (item == null) {
            return;
        }
        data.add(item);
        if(notifyChange){
            // After the append the new index is size - 1; e.g. 4 items before, 5 after, position 4
            // is notified.
            notifyItemInserted(getItemCount()-1);
        }
    }

    /**
     * 添加数据到开始处
     * @param item
     * @param notifyChange
     */
    public void addItemAtFirst(D item,boolean notifyChange) {
        if (item == null) {
            return;
        }
        // Every existing item shifts down one place.
        data.add(0,item);
        if(notifyChange){
            notifyItemInserted(0);
        }
    }

    /**
     *把data插入到当前的最开头
     * @param data
     * @param notifyChange
     */
    public void addAllAtFirst(List<D> data,boolean notifyChange){
        // Goes through insertAll with ranged insertion, so notify true sends
        // notifyItemRangeInserted(0, data.size()).
        insertAll(0,data,notifyChange,true);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }



    /**
     * 清除所有数据
     */
    public void clearData() {
        // No notify call is made, so the caller must refresh the list after clearing.
        if (data != null) {
            data.clear();
        }
    }

    public ArrayList<D> getData() {
        return data;
    }

    public D getItem(int position) {
        try {
            // An out-of-range position prints a stack trace and returns null, which is then passed
            // to bindItem.
            return this.data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 插入数据
     * @param position
     * @param data
     * @param notifyChange
     * @param rangeInserted 是否调用 notifyItemRangeInserted 方法
     */
    public void insertAll(int position, List<D> data,boolean notifyChange,boolean rangeInserted){
        if(data == null){
            return;
        }
        try {
            // A position past the end becomes an append; e.g. with 5 items, position 9 becomes 5
            // and the range notify starts at 5.
            if(position>=this.data.size()){
                position = this.data.size();
                this.data.addAll(data);
            }else{
                // A negative position throws here; the catch prints it, and the list is left
                // unchanged.
                this.data.addAll(position,data);
            }
            if(notifyChange){
                if(rangeInserted){
                    notifyItemRangeInserted(position,data.size());
                }else{
                    // With rangeInserted false, the whole list is refreshed instead.
                    notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清理所有监听
     */
    public void clearListeners() {
        this.itemClickListener = null;
        this.itemLongClickListener = null;
    }

    /**
     * Null keeps the current items; otherwise the contents are replaced in place, so the list
     * object returned by getData stays the same.
     */
    public void setData(List<D> data, boolean notifyChange) {
        if(data == null){
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        if(notifyChange) {
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(DataItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        D item = getItem(position);

        //绑定数据
        bindItem(holder, position, item);

        if (itemClickListener != null || itemLongClickListener != null) {
            //不为空的情况下才走下面的。
            DataClickHandler listener = new DataClickHandler(position, item);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(listener);
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(listener);
            }
        }
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(inflater, parent, viewType);
    }

    /**
     * 创建ItemView的ViewHolder
     *
     * @param inflater
     * @param parent
     * @param viewType
     * @return
     */
    public abstract V createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);


    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     * @param item
     */
    public abstract void bindItem(V holder, int position, D item);


    private class DataClickHandler implements View.OnClickListener, View.OnLongClickListener {

        private D item;
        private int position;

        public DataClickHandler(int position, D item) {
            this.position = position;
            this.item = item;
        }


        @Override
        public void onClick(View v) {
            // The listener is checked again at click time, so clearListeners silences views bound
            // earlier without rebinding.
            if (DataRecyclerAdapter.this.itemClickListener != null) {
                DataRecyclerAdapter.this.itemClickListener.onItemClick(v, item, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (DataRecyclerAdapter.this.itemLongClickListener != null) {
                return DataRecyclerAdapter.this.itemLongClickListener.onItemLongClick(v, item, position);
            }
            // Without a long-click listener, false tells the view the press was not handled.
            return false;
        }


    }

    /**
     * 点击事件
     *
     * @param <D>
     */
    public interface DataItemClickListener<D> {
        void onItemClick(View view, D item, int position);
    }

    /**
     * 长按事件
     *
     * @param <D>
     */
    public interface DataItemLongClickListener<D> {
        boolean onItemLongClick(View view, D item, int position);
    }


    public void setItemLongClickListener(DataItemLongClickListener<D> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


}

package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.czklibrary.view.helper.DragTouchHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑分镜的列表: 点击选中并修改, 加号在其后新建, 删除, 拖动手柄排序, 长按进入多选
 */
public class StoryboardAdapter3 extends RecyclerView.Adapter<StoryboardAdapter3.Holder> {

    public interface OnStoryboardActionListener {
        void onActorManageClick(View view, UiAuthorStoryboardData data);

        void onSceneManageClick(View view, UiAuthorStoryboardData data);

        UiAuthorActorData getActor(String actorId);

        UiAuthorSceneData getScene(String sceneId);

        void onAddClick(View v, UiAuthorStoryboardData data);

        void onEditClick(View v, UiAuthorStoryboardData data);

        void onDeleteClick(View v, UiAuthorStoryboardData data);

        void onSelectModeChanged(boolean shouldShow);

        int getActorColor(String actorId);
    }

    private final Context context;
    private final List<UiAuthorStoryboardData> datas = new ArrayList<>();
    private final AppImageLoader imageLoader;
    private OnStoryboardActionListener listener;
    private DragTouchHelper dragTouchHelper;
    /**
     * Set by a row click or an add press and compared by reference; only resetDatas clears it.
     */
    private UiAuthorStoryboardData current;
    /**
     * When true, every row is drawn selected.
     */
    private boolean selectMode;

    public StoryboardAdapter3(Context context, List<UiAuthorStoryboardData> datas, AppImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        if (datas != null) this.datas.addAll(datas);
    }

    public void setOnStoryboardActionListener(OnStoryboardActionListener listener) {
        this.listener = listener;
    }

    public void setDragTouchHelper(DragTouchHelper dragTouchHelper) {
        this.dragTouchHelper = dragTouchHelper;
    }

    public UiAuthorStoryboardData getItem(int position) {
        // Out-of-range positions give null instead of throwing, which getCurrentStoryboard relies
        // on when the list is empty (position -1).
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    /**
     * 选中的分镜, 未选时为最后一个
     */
    public UiAuthorStoryboardData getCurrentStoryboard() {
        // With 3 rows and nothing selected this returns the third; with no rows it returns null.
        return current != null ? current : getItem(datas.size() - 1);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Notifies the listener even when the mode is unchanged, then redraws all rows so their
     * highlight follows.
     */
    private void setSelectMode(boolean mode) {
        selectMode = mode;
        if (listener != null) listener.onSelectModeChanged(mode);
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        setSelectMode(false);
    }

    public void resetDatas(List<UiAuthorStoryboardData> list, boolean notify) {
        datas.clear();
        current = null;
        // Unlike addDatas on its own, this also forgets the current storyboard.
        addDatas(list, notify);
    }

    public void addDatas(List<UiAuthorStoryboardData> list, boolean notify) {
        if (list != null) datas.addAll(list);
        if (notify) notifyDataSetChanged();
    }

    public void moveItem(int from, int to) {
        // Swaps the entries at from and to, then reports a move so the row animates instead of
        // being rebound.
        Collections.swap(datas, from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.czk_item_edit_storyboard, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final UiAuthorStoryboardData data = datas.get(position);
        String text = data.getText();
        // Restores the layout's own colors first, because a recycled row may still carry an actor
        // color from a dialogue row.
        holder.content.setTextColor(holder.defaultTextColors);
        if (UiAuthorStoryboardData.TYPE_DIALOGUE.equals(data.getType())) {
            UiAuthorActorData actor = listener == null ? null : listener.getActor(data.getActorId());
            // Dialogue shows as "name: line", e.g. actor A and line Hi give "A: Hi"; when no actor
            // is found only the line is shown.
            text = (actor == null ? "" : actor.getName() + ": ") + data.getDialogue();
            if (listener != null) holder.content.setTextColor(listener.getActorColor(data.getActorId()));
        }
        holder.content.setText(text);
        // Highlighted when it is the current row or when select mode is on.
        holder.content.setSelected(data == current || selectMode);
        if (UiAuthorStoryboardData.TYPE_IMAGE.equals(data.getType()) && data.getResource() != null) {
            holder.image.setVisibility(View.VISIBLE);
            imageLoader.loadImage(data.getImageRes(), holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            current = data;
            // Redraws every row so the highlight moves from the old current row to this one.
            notifyDataSetChanged();
            if (listener != null) listener.onEditClick(v, data);
        });
        holder.itemView.setOnLongClickListener(v -> {
            setSelectMode(true);
            return true;
        });
        holder.add.setOnClickListener(v -> {
            // Makes this row current without a redraw, and passes the listener the result of
            // copying it into a new storyboard instead of the row itself.
            current = data;
            if (listener != null) listener.onAddClick(v, new UiAuthorStoryboardData().copy(data, false));
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(v, data);
        });
        // The drag starts as soon as the handle is pressed, with no long press needed; returning
        // false leaves the touch to the view's other handling.
        holder.drag.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && dragTouchHelper != null) {
                dragTouchHelper.startDrag(holder);
            }
            return false;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final ImageView image;
        final View add;
        final View delete;
        final View drag;
        final ColorStateList defaultTextColors;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
            // Read once at creation, before any bind changes the color, so it keeps the layout's
            // default colors for later restores.
            defaultTextColors = content.getTextColors();
            image = itemView.findViewById(R.id.iv_image);
            add = itemView.findViewById(R.id.iv_add);
            delete = itemView.findViewById(R.id.iv_delete);
            drag = itemView.findViewById(R.id.iv_drag);
        }
    }
}

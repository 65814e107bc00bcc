package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.image.AppImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一章的分镜, 一个接一个地显示: 点一下列表 (或自动播放时每隔一段时间) 显示下一个;
 * 全部显示后再点, 交给 StoryboardAdapterListener.onStoryboardTap
 */
public class StoryboardAdapter extends RecyclerView.Adapter<StoryboardAdapter.StoryboardHolder> {

    public interface StoryboardAdapterListener {
        UiAuthorActorData getActorData(String actorId);

        int getActorColor(String actorId);

        void onStoryboardChanged(UiAuthorStoryboardData data);

        void onStoryboardTap();

        void onSpeedChanged(float speed);

        void onAutoPlayChanged(boolean autoPlay);
    }

    /**
     * 1 倍速时自动播放两个分镜之间的毫秒数
     */
    private static final long PLAY_INTERVAL = 2000;
    /**
     * Speed multipliers. speedIndex starts at 1, which is 1x, and the delay is PLAY_INTERVAL
     * divided by the chosen multiplier.
     */
    private static final float[] SPEEDS = {0.5f, 1f, 1.5f, 2f, 3f};

    private final Context context;
    private final AppImageLoader imageLoader;
    private final List<UiAuthorStoryboardData> datas = new ArrayList<>();
    /**
     * Runs on the main looper, so the timer calls showNext and the notify methods on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StoryboardAdapterListener listener;
    private RecyclerView recyclerView;
    /**
     * Kept between 0 and datas.size(); it is 0 only when datas is empty.
     */
    private int shownCount;
    /**
     * True while playNext is scheduled or running.
     */
    private boolean playing;
    private int speedIndex = 1;

    /**
     * Reschedules itself after each step. The second playing check matters because showNext calls
     * setPlaying(false) at the end, and posting again at that point would restart the loop.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                showNext();
                if (playing) {
                    handler.postDelayed(this, getInterval());
                }
            }
        }
    };

    public StoryboardAdapter(Context context, List<UiAuthorStoryboardData> datas, AppImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        if (datas != null) {
            this.datas.addAll(datas);
            // Starts with the first storyboard visible, or none when the list is empty.
            shownCount = Math.min(1, datas.size());
        }
    }

    public void setListener(StoryboardAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * 列表上的点击显示下一个分镜
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        // Kept so that showNext can scroll to each newly shown row.
        this.recyclerView = recyclerView;
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showNext();
                return true;
            }
        });
        // onInterceptTouchEvent sees every touch on the list. Returning false leaves the events to
        // rows and scrolling, and the detector only watches, so a single tap anywhere advances.
        // Calling this twice adds a second listener, and one tap would then advance twice.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    /**
     * @param reset  true 时从第一个分镜开始显示 (换了一章), 否则保留已显示的个数
     * @param notify 是否刷新列表
     */
    public void setDatas(List<UiAuthorStoryboardData> list, boolean reset, boolean notify) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // With reset the count is 1, or 0 for an empty list. Otherwise it is kept, but raised to
        // at least 1 and capped at the new size: 5 with a 3-item list gives 3, and 0 with a 4-item
        // list gives 1.
        shownCount = reset ? Math.min(1, datas.size()) : Math.min(Math.max(shownCount, 1), datas.size());
        if (notify) {
            notifyDataSetChanged();
        }
        // Reports the last shown storyboard even when notify is false.
        if (listener != null && shownCount > 0) {
            listener.onStoryboardChanged(datas.get(shownCount - 1));
        }
    }

    /**
     * 显示下一个分镜; 已全部显示时停止播放并交给 onStoryboardTap
     */
    public void showNext() {
        if (shownCount < datas.size()) {
            shownCount++;
            // Only the new last row is inserted, so rows already shown are not rebound.
            notifyItemInserted(shownCount - 1);
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(shownCount - 1);
            }
            if (listener != null) {
                listener.onStoryboardChanged(datas.get(shownCount - 1));
            }
        } else {
            // At the end autoplay stops first. playNext then sees playing as false and does not
            // post again, and further taps go to onStoryboardTap.
            setPlaying(false);
            if (listener != null) {
                listener.onStoryboardTap();
            }
        }
    }

    public void setPlaying(boolean playing) {
        // Repeating the current value does nothing and does not notify the listener.
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        // Removing before posting keeps at most one pending playNext.
        handler.removeCallbacks(playNext);
        if (playing) {
            // The first step comes after a full interval, not straight away.
            handler.postDelayed(playNext, getInterval());
        }
        if (listener != null) {
            listener.onAutoPlayChanged(playing);
        }
    }

    public void togglePlay() {
        setPlaying(!playing);
    }

    /**
     * 加快或放慢自动播放
     */
    public void changeSpeed(boolean faster) {
        // Clamped to indexes 0 to 4: from index 1, faster twice gives 1.5x and then 2x, and slower
        // at 0.5x stays at 0.5x. The listener is told even when nothing changed, and a running
        // timer uses the new delay from its next post.
        speedIndex = Math.max(0, Math.min(SPEEDS.length - 1, speedIndex + (faster ? 1 : -1)));
        if (listener != null) {
            listener.onSpeedChanged(SPEEDS[speedIndex]);
        }
    }

    private long getInterval() {
        // E.g. 2000 ms at 0.5x is 4000 ms, at 1.5x it is 1333 ms after truncation, and at 3x it is
        // 666 ms.
        return (long) (PLAY_INTERVAL / SPEEDS[speedIndex]);
    }

    /**
     * Stops the timer without calling onAutoPlayChanged, which setPlaying(false) would do.
     */
    public void release() {
        playing = false;
        handler.removeCallbacks(playNext);
    }

    @Override
    public int getItemCount() {
        return shownCount;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder inflates the same layout for every type, so this only sorts recycled
        // holders into pools by type.
        return datas.get(position).getViewType();
    }

    @Override
    public StoryboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryboardHolder(LayoutInflater.from(context).inflate(R.layout.czk_item_storyboard, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryboardHolder holder, int position) {
        UiAuthorStoryboardData data = datas.get(position);
        int viewType = data.getViewType();
        // All three views are reset first, because a recycled holder may come from another kind of
        // row.
        holder.nameView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.textView.setVisibility(View.VISIBLE);
        if (viewType == UiAuthorStoryboardData.VIEW_TYPE_DIALOGUE_LEFT
                || viewType == UiAuthorStoryboardData.VIEW_TYPE_DIALOGUE_RIGHT) {
            // Without a listener the name is blank and the text keeps whatever color the recycled
            // view had.
            UiAuthorActorData actor = listener == null ? null : listener.getActorData(data.getActorId());
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(actor == null ? "" : actor.getName());
            holder.textView.setText(data.getDialogue());
            if (listener != null) {
                holder.textView.setTextColor(listener.getActorColor(data.getActorId()));
            }
            holder.layout.setGravity(viewType == UiAuthorStoryboardData.VIEW_TYPE_DIALOGUE_RIGHT ? Gravity.END : Gravity.START);
        } else if (viewType == UiAuthorStoryboardData.VIEW_TYPE_IMAGE && data.getResource() != null) {
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            imageLoader.loadImage(data.getImageRes(), holder.imageView);
            holder.layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            holder.textView.setText(data.getText());
            // Opaque white in ARGB.
            holder.textView.setTextColor(0xFFFFFFFF);
            holder.layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    static class StoryboardHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final TextView nameView;
        final TextView textView;
        final ImageView imageView;

        StoryboardHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_actor_name);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}

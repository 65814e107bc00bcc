/*
 * Bottom dialog where the user picks a support item from a three-column grid, sees a talk line for
 * it, and pays. initView builds the grid and adapter. doBusiness loads the items asynchronously,
 * makes the adapter's selection the current item, and observes the comic balance with this
 * fragment as the observer. currentItem and talkIndex together decide which talk line showTalk
 * displays. A payment click checks login and balance, then passes the item and message to the
 * listener or opens the wallet.
 */
package app.dialog.support;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;
import app.ui.adapter.SupportAdapter;
import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import com.beltetec.b.a.repository.SupportItemLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.libbaidu.BaiduStatistics;

import app.core.AppManager;

import java.util.List;
import java.util.Random;

public class SupportDialogFragment extends BaseDialogFragment implements Observer<Balance> {

    /**
     * Only creates the dialog and sets the listener; showing it is up to the caller.
     */
    public static SupportDialogFragment newInstance(SupportListener listener) {
        SupportDialogFragment fragment = new SupportDialogFragment();
        fragment.setListener(listener);
        return fragment;
    }

    //支持相关变量 ========================

    private SupportItem currentItem;
    /**
     * Grows with each refresh and is never reduced; showTalk wraps it with a modulo.
     */
    private int talkIndex = 0;//说话文字 当前索引


    RecyclerView recyclerView;
    TextView talkView;
    TextView likeCountView;
    TextView supportButton;
    ImageView refreshButton;
    SupportAdapter adapter;
    private SupportListener listener;

    /**
     * Records a statistics event, then marks the item selected in the adapter and makes it
     * current, which picks a new random talk line.
     */
    private void onItemSupport(View baseView, SupportItem data, int position) {
        BaiduStatistics.recordEvent(getContext(), "event133", "点击应援：" + data.getId());
        adapter.setSelectedItem(data);
        setCurrentItem(data);
    }

    private void showTalk() {
        if (currentItem == null) {
            return;
        }
        List<String> talkList = currentItem.getTalk();
        if (talkList == null || talkList.size() <= 0) {
            return;
        }
        talkView.setText("");
        talkView.setHint(talkList.get(talkIndex % talkList.size()));
    }

    private void setCurrentItem(SupportItem item) {
        this.currentItem = item;
        // Starts at a random index in [0, size) so each selection can open on a different line; it
        // falls back to 0 when the item or its list is null or empty.
        this.talkIndex = item != null && item.getTalk() != null && !item.getTalk().isEmpty() ? new Random().nextInt(item.getTalk().size()) : 0;
        showTalk();
    }

    /**
     * Uses the adapter's selection, not currentItem. Nothing happens when no item is selected or
     * the login check fails.
     */
    private void submitSupport() {
        SupportItem item = adapter.getSelectedItem();
        if (item == null) {
            return;
        }
        if (AppNavigator.checkLogin(getContext())) {
            // Compares the current comic balance with the price: a balance of 50 pays for an item
            // costing 30, but for an item costing 80 the wallet opens instead.
            long amount = StatHolder.getInstance()
                    .getValue(Balance.CurrencyType.COMIC, true);
            if (amount >= item.getPrice()) {
                //支付
                String message = talkView.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    // Typed text wins; empty input sends the talk line shown as the hint.
                    message = talkView.getHint().toString();
                }
                if (listener != null) {
                    listener.onSupport(item, message);
                }
            } else {
                //余额不够
                Navigator.openWallet(getContext());
            }
        }
    }

    /**
     * When logged in, a null balance shows as 0. When logged out, a fixed description is shown in
     * place of a count.
     */
    @Override
    public void onChanged(@Nullable Balance balance) {
        if (AppManager.getInstance().isLoggedIn()) {
            long amount = balance == null ? 0 : balance.getAmount();
            likeCountView.setText(AppContext.getFormattedString(likeCountView, R.string.app_format_comic_count_str, amount));
        } else {
            likeCountView.setText(R.string.app_author_like_desc);
        }
    }

    public void setListener(SupportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void doBusiness() {
        // Results are moved to the main thread because onNext touches the adapter and views.
        // Errors are ignored, so the grid stays empty on failure.
        AppContext.getInstance().getOrCreate(SupportItemLoader.class)
                .loadAsync(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<SupportItem>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SupportItem> list) {
                        adapter.setData(list, true);
                        // After new data the current item is whatever the adapter reports as
                        // selected, so the first talk line follows the adapter's default
                        // selection.
                        setCurrentItem(adapter.getSelectedItem());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Fills the count text before the live data delivers its first value.
        onChanged(null);
        // Observing with this fragment as lifecycle owner ties the balance updates to its
        // lifecycle.
        StatHolder.getInstance().getLiveData(Balance.CurrencyType.COMIC, true).observe(this, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SupportAdapter(getContext(), getImageLoader());
        adapter.setItemClickListener((baseView, data, position) -> onItemSupport(baseView, data, position));
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        talkView = view.findViewById(R.id.m_talk);
        likeCountView = view.findViewById(R.id.m_like_count);
        supportButton = view.findViewById(R.id.m_payment);
        refreshButton = view.findViewById(R.id.m_image_refresh);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        refreshButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (R.id.m_image_refresh == id) {
            // Each refresh moves to the next talk line; the modulo in showTalk wraps past the end.
            talkIndex++;
            showTalk();
        } else if (R.id.m_payment == id) {
            submitSupport();
        }
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.app_dialog_support;
    }

    @Override
    protected int getGravity() {
        // Docked at the bottom of the screen, with the window animation turned on above.
        return Gravity.BOTTOM;
    }


    public interface SupportListener {
        void onSupport(SupportItem currentItem, String message);
    }

}

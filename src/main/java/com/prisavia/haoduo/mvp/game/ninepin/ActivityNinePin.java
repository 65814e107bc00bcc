/*
 * Runs a sliding-tile picture puzzle. A picture comes from the launch bundle or is fetched at
 * random, sized to fit the screen, and cut on a background thread into a 3×3, 3×4/4×3 or 4×4 grid
 * by level, with one ImageView per cell. start() spends one vigor point, blanks a random cell and
 * shuffles the board with random slides. Taps on a neighbouring tile or flings then slide tiles
 * into the blank; each slide costs a step against a limit of 100, which vigor can extend by 30.
 * Each tile view stays at a fixed grid cell; its NinePinTile tag records that home cell plus the
 * piece it now shows, and swapWithEmptyTile keeps tags and images matched. Solving or giving up
 * opens a result dialog that grants vigor and records the best step count. That dialog also offers
 * replay, a new picture or another level.
 */
package com.prisavia.haoduo.mvp.game.ninepin;

import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.prisavia.haoduo.ui.popwindow.MenuPopWindow;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.FullScreenAd;
import com.beltetec.ads2.AdRotation;
import com.beltetec.app.store.AppContext;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.hd.ui.view.ColumnLayout;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.ContentApi;

import app.dialog.confirm.ConfirmDialogFragment;
import app.dialog.ninepin.NinePinImageTipDialogFragment;
import app.dialog.ninepin.NinePinResultDialogFragment;
import app.game.support.GamePowerManager;
import app.game.support.GamePresenter;
import app.game.support.SoundPlayer;
import app.navigation.AppNavigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Random;

public class ActivityNinePin extends BaseRxHdMainActivity {

    private ImageView previewImage; // 预览
    private TextView levelText;  // 级别
    private TextView actionText;  // 结束/开始
    private TextView vigorText;  // 活力
    private TextView stepsText;  // 步数

    private ColumnLayout columnLayout;
    private ViewGroup container;
    private CardView pictureCard;

    private GestureDetector gestureDetector;

    /**
     * Image address of the current puzzle; when empty, doBusiness fetches a random picture
     * instead.
     */
    private String picUrl = null;
    private String picId = null; // 查找用的 关键字等

    /**
     * Difficulty from 1 to 3; it selects the grid shape in getGridSize and the label in
     * refreshLevelText.
     */
    private int level = 1;
    /**
     * Slides made this game, compared with stepLimit; resetSteps puts them back to 0/100, and each
     * paid extension adds 30 to the limit.
     */
    private int stepCount = 0;
    private int stepLimit = 100;

    /**
     * Tile views indexed [row][column] by their fixed cell, which never changes after buildTiles,
     * so neighbours of the blank can be found by index.
     */
    private ImageView[][] tiles;
    /**
     * The view currently showing no image. Its tag's bitmap is the hidden piece, because
     * swapWithEmptyTile moves the tag data along with the blank.
     */
    private ImageView emptyTile;
    /**
     * True while a picture loads and during the hide-and-shuffle that start() begins; start()
     * returns early while it is set.
     */
    private boolean loading = true;
    /**
     * Gates player input: tile clicks and user moves are ignored unless a game has been started.
     */
    private boolean running = false;

    /**
     * Set for the length of one tile slide animation, so moveTile drops taps that arrive while a
     * tile is still moving.
     */
    private boolean animating; // 动画执行中

    private SoundPlayer soundPlayer;
    private GamePowerManager vigorManager;

    // 举报
    private GamePresenter gamePresenter;

    // 重新加载图片
    private void loadPicture() {
        // Blocks start() and stops the current game until the new bitmap has been split.
        setLoading(true);
        setRunning(false);
        refreshLevelText();

        // The full-size bitmap is split into tiles only when it arrives; loading is cleared first,
        // so start() may run before the tiles are built.
        getImageLoader().getBitmapRequest(picUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setLoading(false);
                splitBitmap(resource);
            }
        });
        getImageLoader().loadImageDefault(picUrl, previewImage);

        // The presenter is optional; when present it gets the picture's sort value as its keyword.
        if(gamePresenter!=null){
            gamePresenter.setKeyword(picId);
        }
    }

    private void onPicLoaded(UiPicItemData itemData)throws Exception{
        // The sort value of the fetched item doubles as picId.
        picUrl = itemData.getImageUrl();
        picId = itemData.getSortValue();
        loadPicture();
    }

    private void onPicLoadError(Throwable throwable)throws Exception{
        postMessage("关卡获取失败，请重试！！！");
    }

    /**
     * Fetches one random picture off the main thread and, on success, runs the full loadPicture
     * path. The subscription is tied to the activity's destroy handling through addRxDestroy.
     */
    private void loadRandomPic(){
        soundPlayer.playStart();
        Observable<UiPicItemData> observable = Observable.create(new NoArgSubscribe<UiPicItemData>() {
            @Override
            public UiPicItemData compute() throws Exception {
                // Asks for a single item; an empty list would make get(0) throw inside compute.
                List<UiPicItemData> list = ContentApi.getRandomPics(0,1);
                return list.get(0);
            }
        });
        addRxDestroy(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPicLoaded,this::onPicLoadError
                ));
    }

    // 打乱
    private void shuffleTiles() {
        // Shuffles by 100 random moves of the blank rather than by placing pieces at random. Every
        // move is a legal slide, so the result can always be solved. A direction that points off
        // the board at an edge does nothing, so fewer than 100 swaps may take place.
        for (int i = 0; i < 100; i++) {
            // Math.random() lies in [0,1), so the value lies in [1,5) and the cast gives 1 to 4,
            // matching the cases in moveEmptyTile.
            int direction = (int) (Math.random() * 4 + 1);
            // user=false swaps directly, with no animation, sound or step count.
            moveEmptyTile(direction, false);
        }
        // Ends the loading state set by hideRandomTile, so start() accepts presses again.
        setLoading(false);
    }

    private void refreshLevelText() {
        // Only levels 1 to 3 have a label; any other value leaves the text as it was.
        if (level == 1) {
            levelText.setText(R.string.game_pin_level_1);
        } else if (level == 2) {
            levelText.setText(R.string.game_pin_level_2);
        } else if (level == 3) {
            levelText.setText(R.string.game_pin_level_3);
        }
    }

    private void refreshVigor() {
        vigorText.setText(String.format("活力 : %d", vigorManager.getPower()));
    }


    /**
     * Clears the old tile views and sets the column count before buildTiles adds the new ones.
     */
    private void resetGrid(int columns, int rows) {
        columnLayout.removeAllViews();
        columnLayout.setColumn(columns);
    }

    // 隐藏随机一个
    private void hideRandomTile() {
        // With no tiles built yet there is nothing to hide, and loading is not touched.
        int count = columnLayout.getChildCount();
        if (count < 1) {
            return;
        }
        // 进入loading 状态
        setLoading(true);

        // On a replay, the previous blank shows its hidden piece again before a new cell is
        // blanked.
        if (emptyTile != null) {
            // 恢复被隐藏的图片
            NinePinTile t2 = (NinePinTile) emptyTile.getTag();
            emptyTile.setImageBitmap(t2.getBitmap());
        }

        // Any cell may become the blank, chosen uniformly among the children.
        int index = new Random().nextInt(count);
        final ImageView view = (ImageView) columnLayout.getChildAt(index);
        // Shrinks the chosen tile to nothing over 400 ms. When the animation ends, the view gets
        // its scale back, its image is removed and it becomes the blank. Shuffling follows 500 ms
        // later.
        ViewCompat.animate(view)
                .scaleX(0.0f).scaleY(0.0f)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View v) {
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        ViewCompat.setScaleX(v, 1.0f);
                        ViewCompat.setScaleY(v, 1.0f);
                        ((ImageView)v).setImageBitmap(null);
                        emptyTile = ((ImageView) v);
                        columnLayout.postDelayed(()->shuffle(),500);
                    }

                    @Override
                    public void onAnimationCancel(View v) {
                    }

                    private void shuffle() {
                        // 打乱
                        shuffleTiles();
                    }
                }).start();
    }



    /**
     * Reloads only on a real change, so picking the current level again does nothing. A reload
     * re-splits the picture with the new grid size and stops the running game.
     */
    private void setLevel(int level) {
        if (this.level != level) {
            this.level = level;
            soundPlayer.playStart();
            loadPicture();
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    //显示活力提升
    private void showRewardAd() {
        // Vigor is only added when the ad reports a verified reward; a load error just shows a
        // message.
        FullScreenAd fullScreenAd = AdFactory.createFullScreenAd(activity, AdRotation.getCurrentAdId(this));
        // 激励广告
        fullScreenAd.loadFullScreen(AdRotation.adIdSetSeven(), new FullScreenAd.FullScreenAdAdapter<FullScreenAd>() {
            @Override
            public void onAdError(FullScreenAd ad, int code, String message) {
                postMessage("真可惜，广告加载失败了，再试一遍吧！");
            }
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                ad.show(activity);
            }

            @Override
            public void onAdRewardVerify(FullScreenAd ad, boolean verify, int rewardAmount, String rewardName) {
                if (!verify) {
                    return;
                }
                // 增加力量数值
                vigorManager.addPower(5);
                soundPlayer.playTap();
                postMessage("恭喜获得5点活力");
            }

        });
    }

    /**
     * Shown when the player has no vigor left. Confirming opens the reward ad, and cancelling only
     * closes the dialog.
     */
    private void showVigorDialog() {
        String msg = "活力已消耗殆尽，是否观看视频恢复5点活力值？";
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(), msg, "不了", "获取活力", new ConfirmDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                showRewardAd();
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                dialog.dismiss();
            }

        });

    }


    /**
     * The negative button carries the love-point exchange and the positive button the video ad.
     * Each choice records its own statistics event under the same event id.
     */
    private void showLoveDialog() {
        String msg = getString(R.string.hd_show_love_exchange_tip);
        String negative = "爱心值兑换";
        String positive = "看视频广告";
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(), msg, negative, positive, new ConfirmDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                showRewardAd();
                dialog.dismiss();
                BaiduStatistics.recordEvent(activity,"event158", "看广告兑换活力");
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                // The dialog is dismissed inside exchangeLoveForVigor, and only after the login
                // check passes.
                exchangeLoveForVigor(dialog);
                BaiduStatistics.recordEvent(activity,"event158", "使用爱心值兑换活力");
            }

        });

    }

    // 显示一天的活力值
    private void showDailyVigorDialog() {
        // Offers the daily vigor allowance. The dialog closes before tryDailyReward runs, and the
        // success message appears only if that call returns true.
        int vigor = vigorManager.getDailyPowerLimit();
        String msg = String.format("1、活力每日送不停，玩不止\n2、今日可领取%d点活力值", vigor);
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(), msg, null, "立即领取", new ConfirmDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                dialog.dismiss();
                if(vigorManager.tryDailyReward()){
                    postMessage("领取成功，快去玩耍吧！");
                }
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                dialog.dismiss();
            }

        });

    }

    /**
     * Shown when the step limit is reached. Paying 1 vigor raises the limit by 30, for example
     * 100/100 becomes 100/130. Without vigor the no-vigor dialog opens instead, and declining ends
     * the game as a failure.
     */
    private void showStepsOverDialog() {
        String msg = "步数已经走完了，是否消耗1点活力值增加30步？";
        String negative = "不了";
        String positive = "消耗1活力";
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(), msg, negative, positive, new ConfirmDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                dialog.dismiss();
                if (vigorManager.hasPower()) {
                    stepLimit = stepLimit + 30;
                    refreshSteps();
                    vigorManager.addPower(-1);
                    soundPlayer.playTap();
                } else {
                    showVigorDialog();
                }
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                dialog.dismiss();
                finish(false);
            }
        });
    }



    // 切图片
    private void splitBitmap(final Bitmap bitmap) {
        // Steps are reset on every new split, so a level change or reload also clears the counter.
        resetSteps();
        // The arguments follow layoutGrid's own order, height then width.
        layoutGrid(bitmap.getHeight(), bitmap.getWidth());

        //根据级别，确定尺寸
        int[] size = getGridSize(bitmap.getWidth(), bitmap.getHeight());
        final int myRows = size[0];
        final int myCols = size[1];

        // Cutting runs on the io scheduler, and the tile views are built back on the main thread.
        addRxDestroy(Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map(b -> {
                    // Integer division drops the remainder: a 1000 px wide image in 3 columns
                    // gives 333 px tiles, and the last pixel column is not used.
                    final int width = b.getWidth() / myCols;
                    final int height = b.getHeight() / myRows;
                    final Bitmap[][] myGrids = new Bitmap[myRows][myCols];
                    for (int i = 0; i < myRows; i++) {
                        for (int j = 0; j < myCols; j++) {
                            myGrids[i][j] = Bitmap.createBitmap(b, j * width, i * height, width, height);
                        }
                    }
                    return myGrids;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupTiles));

    }

    private void onLevelPicked(int level) {
        setLevel(level);
    }

    private void setupTiles(Bitmap[][] bitmaps)throws Exception {
        buildTiles(bitmaps);
    }

    /**
     * -1 means no record yet. One key holds the record for every level and picture.
     */
    private int getBestSteps() {
        return AppContext.getInstance().getPreferences().getInt("GAME_PIN_STEPS", -1);
    }

    private void saveBestSteps(int steps) {
        AppContext.getInstance().getPreferences().putInt("GAME_PIN_STEPS", steps);
    }

    /**
     * Always stops the game first, so tile input is ignored while the result dialog is up.
     */
    public void finish(boolean succeed) {
        setRunning(false);

        if (succeed) {
            StringBuilder msgBuilder = new StringBuilder("真厉害，闯关成功！");
            int bestSteps = getBestSteps();
            // No record yet: 5 points, and this count becomes the record.
            if (bestSteps < 0) {
                msgBuilder.append("\n你创造了纪录，奖励5点活力值");
                vigorManager.addPower(5);
                saveBestSteps(stepCount);
            } else {
                // Strictly fewer steps than the record earns 3 points and replaces it. Matching
                // the record falls through to the smaller level bonus: 2 points above level 1 and
                // 1 point at level 1.
                if (stepCount < bestSteps) {
                    msgBuilder.append("\n你创造了最佳纪录，奖励3点活力值");
                    vigorManager.addPower(3);
                    saveBestSteps(stepCount);
                } else {
                    // 给少量活力值
                    if (level > 1) {
                        msgBuilder.append(String.format("\n共使用%d步，奖励2点活力值", stepCount));
                        vigorManager.addPower(2);
                    } else if (level == 1) {
                        msgBuilder.append(String.format("\n共使用%d步，奖励1点活力值", stepCount));
                        vigorManager.addPower(1);
                    }
                }
            }
            soundPlayer.playReward();
            // Both outcomes give the same choices: primary restarts on the same board, secondary
            // fetches a new random picture, and an option changes the level.
            NinePinResultDialogFragment.showDialog(getSupportFragmentManager(), msgBuilder.toString(), true, level,
                    new NinePinResultDialogFragment.NinePinResultCallback() {
                        @Override
                        public void onPrimary(DialogFragment dialog) {
                            start();
                        }

                        @Override
                        public void onSecondary(DialogFragment dialog) {
                            loadRandomPic();
                        }

                        @Override
                        public void onOptionSelected(DialogFragment dialog, int level) {
                            setLevel(level);
                        }
                    });

        } else {
            soundPlayer.playCoin();
            NinePinResultDialogFragment.showDialog(getSupportFragmentManager(), "很遗憾，差点就成功了！", false, level, new NinePinResultDialogFragment.NinePinResultCallback() {
                @Override
                public void onPrimary(DialogFragment dialog) {
                    start();
                }

                @Override
                public void onSecondary(DialogFragment dialog) {
                    loadRandomPic();
                }

                @Override
                public void onOptionSelected(DialogFragment dialog, int level) {
                    setLevel(level);
                }
            });
        }
    }

    /**
     * Trades love points for vigor on the server. The exchange is blocked when not logged in, and
     * the player is sent to the donate page when the balance is under 5.
     */
    private void exchangeLoveForVigor(DialogFragment dialog) {
        // When the login check fails, the calling dialog is left open.
        if (!assertLogin()) {
            return;
        }
        dialog.dismiss();
        // 兑换活力值
        long loveCount = StatHolder.getInstance().getValue(Balance.CurrencyType.LOVE, false);
        final int exchangeRate = 5; // 兑换比例
        if (loveCount < exchangeRate) {
            showMessage("爱心值已不足，捐助好多娘，可以获取爱心值哦！");
            AppNavigator.openDonate(activity);
        } else {
            // 兑换 服务器端
            Observable<Boolean> observable = Observable.create(new NoArgSubscribe<Boolean>() {
                @Override
                public Boolean compute() throws Exception {
                    // The server call is given the game's identifier and the amount of 5.
                    return ApiRequests.exchangeForPower("nine_pin", exchangeRate);
                }
            });

            addRxDestroy(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onVigorRewarded,this::onExchangeError
                    ));
        }
    }

    /**
     * Adds the same 5 points locally once the exchange request completes without error, then plays
     * the tap sound.
     */
    private void onVigorRewarded(Boolean exchanged)throws Exception {
        final int exchangeRate = 5; // 兑换比例
        // 增加力量数值
        vigorManager.addPower(exchangeRate);
        soundPlayer.playTap();
    }

    /**
     * Shows the exception's own message.
     */
    private void onExchangeError(Throwable throwable)throws Exception {
        showMessage(throwable.getMessage());
    }

    /**
     * Callback given to GamePowerManager in initView; it redraws the vigor text whenever the power
     * changes.
     */
    private void onVigorChanged(int vigor){
        refreshVigor();
    }


    /**
     * Returns {rows, columns}. Level 3 is always 4×4. Level 2 puts the extra column on landscape
     * images, giving {3,4} for width > height, and the extra row on others, giving {4,3}. Every
     * other level is 3×3.
     */
    private int[] getGridSize(final int width, final int height) {
        if (level == 3) {
            return new int[]{4, 4};
        }
        if (level == 2) {
            if (width > height) {
                return new int[]{3, 4};
            } else {
                return new int[]{4, 3};
            }
        }

        return new int[]{3, 3};
    }

    private void initComment() {
        View view = findViewById(R.id.iv_comment_gift_img);
        view.setVisibility(View.GONE);
    }

    // 将图块移向空位
    private void moveTile(final ImageView imageView) {
        // One slide at a time: a tap during a running slide is dropped without costing a step.
        if (animating) {
            return;
        }

        // Works out which way the tapped tile must slide, one tile width or height toward the
        // blank. A vertical difference clears any horizontal offset, so the slide is never
        // diagonal.
        int offsetX = 0, offsetY = 0;
        // 判断在左右
        if (imageView.getX() < emptyTile.getX()) {
            offsetX = imageView.getWidth();
        }
        if (imageView.getX() > emptyTile.getX()) {
            offsetX = -imageView.getWidth();
        }
        // 判断在上下
        if (imageView.getY() > emptyTile.getY()) {
            offsetY = -imageView.getHeight();
            offsetX = 0;
        }
        if (imageView.getY() < emptyTile.getY()) {
            offsetY = imageView.getHeight();
            offsetX = 0;
        }
        // Zero offsets mean the tile shares the blank's position, so there is nothing to move.
        if (offsetX == 0 && offsetY == 0) {
            return;
        }

        // At the limit, the tap is turned into the extension dialog instead of a move.
        if (isOverSteps()) {
            showStepsOverDialog();
            return;
        }
        // The step is counted before the animation, so the limit check after the slide sees it.
        // For example, with a limit of 100, the 100th slide makes isOverSteps true and opens the
        // extension dialog right away unless it solved the board.
        stepCount++;
        refreshSteps();

        // The slide is only visual: on end the translation is undone and the images and tag data
        // are swapped, so views never change cells.
        ViewCompat.animate(imageView)
                .setDuration(80)
                .translationX(offsetX)
                .translationY(offsetY)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        swapWithEmptyTile(imageView, true);
                        if (NinePinBoardHelper.getInstance().isSolved(tiles, emptyTile)) {
                            finish(true);
                        }else if(isOverSteps()){
                            showStepsOverDialog();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // A cancelled slide snaps back with no swap, but its step is still
                        // counted.
                        animating = false;
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                    }
                }).start();
    }

    // 尝试去点击某个位置
    private void tryMoveTile(ImageView view, boolean user) {
        // Player moves need a running game and go through the animated, step-counted path. Shuffle
        // moves swap instantly.
        if (user) {
            if (!running) {
                return;
            }
            moveTile(view);
        } else {
            // 交换
            swapWithEmptyTile(view, false);
        }
    }

    // 将空位旁指定方向的图块移入空位
    private void moveEmptyTile(final int direction, final boolean user) {
        // Nothing happens before a blank exists, that is before the first start().
        if (emptyTile == null) {
            return;
        }
        // The row count comes back from the child count, which buildTiles makes exactly rows ×
        // columns.
        int columnCount = columnLayout.getColumn();
        int rowCount = columnLayout.getChildCount() / columnCount;
        ImageView target = null;
        // 图片的位置（重复利用）
        NinePinTile temp = (NinePinTile) emptyTile.getTag();
        switch (direction) {
            // Right neighbour, only when the blank is not in the last column.
            case 1:
                //  判断右侧
                if (temp.getOriginCol() + 1 <= columnCount - 1) {
                    target = tiles[temp.getOriginRow()][temp.getOriginCol() + 1];
                }
                break;
            // Left neighbour, only when the blank is not in column 0.
            case 2:
                // 判断左侧
                if (temp.getOriginCol() - 1 >= 0) {
                    target = tiles[temp.getOriginRow()][temp.getOriginCol() - 1];
                }
                break;
            // Neighbour below, only when the blank is not in the bottom row.
            case 3:
                // 判断下方
                if (temp.getOriginRow() + 1 <= rowCount - 1) {
                    target = tiles[temp.getOriginRow() + 1][temp.getOriginCol()];
                }
                break;
            // Neighbour above, only when the blank is not in the top row.
            case 4:
                // 判断上方
                if (temp.getOriginRow() - 1 >= 0) {
                    target = tiles[temp.getOriginRow() - 1][temp.getOriginCol()];
                }
                break;
            // Values outside 1 to 4 find no target and change nothing.
            default:

                break;
        }
        if (target != null) {
            tryMoveTile(target, user);
        }
    }

    // 生成图片块
    private void buildTiles(final Bitmap[][] bitmaps) {
        // Sizes come from the bitmap array, so the grid always matches how splitBitmap cut the
        // picture.
        int row = bitmaps.length;
        int col = bitmaps[0].length;

        resetGrid(col, row);

        tiles = new ImageView[row][col];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                ImageView imageView = new ImageView(this);
                Bitmap bitmap = bitmaps[i][j];
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(bitmap);

                // 增加边框
                final int border = 1;
                // A 1 px padding leaves a thin gap between neighbouring tiles.
                imageView.setPadding(border, border, border, border);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 未开始状态
                        if (!running) {
                            return;
                        }

                        final ImageView iv = (ImageView) v;
                        // 计算2点距离
                        if (NinePinBoardHelper.getInstance().isAdjacent(iv, emptyTile)) {
                            tryMoveTile(iv, true);
                        }
                    }
                });

                // The tag starts with this view's cell and its own piece. Later swaps change the
                // piece data, but the origin cell stays fixed.
                imageView.setTag(new NinePinTile(i, j, bitmap));

                tiles[i][j] = imageView;
                // Views are added row by row, so child count equals rows × columns.
                columnLayout.addView(imageView);
            }
        }
    }

    // 按图片比例调整拼图区域大小
    private void layoutGrid(int height, int width) {
        columnLayout.removeAllViews();

        // The card may use 80 % of the container's width, or 95 % for landscape images, and 80 %
        // of its height. It is then fitted to the image's aspect ratio.
        double maxImageWidth = 0.8;

        if (height < width) {
            maxImageWidth = 0.95;
        }

        int maxWidth = (int) (container.getWidth() * maxImageWidth);
        int maxHeight = (int) (container.getHeight() * 0.8);

        ViewGroup.LayoutParams params = pictureCard.getLayoutParams();

        // This compares the two ratios by cross-multiplying instead of dividing. For example, with
        // an 800×600 image in a 1000×1600 container, the limits are 950×1280. Since 1280·800 >
        // 950·600, the width limits the size and the card becomes 950×712.
        if (maxHeight * width > maxWidth * height) {
            params.width = maxWidth;
            params.height = maxWidth * height / width;
        } else {
            params.width = maxHeight * width / height;
            params.height = maxHeight;
        }

        pictureCard.setLayoutParams(params);
        pictureCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void doBusiness() {
        refreshVigor();
        // The daily allowance dialog opens on top of the game whenever the manager reports a reset
        // due.
        if(vigorManager.isDailyResetDue()){
            showDailyVigorDialog();
        }

        if (TextUtils.isEmpty(picUrl)) {
            // 拉取随机图
            loadRandomPic();
        } else {
            // layoutGrid later sizes the card from container's width and height, which are zero
            // until it is laid out. This load is deferred 200 ms on container's queue.
            container.postDelayed(this::reloadPicture,200);
        }
    }

    private void reloadPicture() {
        loadPicture();
    }


    @Override
    public boolean initData(Bundle extras) {
        // When a bundle is given, its keys are read; otherwise the launching intent's extras are
        // used.
        if (extras != null) {
            picUrl = extras.getString("PIC_URL");
            picId = extras.getString("PIC_ID");
        } else {
            picUrl = getIntent().getStringExtra("PIC_URL");
            picId = getIntent().getStringExtra("PIC_ID");
        }
        return true;
    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(activity, 0, findViewById(R.id.base_toolbar));

        previewImage = findViewById(R.id.iv_pin_page_preview);
        levelText = findViewById(R.id.tv_pin_page_level);
        actionText = findViewById(R.id.tv_pin_page_action);
        stepsText = findViewById(R.id.tv_pin_page_steps);
        vigorText = findViewById(R.id.tv_pin_page_vigor);

        columnLayout = findViewById(R.id.column_layout);
        container = findViewById(R.id.container);
        pictureCard = findViewById(R.id.picture_card);

        // A fling is turned into a direction 1 to 4 and moves the blank's neighbour on that side.
        // moveEmptyTile still ignores it while no game is running.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int direction = SwipeDetector.getInstance().getSwipeDirection(e1, e2);
                moveEmptyTile(direction, true);
                return true;
            }
        });

        soundPlayer = new SoundPlayer(this);
        // The manager reports every power change back through onVigorChanged, which keeps the
        // vigor label current.
        vigorManager =new GamePowerManager(this::onVigorChanged);

        initComment();
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_base_title_back).setOnClickListener(this);
        findViewById(R.id.ll_pin_page_level).setOnClickListener(this);
        findViewById(R.id.tv_pin_page_love).setOnClickListener(this);
        findViewById(R.id.tv_pin_page_tip).setOnClickListener(this);
        findViewById(R.id.tv_pin_page_report).setOnClickListener(this);
        findViewById(R.id.tv_pin_page_action).setOnClickListener(this);
        findViewById(R.id.tv_pin_page_change).setOnClickListener(this);
    }



    @Override
    protected void updateThemeColor() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pin_game;
    }


    public boolean isLoading() {
        return loading;
    }

    /**
     * True once the step count reaches the limit, not only when it goes past it.
     */
    public boolean isOverSteps() {
        return stepCount >= stepLimit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(gamePresenter!=null){
            gamePresenter.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(gamePresenter!=null){
            gamePresenter.pause();
        }
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }


    @Override
    public void onViewClick(View v, int vId) {
        // Level opens a drop-down menu whose pick goes through setLevel. Love opens the exchange
        // dialog, tip shows the full picture, action starts or restarts, and change fetches a
        // random picture.
        if (vId == R.id.iv_base_title_back) {
            onBackPressed();

        } else if (vId == R.id.ll_pin_page_level) {
            MenuPopWindow menuPopWindow= new MenuPopWindow(activity);
            menuPopWindow.setListener(this::onLevelPicked);
            menuPopWindow.showAsDropDown(v,0,20);

        }else if(vId==R.id.tv_pin_page_love){
            soundPlayer.playStart();
            showLoveDialog();// 兑换爱心值
        }else if(vId==R.id.tv_pin_page_tip){
            soundPlayer.playStart();
            // show 图片提示
            NinePinImageTipDialogFragment.showDialog(getSupportFragmentManager(),picUrl);
            BaiduStatistics.recordEvent(activity,"event157", "选择提示");

        }else if(vId==R.id.tv_pin_page_report){
            if(gamePresenter!=null){
                gamePresenter.showDialog(getSupportFragmentManager());
            }

        }else if(vId==R.id.tv_pin_page_action){
            start();
        }else if(vId==R.id.tv_pin_page_change){
            loadRandomPic();
        }
    }


    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Only the image address is kept, so after a restore picId is null until a new picture is
        // fetched.
        outState.putString("PIC_URL", picUrl);
    }

    public void refreshSteps() {
        stepsText.setText(String.format("%d/%d", stepCount, stepLimit));
    }

    /**
     * Also called by start(), so a restart begins at 0 steps with the default limit of 100,
     * dropping any paid extensions.
     */
    public void resetSteps() {
        stepCount = 0;
        stepLimit = 100;
        refreshSteps();
    }

    /**
     * The action button's label follows the state: a restart label while running, a start label
     * otherwise.
     */
    public void setRunning(boolean b) {
        running = b;
        if (b) {
            actionText.setText("重新开始");
        } else {
            actionText.setText("开始拼图");
        }
    }

    public void start() {
        // Ignored while a picture loads or a shuffle is still running.
        if (isLoading()) {
            return;
        }
        // 检查是否有活力值
        if (!vigorManager.hasPower()) {
            showVigorDialog();
            return;
        }

        // 消耗一点活力值，隐藏随机一块并打乱
        vigorManager.addPower(-1);
        hideRandomTile();
        setRunning(true);
        resetSteps();
        postMessage("消耗1点活力值");
        soundPlayer.playWin();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();

        // The sound player is released once and then cleared, so a second call does nothing.
        if(soundPlayer!=null){
            soundPlayer.release();
            soundPlayer=null;
        }

        if(gamePresenter!=null){
            gamePresenter.destroy();
        }
    }


    /**
     * 修改图片位置
     *
     * @param view 图片控件
     * @param user 操作是否为玩家执行
     */
    public void swapWithEmptyTile(ImageView view, boolean user) {
        //交换 显示的图片
        NinePinTile t2 = (NinePinTile) emptyTile.getTag();
        // t2 belongs to the blank view and t1 to the tile moving into it. The blank takes t1's
        // image and the tile view goes blank.
        NinePinTile t1 = (NinePinTile) view.getTag();
        emptyTile.setImageBitmap(t1.getBitmap());
        view.setImageBitmap(null);
        //交换 数据
        int row = t2.getRow();
        int col = t2.getCol();
        Bitmap bitmap = t2.getBitmap();
        t2.setRow(t1.getRow());
        t2.setCol(t1.getCol());
        t2.setBitmap(t1.getBitmap());

        t1.setRow(row);
        t1.setCol(col);
        t1.setBitmap(bitmap);
        // 玩家操作时按是否归位播放音效
        if (user) {
            // t2 now describes the piece that just moved. If its current position equals its
            // view's home cell, it has reached its correct cell and a different sound plays.
            if (t2.getRow() == t2.getOriginRow() && t2.getCol() == t2.getOriginCol()) {
                soundPlayer.playTap();
            } else {
                soundPlayer.playStart();
            }
        }

        //将为空的图标 设置为交换的图片
        emptyTile = view;
    }


}

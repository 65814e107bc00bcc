/*
 * Builds the auto-order list synchronously from the user cache: each stored story id is looked up
 * in StoryDataManager, and the list goes to the view in the cache's order.
 */
package com.beltetec.czklibrary.mvp.order;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设为自动订阅(章节自动购买)的作品, 存在本地
 */
public class OrderPresenter {

    private final OrderContract.OrderView view;

    public OrderPresenter(OrderContract.OrderView view) {
        this.view = view;
    }

    public void loadOrder(String userId) {
        List<UiStoryData> list = new ArrayList<>();
        for (String storyId : StoryCacheManager.getInstance().getUserCache().autoOrderStories(userId)) {
            list.add(StoryDataManager.getInstance().getStory(storyId));
        }
        view.resetOrderData(list);
    }

    public void setAutoOrder(String userId, String storyId, boolean auto) {
        StoryCacheManager.getInstance().getUserCache().setAutoOrder(userId, storyId, auto);
        // Reloads right after the write so the view shows the list with this change applied.
        loadOrder(userId);
    }
}

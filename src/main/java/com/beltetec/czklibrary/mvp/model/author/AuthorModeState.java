package com.beltetec.czklibrary.mvp.model.author;

import com.beltetec.czklibrary.data.author.UiAuthorStoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个作者的编辑状态: 正在编辑的作品
 */
public class AuthorModeState {

    private final List<UiAuthorStoryData> stories = new ArrayList<>();

    public List<UiAuthorStoryData> getStories() {
        return stories;
    }

    /**
     * 退出作者模式时释放
     */
    public void release() {
        stories.clear();
    }
}

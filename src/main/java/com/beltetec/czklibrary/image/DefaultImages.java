/*
 * Supplies the fallback resource name "default" for images. withDefault substitutes it when a
 * resource is null or empty, as TextUtils.isEmpty decides. getDefaultSceneUrl turns the name into
 * an address through UiAuthorStoryboardData.getImageRes.
 */
package com.beltetec.czklibrary.image;

import android.text.TextUtils;

import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

/**
 * 缺省图片: 没有封面或场景图时使用服务器上的默认资源
 */
public final class DefaultImages {

    public static final String DEFAULT_RESOURCE = "default";

    private DefaultImages() {
    }

    /**
     * 默认的场景图地址
     */
    public static String getDefaultSceneUrl() {
        return UiAuthorStoryboardData.getImageRes(DEFAULT_RESOURCE);
    }

    /**
     * 资源为空时用默认资源
     */
    public static String withDefault(String resource) {
        return TextUtils.isEmpty(resource) ? DEFAULT_RESOURCE : resource;
    }
}

/*
 * Glide module picked up through the @GlideModule annotation. It points Glide's cache directory at
 * the app's temp directory and leaves component registration to the base configuration.
 */
package com.prisavia.haoduo.imageload;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.imageloader.config.BaseGlideModuleConfig;

import java.io.File;

@GlideModule
public class GlideModuleConfig extends BaseGlideModuleConfig {
    @Override
    public File getCacheDirectory() {
        return StoragePaths.getTempDir();
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide builder, @NonNull Registry registry) {
        super.registerComponents(context, builder, registry);
    }
}

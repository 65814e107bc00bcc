package com.prisavia.haoduo.imageload;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.j_2;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.imageloader.config.BaseGlideModuleConfig;

import java.io.File;

public class GlideModuleConfig extends BaseGlideModuleConfig {
    @Override
    public File getCacheDirectory() {
        // Glide's disk cache lives in the app temp directory.
        return StoragePaths.getTempDir();
    }

    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.e_2 builder, @NonNull j_2 registry) {
        super.a(context, builder, registry);
    }
}

/*
 * Sets up the shared Universal Image Loader. Constructing an instance calls init on the
 * ImageLoader singleton, using the given configuration or, when it is null, the defaults from
 * createConfig.
 */
package com.selsatec.evafrontend.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Description: Universal Image Loader 配置
 */
public class ImageLoaderConfig {

    /**
     * Initialises the shared ImageLoader with the configuration, or with the one given.
     */
    public ImageLoaderConfig(Context context, ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration == null ? createConfig(context) : configuration);
    }

    public static ImageLoaderConfiguration createConfig(Context context) {
        // Threads run two below normal priority and memory keeps one size per image. Disk files
        // are named by the MD5 of their key, the disk cache is 50 × 1024 × 1024 = 52,428,800
        // bytes, and queued tasks run newest first.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }
}

/*
 * Base activity that gives screens toasts, confirm dialogs, keyboard control, navigation and image
 * display through Universal Image Loader. Every toast alias funnels into showToast and every
 * dialog alias into showMessageDialog, so changing those two changes all such prompts. Toasts,
 * navigation and keyboard calls go through the application instance rather than the activity. Each
 * image call builds fresh DisplayImageOptions with goods_image as the default placeholder.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.service.ViewCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.ImageLoaderConfig;
import com.selsatec.evafrontend.util.LanguageUtils;
import com.selsatec.evafrontend.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 应用基础Activity
 * 继承自AppCompatActivity，实现ViewCallback接口
 * 为应用中的Activity提供通用的基础功能，包括键盘控制、轻提示、页面跳转、
 * 图片加载显示、图片缓存管理等功能
 */
public abstract class TBaseActivity extends AppCompatActivity implements ViewCallback {

    /**
     * Empty hook that the login callback calls after requesting the next screen and before
     * finish(); subclasses may override it.
     */
    public void onLoginFinished() {

    }

    /**
     * 显示轻提示（Toast）
     * 在屏幕上显示短暂的提示信息
     * - 默认显示时长为短时间（Toast.LENGTH_SHORT）
     *
     * @param content 需要显示的文本内容
     * @param ext1    扩展参数，当前未使用
     */
    public void showToast(java.lang.String content, java.lang.String ext1) {
        // Uses the application context, so the toast can still show while the calling activity
        // finishes; ext1 has no effect.
        Toast.makeText(EApplication.getInstance(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * The short prompts the screens and their helpers show, under the names they call: each is a
     * toast of content, like showToast.
     */
    public void showMessage(String content, String ext1) {
        showToast(content, ext1);
    }

    public void showHint(String content, String ext1) {
        showToast(content, ext1);
    }

    public void showTip(String content, String ext1) {
        showToast(content, ext1);
    }

    public void showNotice(String content, String ext1) {
        showToast(content, ext1);
    }

    /**
     * The prompts that need confirming, under the names the callers use: a dialog with the title
     * (the tip title when empty), the message and one confirm button.
     */
    public void showMessageDialog(String title, String message) {
        Context context = EApplication.getInstance();
        // A null or empty title is replaced by the tip string before the scroll dialog is built
        // with the confirm label.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.tip);
        }
        new DialogServiceImpl().showScrollDialog(this, true, false, true, false, title,
                context.getString(R.string.confirm), "", message, false);
    }

    public void showTipDialog(String title, String message) {
        showMessageDialog(title, message);
    }

    public void showErrorDialog(String title, String message) {
        showMessageDialog(title, message);
    }

    public void showErrorMessage(String title, String message) {
        showMessageDialog(title, message);
    }

    public void showErrorMessageRetry(String title, String message) {
        showMessageDialog(title, message);
    }

    public void showResult(String title, String message) {
        showMessageDialog(title, message);
    }

    /**
     * 显示键盘
     * 在特定UI控件上弹出软键盘，方便用户输入
     *
     * @param res 输入框控件
     */
    public void showKeyboard(Context context, EditText res) {
        // Delegates to the CommonUtils singleton obtained with the application instance,
        // forwarding the given context and field.
        CommonUtils.getInstance(EApplication.getInstance()).showKeyboard(context, res);
    }

    /**
     * 关闭Activity
     * 调用父类的finish()方法关闭当前Activity
     */
    public void finishActivity() {
        // Calls the superclass finish directly, so an override of finish() in a subclass is
        // bypassed.
        super.finish();
    }

    /**
     * 隐藏键盘
     * 关闭显示在特定UI控件上的软键盘
     *
     * @param res 输入框控件
     */
    public void hideKeyboard(Context context, EditText res) {
        CommonUtils.getInstance(EApplication.getInstance()).hideKeyboard(context, res);
    }

    public void hideSoftInput(Context context, EditText res) {
        // Alias kept for callers using this name; it behaves exactly like hideKeyboard.
        hideKeyboard(context, res);
    }

    /**
     * 应用语言设置
     * 使Activity的资源加载用户设置的语言
     *
     * @param newBase 上下文，用于获取资源和配置
     */
    protected void applyLanguage(Context newBase) {
        // Applies the stored language setting to the given base context through LanguageUtils.
        LanguageUtils.applyLanguageSetting(newBase);
    }

    /**
     * 打开新Activity
     * 使用Intent跳转到指定的Activity
     * - 使用CLEAR_TOP和NEW_TASK标志启动
     *
     * @param activityClazz 目标Activity的类对象
     */
    public void openActivity(Class<?> activityClazz) {
        // The target class is resolved against this activity, but the start goes through the
        // application instance, which is why NEW_TASK is set; CLEAR_TOP removes any activities
        // above an existing instance of the target.
        Intent mIntent = new Intent();
        mIntent.setClass(TBaseActivity.this, activityClazz);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        EApplication.getInstance().startActivity(mIntent);
    }

    /**
     * 加载并显示网络图片到普通ImageView
     * 使用配置好的DisplayImageOptions加载网络图片
     * - 设置加载过程中、URI错误和加载失败时显示占位图
     * - 启用内存缓存和磁盘缓存
     * - 使用RGB_565编码格式减少内存占用
     *
     * @param imgUri    网络图片的URI地址
     * @param imageView 目标ImageView控件
     */
    public void displayImage(String imgUri, ImageView imageView) {
        // A null view returns at once. This variant does not initialise ImageLoader, so the loader
        // has to be initialised elsewhere before it is called, or displayImage throws.
        if (imageView == null) {
            return;
        }
        // Caches in memory and on disk with the loader's default scaling and displayer.
        ImageLoader.getInstance().displayImage(imgUri, imageView,
                new DisplayImageOptions.Builder()
                        .showStubImage(R.drawable.goods_image) // 正在载入时显示的图片
                        .showImageForEmptyUri(R.drawable.goods_image) // uri错误时加载的图片
                        .showImageOnFail(R.drawable.goods_image) // 载入错误时加载的图片
                        .cacheInMemory(true).cacheOnDisc(true) // 设置下载的图片是否缓存在内存卡和sd卡中
                        .bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素点的view占用空间
                        .build());

    }

    /**
     * 加载并显示网络图片到圆形ImageView（CircleImageView）
     * 使用配置好的DisplayImageOptions加载网络图片
     * - 设置加载过程中、URI错误和加载失败时显示占位图
     * - 启用内存缓存和磁盘缓存
     * - 使用RGB_565编码格式减少内存占用
     *
     * @param imgUri       网络图片的URI地址
     * @param imageView    目标CircleImageView控件
     * @param imageListener 图片加载回调，当前未使用
     */
    public void displayImage(String imgUri, CircleImageView imageView, final ImageLoadCallback imageListener) {
        if (imageView == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // This variant initialises the loader with ImageLoaderConfig before each display.
        imageLoader.init(ImageLoaderConfig.createConfig(EApplication.getInstance()));
        // EXACTLY scaling with SimpleBitmapDisplayer shows the bitmap with no fade.
        ImageLoader.getInstance().displayImage(imgUri, imageView,
                new DisplayImageOptions.Builder()
                        .showStubImage(R.drawable.goods_image) // 正在加载是显示的图片
                        .showImageForEmptyUri(R.drawable.goods_image) // uri错的时候加载的图片
                        .showImageOnFail(R.drawable.goods_image) // 加载过程中出错时加载的图片
                        .cacheInMemory(true).cacheOnDisc(true) // 设置下载的图片是否缓存在内存卡还是sd卡
                        .bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素点的view占用空间
                        .imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer())
                        .build());

    }

    /**
     * 以自定义配置加载并显示网络图片到ImageView
     * 支持是否启用图片缓存
     * - 可控制是否启用内存缓存和磁盘缓存
     * - 默认加载图片为goods_image
     * - 使用淡入动画效果显示图片
     *
     * @param imgUri     网络图片的URI地址
     * @param img        目标ImageView控件
     * @param needcache  是否需要缓存到内存和磁盘
     */
    public void displayImage(String imgUri, ImageView img, boolean needcache) {
        if (img == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfig.createConfig(EApplication.getInstance()));
        // needcache switches memory and disk caching together; both branches scale EXACTLY and
        // fade in over 2000 ms.
        if (needcache) {
            ImageLoader.getInstance().displayImage(imgUri, img,
                    new DisplayImageOptions.Builder()
                            .showStubImage(R.drawable.goods_image) // 正在加载时显示的图片
                            .showImageForEmptyUri(R.drawable.goods_image) // uri为空时显示的图片
                            .showImageOnFail(R.drawable.goods_image) // 显示载入错误图片
                            .cacheInMemory(true).cacheOnDisc(true) // 内存和sd卡都缓存
                            .bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素点的view占用空间
                            .imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(2000))
                            .build());
        } else {
            ImageLoader.getInstance().displayImage(imgUri, img,
                    new DisplayImageOptions.Builder()
                            .showStubImage(R.drawable.goods_image) // 正在加载是显示的图片
                            .showImageForEmptyUri(R.drawable.goods_image) // uri错的时候加载的图片
                            .showImageOnFail(R.drawable.goods_image) // 加载过程中出错时加载的图片
                            .cacheInMemory(false).cacheOnDisc(false) // 都不缓存
                            .bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素点的view占用空间
                            .imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(2000))
                            .build());
        }
    }

    /**
     * 以完全自定义配置加载并显示网络图片到ImageView
     * 支持自定义默认图片和缓存策略
     * - 可自定义默认加载时显示的图片资源ID
     * - 可控制是否启用内存缓存和磁盘缓存
     * - 使用EXACTLY缩放类型
     * - 使用2000毫秒淡入动画效果
     *
     * @param imgUri      网络图片的URI地址
     * @param img         目标ImageView控件
     * @param defaultImg  默认显示的图片资源ID
     * @param needcache   是否需要缓存到内存和磁盘
     */
    public void displayImage(String imgUri, ImageView img, int defaultImg, boolean needcache) {
        if (img == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfig.createConfig(EApplication.getInstance()));
        // Zero or negative resource ids fall back to goods_image, so a caller passing 0 gets the
        // standard placeholder; the one id serves loading, empty-URI and failure states.
        if (defaultImg <= 0) {
            defaultImg = R.drawable.goods_image;    //默认图片为 goods_image
        }
        // needcache drives the memory and disk caches together.
        ImageLoader.getInstance().displayImage(imgUri, img,
                new DisplayImageOptions.Builder().showStubImage(defaultImg) // 加载过程中显示的图片
                        .showImageForEmptyUri(defaultImg) // 图片为空时显示的图片
                        .showImageOnFail(defaultImg) // 图片加载失败时显示的图片
                        .cacheInMemory(needcache) // 加载完的图片是否在内存中缓存
                        .cacheOnDisc(needcache) // 加载完的图片是否在磁盘中缓存
                        .bitmapConfig(Bitmap.Config.RGB_565) // 设置每个像素点的view占用空间
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .displayer(new FadeInBitmapDisplayer(2000)).build());
    }

    /**
     * 清理图片缓存
     * 清除磁盘缓存和内存缓存中的图片资源
     * - 先检查ImageLoader实例是否有效且已初始化
     * - 分别清理磁盘缓存和内存缓存
     * - 异常时打印堆栈
     */
    public void clearImageCache() {
        try {
            ImageLoader im = ImageLoader.getInstance();
            // Nothing is cleared if the loader was never initialised, and each cache is cleared
            // only when present.
            if (im != null && im.isInited()) {
                if ((im.getDiskCache()) != null) {
                    im.clearDiskCache();
                }
                if ((im.getMemoryCache()) != null) {
                    im.clearMemoryCache();
                }
            }
        } catch (Exception e) {
            // Any exception from clearing is printed and not rethrown.
            e.printStackTrace();
        }
    }
}

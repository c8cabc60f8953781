/*
 * Stand-in for the ImageSelector library's ImageSelector builder, written from this app's callers
 * (SettingFragment, FeedBackActivity, SelectedImgAdapter): only the members they call. start()
 * opens ImageSelectorActivity, which returns the chosen paths under SELECT_RESULT.
 * Not the library's code.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    /** 返回结果的key：选中图片路径 ArrayList<String> */
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean crop;
        private float cropRatio = 1;
        private boolean canPreview;
        private int maxSelectCount = -1;

        private ImageSelectorBuilder() {
        }

        /** 裁剪：只选一张，按 cropRatio 居中裁剪后返回裁剪图的路径 */
        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** 裁剪宽高比例（宽/高） */
        public ImageSelectorBuilder setCropRatio(float cropRatio) {
            this.cropRatio = cropRatio;
            return this;
        }

        /** 点击图片预览大图 */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        /** 这个替代品不提供拍照入口，调用处都传 false */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        /** 最多可选张数，不设置则不限 */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.KEY_CROP, crop);
            intent.putExtra(ImageSelectorActivity.KEY_CROP_RATIO, cropRatio);
            intent.putExtra(ImageSelectorActivity.KEY_CAN_PREVIEW, canPreview);
            intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_COUNT, maxSelectCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

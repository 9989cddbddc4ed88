package com.bralanix.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class DisplayUtility {
    public static final int VERSIONNAME = 1;
    public static final int VERSIONCODE = 2;

    /**
     * 依据Activity获取屏幕的宽度、高度、密度、密度Dpi等信息
     * @param activity Activity
     */
    public static void getScreenInfo(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // 获取屏幕的宽和高
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        ScreenInfo.widthPx = metric.widthPixels;
        ScreenInfo.heightPx = metric.heightPixels;
        ScreenInfo.density = metric.density;
        ScreenInfo.densityDpi = metric.densityDpi;
    }

    /**
     * 根据手机的屏幕密度从 px(像素) 的单位 转成为 dp(像素无关) ,尺寸转换
     * @param pxValue 数据
     * @param scale 屏幕密度
     * @return DIP
     */
    public static int pxToDip(float pxValue, float scale) {
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的屏幕密度从 dp(像素无关) 的单位 转成为 px(像素) ,尺寸转换
     * @param dipValue 数据
     * @param scale 屏幕密度
     * @return PX
     */
    public static int dipToPx(float dipValue, float scale) {
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据字体缩放比例从 px(像素) 的单位 转成为 sp 字体换算
     * @param pxValue 数据
     * @param fontScale 字体缩放比例
     * @return SPValue
     */
    public static int pxToSp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据字体缩放比例从 sp 的单位 转成为 px(像素) 字体换算
     * @param spValue 数据
     * @param fontScale 字体缩放比例
     * @return PXValue
     */
    public static int spToPx(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取版本号
     * @param context 上下文
     * @param type 类型
     * @return 版本号
     */
    public static String getVersionName(Context context, int type) {
        String result = "";
        try {
            // ---get the package info---
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context
                    .getPackageName(), 0);

            switch (type) {
                case VERSIONNAME:
                    result = packInfo.versionName;
                    break;

                case VERSIONCODE:
                    result = "" + packInfo.versionCode;
                    break;

                default:
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class ScreenInfo {
        private static int widthPx = 0;
        private static int heightPx = 0;
        private static float density = 0;
        private static int densityDpi = 0;

        static public int getWidthPx() {
            return widthPx;
        }

        static public int getHeightPx() {
            return heightPx;
        }

        static public float getDensity() {
            return density;
        }

        static public int getDensityDpi() {
            return densityDpi;
        }
    }
}

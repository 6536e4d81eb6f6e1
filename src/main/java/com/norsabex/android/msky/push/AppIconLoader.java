/*
 * Looks up an installed package's launcher icon through PackageManager and returns it as a
 * Drawable.
 */
package com.norsabex.android.msky.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 获取App图标.
 */
public final class AppIconLoader {
    /**
     * 加载App图标.
     *
     * @param context     context
     * @param packageName 需要获取的app包名
     * @return 获取app的图标Drawable，获取失败则为null.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable icon = null;
        try {
            // Flag 0 asks for the basic ApplicationInfo only; loadIcon falls back to the system
            // default icon when the app declares none.
            icon = context.getPackageManager().getApplicationInfo(packageName, 0).loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name lands here, and the method then returns null.
            e.printStackTrace();
        }

        return icon;
    }
}

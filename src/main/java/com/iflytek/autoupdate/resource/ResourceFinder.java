/*
 * Looks up resource ids by name in the application's own package through one process-wide
 * instance. Each getter passes a fixed resource type to Resources.getIdentifier and returns its
 * result, logging when the name is not found.
 */
package com.iflytek.autoupdate.resource;

import android.content.Context;
import android.content.res.Resources;

import com.iflytek.autoupdate.common.UpdateConstants;

public class ResourceFinder {
    private final String drawableType = "drawable";
    private final String idType = "id";
    private final String layoutType = "layout";
    private final String animType = "anim";
    private final String styleType = "style";
    private final String stringType = "string";
    private final String arrayType = "array";
    private Resources resources;
    private final String packageName;
    private static ResourceFinder instance = null;

    private ResourceFinder(Context context) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. Only the first caller's
     * context is used, and its application context fixes the package name for the rest of the
     * process.
     */
    public static synchronized ResourceFinder getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceFinder(context.getApplicationContext());
        }
        return instance;
    }

    private int findResource(String name, String type) {
        int id = this.resources.getIdentifier(name, type, this.packageName);
        // getIdentifier returns 0 for an unknown name; that 0 is still returned after logging, so
        // callers must check for it.
        if (id == 0) {
            LogUtils.log(UpdateConstants.TAG, "getRes(" + type + "/ " + name + ")");
            LogUtils.log(UpdateConstants.TAG, "Error getting resource. ");
        }
        return id;
    }

    public int getId(String str) {
        return findResource(str, this.idType);
    }

    public int getLayout(String str) {
        return findResource(str, this.layoutType);
    }

    public int getString(String str) {
        return findResource(str, this.stringType);
    }

}

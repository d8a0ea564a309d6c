/*
 * Stores strings and Serializable objects as one file per key in a fixed subfolder of the app
 * cache directory. Keys are URL-encoded into file names; writes go to a .tmp sibling that is then
 * renamed over the target, and reads load the whole file. Errors in serializing, writing or
 * reading are printed and swallowed, so the getters return null, the same as for a missing key.
 */
package com.valsavia.gegegsfwg.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * 磁盘缓存: 每个 key 一个文件, 放在应用缓存目录下, 重启后仍在
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    /**
     * mkdirs runs on every get() and just returns false when the folder already exists.
     */
    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Each call builds a new instance over the same folder, so instances share data only through
     * the files.
     */
    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // String values are stored as raw UTF-8 bytes, not serialized, so they must be read back
        // with getAsString, not getAsObject.
        write(key, value.getBytes(UTF8));
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            write(key, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }

    private File file(String key) {
        try {
            // URL-encoding keeps slashes and spaces out of file names: key "a/b c" becomes file
            // "a%2Fb+c".
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            // UTF-8 is a charset every Java platform must support, so the encoding exception is
            // not expected here.
            throw new IllegalStateException(e);
        }
    }

    private void write(String key, byte[] data) {
        // Writing a temporary file first lets a reader see either the old file or the complete new
        // one, never a partially written file.
        File tmp = new File(dir, file(key).getName() + ".tmp");
        try {
            FileOutputStream fos = new FileOutputStream(tmp);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            tmp.renameTo(file(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads in 4 KB chunks until read returns -1; a 10,000-byte file typically takes
                // reads of 4096, 4096 and 1808 bytes.
                byte[] buf = new byte[4096];
                int n;
                while ((n = fis.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                return bos.toByteArray();
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

// Stand-in for afinal's ACache (org.afinal.simplecache): a small key/value cache kept as files in
// the app's files dir (files/ACache, one file a key), so values outlive a restart. Strings are
// kept as text, other values by Java serialization.
package org.afinal.simplecache;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ACache {
    private static final String TAG = "ACache";
    private static final byte KIND_STRING = 'S';
    private static final byte KIND_OBJECT = 'O';
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        // This stub keeps its folder under getFilesDir(); afinal's ACache puts its ACache folder
        // under getCacheDir(), which Android may clear when storage runs low.
        File dir = new File(context.getFilesDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Values here have no lifetime and no size or count cap, unlike afinal's ACache, which has put
     * overloads taking a lifetime in seconds and deletes its oldest files once its size limit is
     * passed.
     */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, KIND_STRING, value.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // A String passed as Serializable is kept as text here, so getAsString can read it;
        // afinal's ACache serializes it as an object instead.
        if (value instanceof String) {
            put(key, (String) value);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, KIND_OBJECT, bytes.toByteArray());
        } catch (IOException e) {
            Log.e(TAG, "cannot keep " + key, e);
        }
    }

    /** The string kept under key, or null (also when the key holds an object). */
    public synchronized String getAsString(String key) {
        byte[] data = read(key);
        if (data == null || data.length == 0 || data[0] != KIND_STRING) {
            return null;
        }
        return new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
    }

    /** The value kept under key (a String for put(String,String)), or null. */
    public synchronized Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null || data.length == 0) {
            return null;
        }
        // Text written by put(String,String) comes back as a String here; afinal's ACache
        // deserializes in getAsObject, which fails on such text and gives null.
        if (data[0] == KIND_STRING) {
            return new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
        }
        if (data[0] != KIND_OBJECT) {
            return null;
        }
        try {
            ObjectInputStream in = new CacheObjectInputStream(
                    new ByteArrayInputStream(data, 1, data.length - 1));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A value written by another version of its class cannot be read back.
            Log.w(TAG, "cannot read " + key + ": " + e);
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        File file = fileFor(key);
        return file.exists() && file.delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void write(String key, byte kind, byte[] data) {
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        File file = fileFor(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(kind);
                out.write(data);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                file.delete();
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot rename " + tmp + " to " + file);
                }
            }
        } catch (IOException e) {
            tmp.delete();
            Log.e(TAG, "cannot keep " + key, e);
        }
    }

    private byte[] read(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + key, e);
            return null;
        }
    }

    /** One file a key; the name is the key's UTF-8 bytes in hex, so any key is a safe name. */
    private File fileFor(String key) {
        byte[] bytes = String.valueOf(key).getBytes(StandardCharsets.UTF_8);
        StringBuilder name = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return new File(dir, name.toString());
    }

    /** Resolves the app's classes through the loader that loaded this cache. */
    private static final class CacheObjectInputStream extends ObjectInputStream {
        CacheObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, ACache.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}

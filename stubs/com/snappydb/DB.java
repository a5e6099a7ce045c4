// Stand-in for SnappyDB's DB: the real store's native library only loads on Android; this keeps one JSON file per key.
package com.snappydb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Keeps each key in its own UTF-8 JSON file named by the URL-encoded key, which Gson writes to a
 * temporary file that is then renamed. SnappyDB instead keeps Kryo-serialized values in a LevelDB
 * store, so neither can read data the other wrote.
 */
public class DB {
    private final File dir;
    private final Gson gson = new Gson();
    private boolean closed;

    DB(File dir) {
        this.dir = dir;
    }

    /** Stores the array as JSON; each element is written with its own runtime class. */
    public void put(String key, Object[] value) throws SnappydbException {
        File file = file(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            gson.toJson(value, out);
        } catch (IOException | JsonParseException e) {
            tmp.delete();
            throw new SnappydbException("Cannot write key " + key, e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new SnappydbException("Cannot write key " + key);
        }
    }

    /** Reads back an array written by put; a key never written throws. */
    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        File file = file(key);
        if (!file.isFile())
            throw new SnappydbException("Key not found: " + key);
        Class<?> arrayClass = Array.newInstance(className, 0).getClass();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return (T[]) gson.fromJson(in, arrayClass);
        } catch (IOException | JsonParseException e) {
            throw new SnappydbException("Cannot read key " + key, e);
        }
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).isFile();
    }

    public void close() throws SnappydbException {
        checkOpen();
        closed = true;
    }

    private File file(String key) throws SnappydbException {
        checkOpen();
        if (key == null || key.isEmpty())
            throw new SnappydbException("Empty key");
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8") + ".json");
        } catch (UnsupportedEncodingException e) {
            throw new SnappydbException("Bad key " + key, e);
        }
    }

    private void checkOpen() throws SnappydbException {
        if (closed)
            throw new SnappydbException("Database is closed");
    }
}

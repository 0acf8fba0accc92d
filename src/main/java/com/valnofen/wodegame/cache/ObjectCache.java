/*
 * Stores one Serializable object per file under the directory FileUtils.getDataCachePath gives,
 * using Java serialization, with path as the file name relative to that directory. save writes the
 * whole object, read rebuilds it, and delete removes the file, so callers pass the same path to
 * each. Failures are swallowed: save reports false and read returns null.
 */
package com.valnofen.wodegame.cache;

import android.content.Context;

import com.valnofen.wodegame.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * docs:<br>
 * 对象cache，将一个整个对象缓存到系统缓存中。只针对粗的对象缓存，不做更细粒度的缓存操作。
 */
public class ObjectCache {
    /**
     * 保存数据到文件对象缓存
     *
     * @param context Context
     * @param obj     要缓存的对象
     * @param path    当前key的路径
     * @return boolean 是否保存成功
     */
    public static boolean save(Context context, Serializable obj, String path) {
        // Both streams start null so the finally block compiles; if opening fails, close on a null
        // stream throws NullPointerException, which the empty catch absorbs.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File dataFile = new File(FileUtils.getDataCachePath(context), path);
            fos = new FileOutputStream(dataFile);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // oos wraps fos, so it is closed first; closing fos afterwards has no further
                // effect.
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除文件
     * @param context
     * @param path
     */
    public static void delete(Context context, String path){
        File dataFile = new File(FileUtils.getDataCachePath(context), path);
        if (dataFile.exists()){
            dataFile.delete();
        }
    }

    /**
     * 从文件对象中读取缓存对象
     *
     * @param context Context
     * @param path    当前key的路径
     * @return Serializable 缓存对象
     */
    public static Serializable read(Context context, String path) {
        File data = new File(FileUtils.getDataCachePath(context), path);
        if (!data.exists())
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(data);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            // Only InvalidClassException, such as a stored class whose serialVersionUID no longer
            // matches, deletes the file; other read errors leave it in place and just return null.
            e.printStackTrace();
            if (e instanceof InvalidClassException) {//串行化异常时候，把这个文件删除吧。
                if (data.exists()) {//这个文件数据出问题了，请删除吧。
                    data.delete();
                }
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached after any caught exception.
        return null;
    }
}

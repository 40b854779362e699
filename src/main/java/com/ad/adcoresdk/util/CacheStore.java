/*
 * Persists one Serializable object to a named file under getFilesDir().
 */
package com.ad.adcoresdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class CacheStore {
    /**
     * Writes the object with Java serialization to the file of that name under the app's files
     * folder, replacing it.
     */
    public static void save(Context context, String name, Serializable object) throws IOException {
        File file = new File(context.getFilesDir(), name);
        // The stream is closed even when writeObject throws; the IOException reaches the caller
        // and the file may be left partly written.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}

/*
 * Caches whole stream contents in memory under string keys in a static map reached through a
 * lazily created singleton. putInputStream reads a stream to its end into a byte buffer, stores it
 * and closes the stream. getInputStream wraps a copy of the stored bytes in a new stream on each
 * call, so readers do not share a read position.
 */
package com.raltarex.motor.dweb.util;

import android.text.TextUtils;

import com.raltarex.motor.lib.utils.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InputStreamCache {

    private static Map<String, ByteArrayOutputStream> outputStreamMap = new HashMap<>();

    private InputStreamCache(){
    }

   public static class InputStreamCacheHolder {
       private static final InputStreamCache inputStreamCache = new InputStreamCache();

       private InputStreamCacheHolder() {
       }
   }

   /**
    * The holder class is initialized on the first call, which creates the single instance.
    */
   public static InputStreamCache getInstance(){
       return InputStreamCacheHolder.inputStreamCache;
   }

    public InputStream getInputStream(String key){

        ByteArrayOutputStream outputStream = outputStreamMap.get(key);
        // Returns null for an empty key or a key that was never stored.
        if (TextUtils.isEmpty(key)  || outputStream == null) return null;
        InputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        return inputStream;
    }

    public Set<String> getKeySet(){
        // Returns the map's live key view, so it reflects later puts.
        return outputStreamMap.keySet();
    }

    public void putInputStream(String key,InputStream stream){
        if (TextUtils.isEmpty(key) || stream == null ) return;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // read returns -1 at end of stream; each chunk of up to 1024 bytes is appended in
            // order.
            while ((len = stream.read(buffer)) >-1 ) {
                byteArrayOutputStream.write(buffer,0,len);
            }
            byteArrayOutputStream.flush();
            // The entry is stored only after a full read and replaces any earlier entry with the
            // same key; on IOException nothing is stored.
            outputStreamMap.put(key,byteArrayOutputStream);
            stream.close();
        } catch (IOException e) {
            LogUtils.error(e.toString());
        }


    }

}

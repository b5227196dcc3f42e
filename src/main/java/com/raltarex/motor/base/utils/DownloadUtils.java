/*
 * Downloads a URL to a file with OkHttp, without blocking the caller, and reports progress,
 * failure or the finished file to a listener. download checks the URL, stores the listener and the
 * Call in fields, and queues the request. The callback runs on OkHttp's own background thread.
 * There it creates the target directory, copies the body in 2048-byte chunks, and closes both
 * streams. Each DownloadUtils instance creates its own client.
 */
package com.raltarex.motor.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    public final OkHttpClient client = new OkHttpClient();
    /**
     * Replaced on each download call. The callbacks read this field rather than the parameter, so
     * events from an earlier download that is still running go to the latest listener.
     */
    public OnDownloadListener listener;
    public Call call;

    /**
     * @param url 下载连接
     */
    public void download(final String url, String dirPath, String fileName, OnDownloadListener listener) {
        // A null or non-http URL returns silently, with no listener callback.
        if (null == url || !(url.startsWith("http") || url.startsWith("https"))) {
            return;
        }
        final Request request = new Request.Builder().url(url).build();
        this.listener = listener;
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (DownloadUtils.this.listener != null) {
                    DownloadUtils.this.listener.onFailure2(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        // Status codes outside 2xx become an IOException such as "HTTP 404", which
                        // the catch below passes to onFailure2.
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Bytes written as a percentage of Content-Length, truncated to int: 1024
                        // of 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (DownloadUtils.this.listener != null) {
                            DownloadUtils.this.listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    if (DownloadUtils.this.listener != null) {
                        // Called only after the whole body is copied and flushed. Exceptions in
                        // this block go to onFailure2 instead.
                        DownloadUtils.this.listener.onSuccess(file);
                    }
                } catch (Exception e) {
                    if (DownloadUtils.this.listener != null) {
                        DownloadUtils.this.listener.onFailure2(e);
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }

                }
            }
        });
    }

    public interface OnDownloadListener {

        void onProgress(int progress);

        void onFailure2(Exception e);

        void onSuccess(File file);
    }
}

/*
 * Downloads a file by trying base URLs from an iterator one at a time, each joined with the same
 * relative suffix, until one succeeds or none remain. download checks that a URL is left and
 * starts a new thread running handle, which builds the full URL and calls downloadVideo. Any
 * failure, whether a malformed URL or a failed fetch, calls download again, so the shared iterator
 * advances by one per attempt. A successful fetch streams into a temporary sibling file that is
 * then renamed onto the destination. Listener callbacks run on the worker thread, except an
 * immediate error when the iterator starts empty.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public class Downloader {

    public static void download(Context context, Iterator<String> urlIterator, String suffix, File desFile, int timeoutInSecond, DownloadListener listener) {
        // This is the only stop for the retry chain: an empty iterator, at the first call or after
        // every base URL has failed, gives one generic error.
        if (!urlIterator.hasNext()) {
            listener.onError(new Exception("download file fail"));
            return;
        }

        // Every attempt, retries included, runs on a fresh thread, so the recursion never deepens
        // one thread's stack.
        new Thread(() -> handle(context, urlIterator, suffix, desFile, timeoutInSecond, listener)).start();
    }

    private static void handle(Context context, Iterator<String> urlIterator, String suffix, File desFile, int timeout, DownloadListener listener) {
        String host = urlIterator.next();
        try {
            boolean hostEnds = host.endsWith("/");
            boolean suffixStart = suffix.startsWith("/");
            URL fileDir;
            if (hostEnds && suffixStart) {
                fileDir = new URL(host + suffix.subSequence(1, suffix.length()));
            } else if (hostEnds || suffixStart) {
                fileDir = new URL(host + suffix);
            } else {
                fileDir = new URL(host + "/" + suffix);
            }
            // on failure, fall through to the next host in the iterator
            downloadVideo(fileDir, desFile, timeout, new DownloadListener() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    download(context, urlIterator, suffix, desFile, timeout, listener);
                }
            });
        } catch (MalformedURLException e) {
            download(context, urlIterator, suffix, desFile, timeout, listener);
        }
    }

    private static void downloadVideo(URL url, File desFile, int timeoutInSeconds, DownloadListener listener) {
        // The temporary path is the destination path with "temp" appended, e.g. "/x/v.mp4temp", so
        // it lands in the same directory as desFile.
        File tempFile = new File(desFile + "temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // Seconds become milliseconds, and the same limit applies to connecting and to each
            // read.
            connection.setConnectTimeout(timeoutInSeconds * 1000);
            connection.setReadTimeout(timeoutInSeconds * 1000);
            connection.connect();

            // Only status 200 counts as success; any other code is thrown as an error, which makes
            // handle move on to the next base URL.
            if (connection.getResponseCode() != 200) {
                throw new Exception("address not available");
            }

            // download the file into a temporary file first
            try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192)) {
                try (OutputStream output = new FileOutputStream(tempFile)) {
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
            }

            // A failed rename is reported through onError, so handle also tries the next base URL
            // in that case.
            if (tempFile.renameTo(desFile)) {
                listener.onSuccess();
            } else {
                listener.onError(new Exception("file already exist, path:" + desFile.getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        } finally {
            // The connection is released on every path, after the listener has already been
            // called.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Each download call ends in exactly one callback: onSuccess for the first URL that works, or
     * onError once no URL is left.
     */
    public interface DownloadListener {
        void onSuccess();

        void onError(Exception e);
    }
}

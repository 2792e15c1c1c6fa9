/*
 * Fetches a remote file into the app's download folder as "<title>.mp3" and reports the result to
 * a DownloadListener. startDownload requests the write-storage permission, and the permission
 * callback calls downloadOrOpen. That method reuses an existing file; otherwise it streams the
 * response body through OkHttp into that path. Listener calls and toasts are posted with
 * runOnUiThread because the OkHttp callbacks run off the main thread.
 */
package torrifen.com.yyds.util;

import android.app.Activity;
import android.widget.Toast;

import b.c.a.i0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import torrifen.com.yyds.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MediaDownloader {
    /**
     * Callers reach the downloader through this shared instance, e.g.
     * MediaDownloader.companion.startDownload(activity, url, title, listener).
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * This public constructor only delegates to the private one; its argument is never read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private static final void notifySuccess(DownloadListener listener, String destAddr) {
            listener.onSuccess(destAddr);
        }

        /**
         * Used when permission is not granted. Its toast says the local folder cannot be accessed,
         * a different message from the download-failure toast below.
         */
        private static final void notifyFailure(DownloadListener listener, Activity activity) {
            listener.onFailure();
            Toast.makeText(activity, "无法访问本地文件夹", Toast.LENGTH_LONG).show();
        }

        /**
         * Runs from the permission callback with the granted flag; the permissions list is not
         * read.
         */
        private static final void downloadOrOpen(String title, Activity activity, String sourceUrl, DownloadListener listener, List<String> permissions, boolean allGranted) {
            if (allGranted) {
                File file = new File(App.getInstance().getDownloadPath());
                if (!file.exists()) {
                    // The mkdirs result is not checked. If the folder is still missing, opening
                    // the output stream later throws, and that path reports failure.
                    file.mkdirs();
                }
                String fileName = String.format("%s.mp3", title);
                // For the title "rain" the path becomes getDownloadPath() + "/rain.mp3". The title
                // is used as given, so the same title always maps to the same file.
                final String destPath = App.getInstance().getDownloadPath() + "/" + fileName;
                // 已下载过则直接返回本地文件
                if (new File(destPath).exists()) {
                    // An existing file is reported as success at once, without any network
                    // request.
                    activity.runOnUiThread(() -> notifySuccess(listener, destPath));
                    return;
                }
                Request request = new Request.Builder().url(sourceUrl).build();
                // enqueue runs the request asynchronously and invokes exactly one of the two
                // callbacks below on a background thread.
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    private void notifyDownloaded(DownloadListener downloadListener, String destAddr) {
                        downloadListener.onSuccess(destAddr);
                    }

                    private void notifyDownloadFailed(DownloadListener downloadListener, Activity hostActivity) {
                        downloadListener.onFailure();
                        Toast.makeText(hostActivity, "下载失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure( Call call,  IOException e) {
                        // Network-level failures, such as no connection or a timeout, arrive here
                        // before any file has been opened.
                        activity.runOnUiThread(() -> notifyDownloadFailed(listener, activity));
                    }

                    @Override
                    public void onResponse( Call call,  Response response) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        // The body is copied in chunks of up to 2048 bytes. For example, a
                        // 5000-byte body may take reads of 2048, 2048 and 904 bytes, then -1 ends
                        // the loop.
                        byte[] buffer = new byte[2048];
                        File file = new File(destPath);
                        try {
                            // An error answer is no ring: it fails before any file is written.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            ResponseBody body = response.body();
                            if (body != null) {
                                inputStream = body.byteStream();
                            }
                            fileOutputStream = new FileOutputStream(file);
                            while (true) {
                                Integer read = inputStream == null ? null : Integer.valueOf(inputStream.read(buffer));
                                int length = read == null ? 0 : read.intValue();
                                if (read == null || read.intValue() != -1) {
                                    fileOutputStream.write(buffer, 0, length);
                                } else {
                                    // Success is posted after flush but before the streams are
                                    // closed. Errors while closing are only logged and do not turn
                                    // the result into a failure.
                                    fileOutputStream.flush();
                                    activity.runOnUiThread(() -> notifyDownloaded(listener, destPath));
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        fileOutputStream.close();
                                        return;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any Exception, including the HTTP status exception thrown above and
                            // write errors, reports failure with a toast and then closes whatever
                            // was opened.
                            activity.runOnUiThread(() -> notifyDownloadFailed(listener, activity));
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            // If the output stream was never created, there is nothing to close or
                            // delete, so the method stops here.
                            if (fileOutputStream == null) {
                                return;
                            }
                            try {
                                fileOutputStream.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                            // A partial file is no ring: the next call downloads again.
                            file.delete();
                        } catch (Throwable error) {
                            // Throwables that are not Exceptions only get the streams closed and
                            // are rethrown; the listener is not notified.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            throw error;
                        }
                    }
                });
            } else {
                activity.runOnUiThread(() -> notifyFailure(listener, activity));
            }
        }

        public final void startDownload( Activity activity, String sourceUrl, String title, DownloadListener listener) {
            // Each argument is checked for null up front, so a null fails here, before any
            // permission request.
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(listener, "listener");
            i0 request = i0.o(activity);
            request.h("android.permission.WRITE_EXTERNAL_STORAGE");
            // The lambda receives the requested permission list and an all-granted flag. Only a
            // true flag leads to a download or reuse of the file.
            request.k((permissions, allGranted) -> downloadOrOpen(title, activity, sourceUrl, listener, permissions, allGranted));
        }
    }
}

/*
 * Sends one statistics payload to a logging endpoint as a GET query parameter and logs the HTTP
 * result. StatisticsReporter submits it to its executor. createConnection builds the request and
 * run drives it. The stream is closed and the connection dropped on every path.
 */
package com.kepler.sdk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportUploadTask implements Runnable {
    /**
     * String.format puts this text into the v query parameter exactly as it is.
     */
    public String payload;

    public ReportUploadTask(String payloadData) {
        this.payload = payloadData;
    }

    public final HttpURLConnection createConnection() throws IOException {
        String requestUrl = String.format("https://log.example/log/server?t=%s&v=%s",
                "YOUR_LOG_APP_ID", payload);
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        // Ten-second connect and read limits stop a stalled server from holding the thread that
        // runs this task for an unbounded time.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Content-Type", "text/xml;charset=GBK");
        return connection;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        BufferedInputStream bufferedInputStream = null;
        KeplerLog.log("MtaConnectionProcessor", "开始上报埋点=================================================");
        try {
            httpURLConnection = createConnection();
            httpURLConnection.connect();
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(256);
            int read;
            // The body is buffered in memory only so that it can be logged on success.
            while ((read = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(read);
            }
            // For 4xx and 5xx statuses getInputStream has already thrown, so those replies end in
            // the catch block instead of reaching this check.
            int responseCode = httpURLConnection.getResponseCode();
            KeplerLog.log("MtaConnectionProcessor", "上报埋点网络状态返回码-responseCode：" + responseCode);
            boolean success = responseCode >= 200 && responseCode < 300;

            if (success) {
                KeplerLog.log("MtaConnectionProcessor", "上报埋点成功-reponse：" + byteArrayOutputStream.toString("UTF-8"));
            } else {
                KeplerLog.log("MtaConnectionProcessor", "上报埋点失败");
            }
        } catch (Throwable e) {
            // Every failure, errors included, is only logged. Nothing is thrown out of run.
            KeplerLog.log("MtaConnectionProcessor", "上报埋点失败");
            KeplerLog.log("devlog", "update data" + e.getMessage());
        } finally {
            // Cleanup runs on every path. A failed close is ignored so that disconnect still
            // happens.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException ignored) {
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            KeplerLog.log("MtaConnectionProcessor", "上报埋点结束=================================================");
        }
    }
}

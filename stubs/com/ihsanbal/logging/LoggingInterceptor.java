package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stand-in for the ihsanbal LoggingInterceptor (the library is not served here): it hands the
 * work on to okhttp's HttpLoggingInterceptor and writes request lines under the request tag and
 * response lines under the response tag, at the chosen log priority.
 */
public class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder b) {
        delegate = new HttpLoggingInterceptor(message ->
                Log.println(b.priority, message.startsWith("<--") ? b.responseTag : b.requestTag, message));
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        if (b.loggable) {
            switch (b.level) {
                case BASIC: level = HttpLoggingInterceptor.Level.BASIC; break;
                case HEADERS: level = HttpLoggingInterceptor.Level.HEADERS; break;
                case BODY: level = HttpLoggingInterceptor.Level.BODY; break;
                default: break;
            }
        }
        delegate.setLevel(level);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}

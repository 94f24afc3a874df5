/*
 * Base RxJava observer for server responses wrapped in ResponseMap. onNext sorts each response by
 * its code into the abstract onSuccess or onError(T), while failed calls arrive at
 * onError(Throwable) and become a toast. When built with a CompositeDisposable, the subscription
 * is added to it on subscribe so the owner can dispose it with others, and onComplete then drops
 * that reference. Subclasses implement only the two abstract handlers.
 */
package top.valdevo.sign_forgot.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import top.valdevo.sign_forgot.utils.CommonUtil;

public abstract class MyObserver<T extends ResponseMap> implements Observer<T> {

    /**
     * Null when the no-argument constructor is used, in which case subscriptions are not tracked.
     */
    private CompositeDisposable mCompositeDisposable;

    public MyObserver() {}

    public MyObserver(CompositeDisposable compositeDisposable) {
        this.mCompositeDisposable = compositeDisposable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mCompositeDisposable != null) {
            this.mCompositeDisposable.add(d);
        }
    }

    @Override
    public void onNext(T t) {

        // Only the success code goes to onSuccess; every other code, the permission code too,
        // goes to onError, so the caller always hears back.
        if (t.getCode() == ResultCode.STATUS_SUCCESS) {
            onSuccess(t);

        } else {
            onError(t);
        }

    }

    @Override
    public void onError(Throwable e) {
        String err = null;
        // HTTP errors may carry a JSON body; its error field is shown. A missing body or field, or
        // a body that is not JSON, leaves the text empty.
        if (e instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) e).response().errorBody();
            try {
                // Calling string() consumes the response body, so it can be read only once.
                JsonObject jsonObject = new JsonParser().parse(errorBody.string()).getAsJsonObject();
                err = jsonObject.get("error").getAsString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The toast sits in finally, so every HTTP error produces one, even an empty one
                // when parsing fails.
                if (TextUtils.isEmpty(err)) {
                    err = "";
                }
                CommonUtil.INSTANCE.toast(err);
            }
        } else {
            err = e.getMessage();
            // A null message or a host-resolution failure becomes a fixed network hint. Any other
            // message is shown as it is.
            if (err == null || (err.contains("Unable to resolve host"))) {
                err = "无法访问服务器，请检查网络";

            }
            CommonUtil.INSTANCE
                    .toast(err);
        }
        // String.valueOf turns a null message into the text "null", so the log call does not
        // throw.
        Log.d("observer", String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable = null;
        }
    }

    public abstract void onSuccess(T t);

    /**
     * Receives responses with a non-success code. It is separate from onError(Throwable), which
     * handles calls that failed outright.
     */
    public abstract void onError(T t);

    @Override
    public String toString() {
        return super.toString();
    }
}

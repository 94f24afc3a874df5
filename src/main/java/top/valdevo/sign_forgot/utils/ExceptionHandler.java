/*
 * Logs exceptions under an operation label and shows a short toast when a context or application
 * is passed in. It then hands them to reportException, which writes a single debug log line with
 * the category, the operation and the exception's class name.
 */
package top.valdevo.sign_forgot.utils;

import android.content.Context;
import android.util.Log;

import com.hjq.toast.Toaster;

import top.valdevo.sign_forgot.base.MyApplication;

public class ExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    
    /**
     * 处理数据库异常
     */
    public static void handleDatabaseException(MyApplication application, Exception exception, String operation) {
        Log.e(TAG, "数据库操作异常 [" + operation + "]: " + exception.getMessage(), exception);
        
        // A null application skips only the toast; logging and reporting still happen.
        if (application != null) {
            Toaster.show("数据操作失败，请稍后重试");
        }
        
        // 上报错误
        reportException(exception, "Database", operation);
    }
    
    /**
     * 处理通用异常
     */
    public static void handleGenericException(Context context, Exception exception, String operation) {
        Log.e(TAG, "通用异常 [" + operation + "]: " + exception.getMessage(), exception);
        
        // A null context skips only the toast; logging and reporting still happen.
        if (context != null) {
            Toaster.show("操作失败，请稍后重试");
        }
        
        // 上报错误
        reportException(exception, "Generic", operation);
    }
    
    /**
     * 上报异常信息
     */
    public static void reportException(Exception exception, String category, String operation) {
        Log.d(TAG, "异常上报 - 类别: " + category + ", 操作: " + operation + ", 异常: " + exception.getClass().getSimpleName());
    }
    
    public interface SafeOperation<T> {

    }
}

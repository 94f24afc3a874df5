/*
 * Relays widget refresh requests to the widget providers. requestWidgetUpdate clears
 * WidgetCacheManager.cache and starts this service with ACTION_UPDATE_WIDGET and type 0.
 * onStartCommand then turns the type into explicit broadcasts, each addressed to one provider
 * class with that provider's own action string. Type 0 reaches all five providers, and types 1 to
 * 5 each reach one. The service keeps no state and stops itself after every command.
 */
package top.valdevo.sign_forgot.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import top.valdevo.sign_forgot.provider.MyWidgetProvider;
import top.valdevo.sign_forgot.provider.MyWidgetProvider1x1App;
import top.valdevo.sign_forgot.provider.MyWidgetProvider1x1Web;
import top.valdevo.sign_forgot.provider.MyWidgetProvider4x2;
import top.valdevo.sign_forgot.provider.MyWidgetProvider4x3;
import top.valdevo.sign_forgot.utils.WidgetCacheManager;

public class WidgetUpdateService extends Service {

    /**
     * A start without this action, such as a null intent, sends nothing and only stops the
     * service.
     */
    private static final String ACTION_UPDATE_WIDGET = "top.valdevo.sign_forgot.ACTION_UPDATE_WIDGET";
    private static final String EXTRA_WIDGET_TYPE = "widget_type";
    // 1 = 原版小组件, 2 = 4x2小组件, 3 = 4x3小组件, 4 = 1x1应用小组件, 5 = 1x1网络小组件, 0 = 所有小组件



    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_UPDATE_WIDGET.equals(intent.getAction())) {
            // A missing extra defaults to 0, so an intent that carries only the action updates
            // every widget.
            int widgetType = intent.getIntExtra(EXTRA_WIDGET_TYPE, 0);
            Log.d("WidgetUpdateService", "updateWidgets: type=" + widgetType);
            // This chain covers types 1 to 4 and 0; type 5 passes through untouched and is handled
            // only by the check below, and any other value sends no broadcast at all.
            if (widgetType == 1) {
                // Naming the provider class makes the broadcast go only to that component within
                // this app.
                Intent widgetUpdateIntent = new Intent(this, MyWidgetProvider.class);
                widgetUpdateIntent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE");
                sendBroadcast(widgetUpdateIntent);
            } else if (widgetType == 2) {
                Intent widgetUpdateIntent = new Intent(this, MyWidgetProvider4x2.class);
                widgetUpdateIntent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X2");
                sendBroadcast(widgetUpdateIntent);
            } else if (widgetType == 3) {
                Intent widgetUpdateIntent = new Intent(this, MyWidgetProvider4x3.class);
                widgetUpdateIntent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X3");
                sendBroadcast(widgetUpdateIntent);
            } else if (widgetType == 4) {
                Intent widgetUpdateIntent = new Intent(this, MyWidgetProvider1x1App.class);
                widgetUpdateIntent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_1X1_APP");
                sendBroadcast(widgetUpdateIntent);
            } else if (widgetType == 0) {
                // 发送更新广播到原版小组件
                Intent widgetUpdateIntent = new Intent(this, MyWidgetProvider.class);
                widgetUpdateIntent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE");
                sendBroadcast(widgetUpdateIntent);

                // 发送更新广播到4x2小组件
                Intent widgetUpdateIntent4x2 = new Intent(this, MyWidgetProvider4x2.class);
                widgetUpdateIntent4x2.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X2");
                sendBroadcast(widgetUpdateIntent4x2);

                // 发送更新广播到4x3小组件
                Intent widgetUpdateIntent4x3 = new Intent(this, MyWidgetProvider4x3.class);
                widgetUpdateIntent4x3.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X3");
                sendBroadcast(widgetUpdateIntent4x3);

                // 发送更新广播到1x1应用小组件
                Intent widgetUpdateIntent1x1App = new Intent(this, MyWidgetProvider1x1App.class);
                widgetUpdateIntent1x1App.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_1X1_APP");
                sendBroadcast(widgetUpdateIntent1x1App);
            }


            // 发送更新广播到1x1网络小组件（仅限所有小组件或网络小组件）
            if (widgetType == 0 || widgetType == 5) {
                Intent widgetUpdateIntent1x1Web = new Intent(this, MyWidgetProvider1x1Web.class);
                widgetUpdateIntent1x1Web.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_1X1_WEB");
                sendBroadcast(widgetUpdateIntent1x1Web);
            }


        }

        // 处理完请求后，立即停止服务
        stopSelf(startId);

        return START_NOT_STICKY;
    }

    /**
     * 请求更新所有小组件
     *
     * @param context 上下文
     */
    public static void requestWidgetUpdate(Context context) {
        // A null context only logs the problem, so no cache is cleared and no service is started.
        if (context == null) {
            Log.e("WidgetUpdateService", "requestUpdateWidget: context is null");
            return;
        }
        // The data changed, so the main widget's cached counts are read again.
        WidgetCacheManager.cache.clear();
        Intent intent = new Intent(context, WidgetUpdateService.class);
        intent.setAction(ACTION_UPDATE_WIDGET);
        intent.putExtra(EXTRA_WIDGET_TYPE, 0); // 0 = 所有小组件
        context.startService(intent);
    }
}

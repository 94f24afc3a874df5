/*
 * Starts an app update download for the owner's activity, building a DownloadManager whose
 * settings come from a VersionInfo.
 */
package app.ui.listener

import com.azhon.appupdate.manager.DownloadManager
import top.valdevo.sign_forgot.R
import top.valdevo.sign_forgot.bean.VersionInfo
import top.valdevo.sign_forgot.system.WelcomeActivity

internal class UpdateDownloadRunnable(@JvmField val owner: WelcomeActivity.VersionCallback, @JvmField val versionInfo: VersionInfo) :
    Runnable {

    override fun run() {
        val activity = owner.activity
        // Returns before anything is built when the activity is finishing or destroyed, so the
        // builder is never given an activity that is going away.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The builder takes the activity as its context, and every setting below is either read
        // from versionInfo or fixed.
        val builder: DownloadManager.Builder = DownloadManager.Builder(activity)
        builder.apply {
            //apk文件下载地址
            apkUrl = versionInfo.downloadUrl
            //保存文件名
            apkName = "sign_forgot.apk"
            //通知小图标
            smallIcon = R.mipmap.ic_launcher
            //版本号
            apkVersionCode = versionInfo.versionCode.toInt()
            apkVersionName = ""
            apkSize = ""
            //是否强制更新
            forcedUpgrade = versionInfo.isForceUpdate
            //更新介绍
            apkDescription = versionInfo.versionInfo
        }
        //获取DownloadManager单例对象
        DownloadManager.getInstance(builder)!!.download()
    }

}

/*
 * Runs one APK download at a time. onStartCommand reads the url extra and starts
 * HttpManager.downloadFile into a fixed file under external storage, and the callback drives a
 * RemoteViews progress notification. Success removes the notification, opens the package installer
 * on the file and stops the service; failure marks the notification as failed, shows a toast and
 * stops. Subclasses change the layout, the notification id and the file name through the three
 * protected getters.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.HttpCallBackDownLoad;
import com.mivivel.phtxnjd.lib.http.HttpManager;

import java.io.File;

/**
 * 下载新版本安装包：通知栏显示进度，下载完成后打开安装界面。Intent 参数 "url"。
 */
public class DownLoadService extends Service {
	private static final String CHANNEL_ID = "download";

	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private RemoteViews remoteViews;
	/**
	 * Never reset to false here; every end of a download path calls stopSelf.
	 */
	private boolean downloading = false;
	/**
	 * -1 matches no real percentage, so the first showProgress call, with 0, always builds and
	 * posts the notification.
	 */
	private int lastPercent = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected int getLayoutId() {
		return R.layout.download_notification_layout;
	}

	protected int getNotifyId() {
		return 1001;
	}

	protected String getFileName() {
		return "phtxnjd.apk";
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (StringUtil.isNull(url)) {
			// With no URL, the service stops unless a download is already running, which needs the
			// service to stay alive.
			if (!downloading) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}
		// 正在下载时不重复下载
		if (downloading) {
			return START_NOT_STICKY;
		}
		downloading = true;
		String savePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "csddown" + File.separator + getFileName();
		HttpManager.downloadFile(this, url, savePath, new HttpCallBackDownLoad() {

			@Override
			public void onStar() {
				showProgress(0);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (total > 0) {
					// Multiplying before dividing keeps the long arithmetic exact: 512 of 2048
					// bytes gives 51200 / 2048 = 25.
					showProgress((int) (current * 100 / total));
				}
			}

			@Override
			public void onSucess(ResponseInfo<File> responseInfo, String url) {
				showProgress(100);
				notificationManager.cancel(getNotifyId());
				install(responseInfo.result);
				stopSelf();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// remoteViews is still null when no progress was ever shown, so then there is no
				// notification to update.
				if (remoteViews != null) {
					remoteViews.setTextViewText(R.id.tvPro, "下载失败");
					// Clearing ongoing lets the user swipe the failed notification away.
					builder.setOngoing(false);
					notificationManager.notify(getNotifyId(), builder.build());
				}
				ToastUtil.getInstance().toastInCenter(DownLoadService.this, "下载失败");
				stopSelf();
			}
		});
		return START_NOT_STICKY;
	}

	private void showProgress(int percent) {
		// Skipping repeated percentages avoids posting the notification again for every progress
		// callback within the same percent.
		if (percent == lastPercent) {
			return;
		}
		lastPercent = percent;
		// The manager, builder and views are created together on first use, so the lines below can
		// rely on all three.
		if (builder == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// From API 26 every notification needs a channel, which must exist before the builder
			// posts to it.
			if (Build.VERSION.SDK_INT >= 26) {
				notificationManager.createNotificationChannel(new NotificationChannel(
						CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
				builder = new Notification.Builder(this, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(this);
			}
			remoteViews = new RemoteViews(getPackageName(), getLayoutId());
			builder.setSmallIcon(R.drawable.ic_launcher).setOngoing(true)
					.setContent(remoteViews);
		}
		remoteViews.setProgressBar(R.id.proBar, 100, percent, false);
		remoteViews.setTextViewText(R.id.tvPro, percent + "%");
		notificationManager.notify(getNotifyId(), builder.build());
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// NEW_TASK is required when an Activity is started from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}

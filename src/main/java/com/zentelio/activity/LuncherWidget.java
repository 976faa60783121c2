/*
 * Widget provider whose only view is a button that opens MainActivity as a launcher-style
 * ACTION_MAIN start; the same RemoteViews is pushed to every placed instance.
 */
package com.zentelio.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zentelio.pinball.R;

public class LuncherWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		// Built once with -1 and reused for each id in the loop, because the views do not depend
		// on the widget id.
		RemoteViews views = buildUpdate(context, -1);
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			appWidgetManager.updateAppWidget(appWidgetId, views);

		}
	}

	static RemoteViews buildUpdate(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setOnClickPendingIntent(R.id.btn,
				getLaunchPendingIntent(context, appWidgetId));
		return views;
	}

	private static PendingIntent getLaunchPendingIntent(Context context,
			int appWidgetId) {
		// Prepare intent which is triggered if the
		// widget button is clicked

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(context, MainActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
		// launch intent, so all widgets share one live PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		return pendingIntent;
	}
}

/*
 * Builds the home-screen widget so that tapping its logo or app name opens the content flow for a
 * signed-in Firebase user and the splash screen otherwise. The target is chosen once per update,
 * and each widget id then gets the same click intent.
 */
package com.lorberia.thrive.common.ui.content.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.content.ContentFlowActivity
import timber.log.Timber

class AtomWidget : AppWidgetProvider() {
  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    Timber.d("Updated!")
    val nextIntent =
      if (FirebaseAuth.getInstance().currentUser != null) {
        Intent(context, ContentFlowActivity::class.java).apply {
          putExtra("KEY_START_POINT", ContentFlowActivity.StartPoint.WIDGET)
        }
      } else {
        Intent(context, SplashScreenActivity::class.java)
      }
    Timber.d("$nextIntent")
    appWidgetIds.forEach { appWidgetId ->
      val pi =
        PendingIntent.getActivity(
          context,
          100,
          nextIntent,
          Utils.getPendingIntentFlags(true)
        )

      val views = RemoteViews(context.packageName, R.layout.atom_widget)

      // The logo and the app name open the same target.
      views.setOnClickPendingIntent(R.id.pageLogo, pi)

      views.setOnClickPendingIntent(R.id.appNameTv, pi)

      appWidgetManager.updateAppWidget(appWidgetId, views)
    }
  }

  override fun onEnabled(context: Context) {
    // Nothing to do
  }

  override fun onDisabled(context: Context) {
    // Nothing to do
  }
}

/*
 * Handles the dialog button for declining to share. It reports an analytics event, stores 1 under
 * "share_counter" through the editor it was given, and cancels the dialog.
 */
package apps.weathermon.weatherapp;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.yandex.metrica.YandexMetrica;

public final class ShareDeclineListener implements DialogInterface.OnClickListener {

  public final SharedPreferences.Editor editor;

  public ShareDeclineListener(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    YandexMetrica.reportEvent("Отказ делиться через диалог");
    editor.putInt("share_counter", 1).apply();
    dialog.cancel();
  }
}

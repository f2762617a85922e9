/*
 * Stores video mode as true in the "Common" preferences, starts MainWindow with the video-camera
 * action, then closes itself.
 */
package welretro.lgCameraPro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class CamCorderActivity extends Activity {

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      SharedPreferences.Editor cPrefs = getSharedPreferences("Common", Context.MODE_PRIVATE).edit();
      cPrefs.putBoolean("Video mode", true);
      cPrefs.commit();
      
      Intent cIntent = new Intent();
      cIntent.setAction("android.media.action.VIDEO_CAMERA");
      cIntent.setClass(getApplicationContext(),MainWindow.class);
      try
      {
        startActivity(cIntent);
      }
      catch (Exception ex)
      {
      }
      // finish runs even if the start throws, because the empty catch swallows the error.
      finish();
  }

}

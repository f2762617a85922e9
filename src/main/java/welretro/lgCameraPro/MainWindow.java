/*
 * Builds one CameraView, whose mode comes from a one-time "Video mode" preference, and keeps it in
 * a static field. The camera opens on resume and is freed on pause. The shutter key goes to the
 * view, and the single menu item opens SettingsActivity.
 */
package welretro.lgCameraPro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class MainWindow extends Activity
{
	/**
	 * Static so that other screens and tests reach the live view; each onCreate replaces it.
	 */
	public static CameraView g_cCameraView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// CamCorderActivity commits "Video mode" before it starts this window; it is put back so
		// that a plain start opens in photo mode.
		SharedPreferences cPrefs = getSharedPreferences("Common", Context.MODE_PRIVATE);
		boolean bVideoMode = cPrefs.getBoolean("Video mode", false);
		cPrefs.edit().putBoolean("Video mode", false).commit();
		g_cCameraView = new CameraView(this, bVideoMode);
		setContentView(g_cCameraView);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		g_cCameraView.openCamera();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Frees the camera while the window is hidden and ends any recording without a postview.
		g_cCameraView.releaseCamera();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The menu has one item, so any selection opens the settings.
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event)
	{
		// Other keys go to the default handling, which returns false for keys it ignores.
		if (nKeyCode != g_cCameraView.m_nShutterKeyCode)
			return super.onKeyDown(nKeyCode, event);
		g_cCameraView.shutter();
		return true;
	}
}

/*
 * Robolectric tests of the photo and video paths through MainWindow and CameraView, with every
 * file written to a temporary folder. start points the shared folder there, builds the window and
 * calls surfaceCreated itself so that the preview begins. One test checks that a plain launch
 * saves one prefixed JPEG on the shutter key and passes other keys on. The other starts through
 * CamCorderActivity, records clips and checks the postview intent and its extras.
 */
package welretro.lgCameraPro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest
{
	@Rule
	public TemporaryFolder m_cTemp = new TemporaryFolder();

	// Starts the window and plays the device's part of making the preview surface.
	MainWindow start(Intent cIntent)
	{
		// The folder is static, so this sends every file from this test into its own temporary
		// folder.
		CameraView.setFolder(m_cTemp.getRoot().getPath());
		MainWindow cWindow = Robolectric.buildActivity(MainWindow.class, cIntent).setup().get();
		CameraView cView = MainWindow.g_cCameraView;
		// Child 0 is the SurfaceView, added before the grid.
		cView.surfaceCreated(((SurfaceView)cView.getChildAt(0)).getHolder());
		return cWindow;
	}

	static boolean press(MainWindow cWindow, int nKeyCode)
	{
		return cWindow.onKeyDown(nKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
	}

	@Test
	public void plainStartTakesPhotosIntoTheFolder()
	{
		MainWindow cWindow = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		CameraView cView = MainWindow.g_cCameraView;
		assertTrue(shadowOf(cView.m_cCamera).isPreviewing());
		assertSame(cView.m_cGridView, cView.getChildAt(1));
		// Turned on so the saved name gets the IMAGE_ prefix matched below.
		cView.setSaveInIMAGEVIDEO(true);
		assertTrue(press(cWindow, KeyEvent.KEYCODE_CAMERA));
		// KEYCODE_A is not the shutter key, so the base Activity gets it and returns false.
		assertFalse(press(cWindow, KeyEvent.KEYCODE_A));
		String[] strFiles = m_cTemp.getRoot().list();
		assertEquals(1, strFiles.length);
		assertTrue(strFiles[0].matches("IMAGE_\\d{8}_\\d{6}\\.jpg"));
		// A photo never opens the postview.
		assertNull(shadowOf(cWindow).getNextStartedActivity());
	}

	@Test
	public void camcorderRecordsClipsAndStartsThePostview()
	{
		CamCorderActivity cCamCorder = Robolectric.buildActivity(CamCorderActivity.class).setup().get();
		// CamCorderActivity starts MainWindow; its intent is reused, and the preference it set is
		// read in onCreate.
		Intent cIntent = shadowOf(cCamCorder).getNextStartedActivity();
		MainWindow cWindow = start(cIntent);
		press(cWindow, KeyEvent.KEYCODE_CAMERA);
		press(cWindow, KeyEvent.KEYCODE_CAMERA);
		Intent cPostView = shadowOf(cWindow).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), cPostView.getComponent().getClassName());
		File cClip = new File(cPostView.getStringExtra("FileName"));
		assertEquals(m_cTemp.getRoot(), cClip.getParentFile());
		// No VIDEO_ prefix here, since setSaveInIMAGEVIDEO was never turned on.
		assertTrue(cClip.getName().matches("\\d{8}_\\d{6}\\.mp4"));
		// 3000 is the default m_nPreviewTime.
		assertEquals(3000, cPostView.getIntExtra("Duration", 0));

		// Zero makes the second press call stopRecording(false), so no postview starts.
		MainWindow.g_cCameraView.m_nPreviewTime = 0;
		press(cWindow, KeyEvent.KEYCODE_CAMERA);
		press(cWindow, KeyEvent.KEYCODE_CAMERA);
		assertNull(shadowOf(cWindow).getNextStartedActivity());

		// "Video mode" was put back, so the next start takes a photo.
		press(start(cIntent), KeyEvent.KEYCODE_CAMERA);
		assertTrue(m_cTemp.getRoot().list()[0].endsWith(".jpg"));
	}
}

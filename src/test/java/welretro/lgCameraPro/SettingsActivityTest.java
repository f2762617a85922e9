/*
 * Robolectric test that SettingsActivity, opened from MainWindow's menu, shows the live
 * CameraView's settings and applies changes to it only when it finishes. pickFolder drives the
 * folder dialog: it clicks the folder row, types into the SelectFolderDlg box, presses OK and runs
 * the main looper so that posted work completes. The test sets grid, shutter key and postview
 * time, checks that the controls reflect them, then picks a valid folder and an empty one. Finally
 * it changes the controls and checks what a pause does with and without finish.
 */
package welretro.lgCameraPro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	@Rule
	public TemporaryFolder m_cTemp = new TemporaryFolder();

	static void pickFolder(SettingsActivity cSettings, String strFolder)
	{
		cSettings.findViewById(R.id.linearLayoutFolder).performClick();
		SelectFolderDlg cDlg = (SelectFolderDlg)ShadowAlertDialog.getLatestAlertDialog();
		cDlg.m_cEditFolder.setText(strFolder);
		cDlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted work so the label and folder are updated before the checks.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void showsAndAppliesTheCameraSettings()
	{
		MainWindow cWindow = Robolectric.buildActivity(MainWindow.class).setup().get();
		CameraView cView = MainWindow.g_cCameraView;
		cView.m_cGridView.setShowGrid(true);
		cView.m_nShutterKeyCode = KeyEvent.KEYCODE_ENTER;
		cView.m_nPreviewTime = 5000;
		shadowOf(cWindow).clickMenuItem(0);
		Intent cIntent = shadowOf(cWindow).getNextStartedActivity();
		ActivityController<SettingsActivity> cController = Robolectric.buildActivity(SettingsActivity.class, cIntent).setup();
		SettingsActivity cSettings = cController.get();

		CheckBox cGrid = cSettings.findViewById(R.id.CheckBoxShowGrid);
		Spinner cShutter = cSettings.findViewById(R.id.spinnerShutterButton);
		Spinner cPostView = cSettings.findViewById(R.id.spinnerPreviewButton);
		assertTrue(cGrid.isChecked());
		// The test expects KEYCODE_ENTER at shutter position 1 and 5000 ms at postview position 2.
		assertEquals(1, cShutter.getSelectedItemPosition());
		assertEquals(2, cPostView.getSelectedItemPosition());

		TextView cFolder = cSettings.findViewById(R.id.textViewFolder);
		String strFolder = m_cTemp.getRoot().getPath();
		pickFolder(cSettings, strFolder);
		assertEquals(strFolder, cFolder.getText().toString());
		assertEquals(strFolder, CameraView.getFolder());
		// An empty path is not kept, so the label still shows the last good folder.
		pickFolder(cSettings, "");
		assertEquals(strFolder, cFolder.getText().toString());

		cGrid.setChecked(false);
		cShutter.setSelection(5);
		cPostView.setSelection(3);
		((Spinner)cSettings.findViewById(R.id.spinnerFormatFileName)).setSelection(1);
		// A pause without finishing must leave the view as it was.
		cController.pause();
		assertTrue(cView.m_cGridView.getShowGrid());
		cController.resume();
		cSettings.finish();
		// Pausing after finish applies the changes: grid off, shutter position 5 gives
		// VOLUME_DOWN, postview position 3 gives Integer.MAX_VALUE, and file name format 1 turns
		// the prefix on.
		cController.pause();
		assertFalse(cView.m_cGridView.getShowGrid());
		assertEquals(KeyEvent.KEYCODE_VOLUME_DOWN, cView.m_nShutterKeyCode);
		assertEquals(Integer.MAX_VALUE, cView.m_nPreviewTime);
		assertTrue(cView.getSaveInIMAGEVIDEO());
		assertEquals(strFolder, CameraView.getFolder());
	}
}

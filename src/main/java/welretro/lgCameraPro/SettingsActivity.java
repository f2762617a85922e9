/*
 * Edits the camera options held by the shared CameraView in MainWindow.g_cCameraView. onCreate
 * copies each current value into a checkbox, spinner or text view, turning key codes and postview
 * times into spinner positions. onPause copies everything back only when the activity is
 * finishing, turning positions back into values, so each read switch must agree with its write
 * switch. The folder is the one setting also written at once, from the folder dialog's callback.
 */
package welretro.lgCameraPro;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import welretro.CommonCtrl.DebugLog;

public class SettingsActivity extends Activity implements View.OnClickListener
{
	private Spinner     m_comboPostView;
	private Spinner     m_comboFocusButton;
	private Spinner     m_comboShutterButton;
	private Spinner      m_comboFormatFileName;
	private CheckBox    m_cCheckBoxShowGrid;
	private CheckBox    m_cCheckBoxRunCamera;
	private CheckBox    m_cCheckBoxMaxBrightness;
	private CheckBox    m_cCheckBoxSensorFocus;
	private CheckBox    m_cCheckBoxForcedAF;
	private CheckBox    m_cCheckBoxLongClickShutter;
	private CheckBox    m_cCheckBoxLOG;
	private CheckBox    m_cCheckBoxVibrate;
	private CheckBox    m_cCheckBoxFlashOnFocus;
	private TextView    m_textViewFolder;
	private CheckBox    m_cCheckBoxSoundOff;
	private CameraView  m_cCameraView = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_settings);
        
        // Taken from the static field in MainWindow, which must already hold a view, since every
        // read here and every write in onPause goes through it.
        m_cCameraView = MainWindow.g_cCameraView;
        
        m_cCheckBoxShowGrid        = (CheckBox)findViewById(R.id.CheckBoxShowGrid);
        m_comboPostView            = (Spinner)findViewById(R.id.spinnerPreviewButton);
        m_comboFocusButton         = (Spinner)findViewById(R.id.spinnerFocusButton);
        m_comboShutterButton       = (Spinner)findViewById(R.id.spinnerShutterButton);
        m_comboFormatFileName      = (Spinner)findViewById(R.id.spinnerFormatFileName);
        m_textViewFolder           = (TextView)findViewById(R.id.textViewFolder);

        findViewById(R.id.linearLayoutFolder).setOnClickListener(this);
        
        m_cCheckBoxRunCamera       = (CheckBox)findViewById(R.id.CheckBoxRunOnCameraButton);
        m_cCheckBoxSoundOff        = (CheckBox)findViewById(R.id.CheckBoxTurnOffSounds);
        m_cCheckBoxMaxBrightness   = (CheckBox)findViewById(R.id.CheckBoxMaxBrightness);
        m_cCheckBoxSensorFocus     = (CheckBox)findViewById(R.id.CheckBoxSensorFocus);
        m_cCheckBoxForcedAF        = (CheckBox)findViewById(R.id.CheckBoxForcedAF);
        m_cCheckBoxLongClickShutter = (CheckBox)findViewById(R.id.CheckBoxLongClickShutter);
        m_cCheckBoxLOG             = (CheckBox)findViewById(R.id.CheckBoxSaveDebugLog);
        m_cCheckBoxVibrate         =  (CheckBox)findViewById(R.id.CheckBoxVibrate);
        m_cCheckBoxFlashOnFocus    = (CheckBox)findViewById(R.id.CheckBoxFlashOnFocus);

        // Set combo for postview time
        switch (m_cCameraView.m_nPreviewTime)
        {
         // Positions 0 to 3 stand for 0, 3000, 5000 ms and any other time; e.g. a stored 10000
         // selects position 3, which onPause saves back as Integer.MAX_VALUE, not 10000.
         case 0:
         	m_comboPostView.setSelection(0);
        	break;
         case 3000:
          	m_comboPostView.setSelection(1);
        	break;
         case 5000:
          	m_comboPostView.setSelection(2);
        	break;
        	default:
           	m_comboPostView.setSelection(3);
        	break;
        }
          
        // Set combo for focus key
        switch (m_cCameraView.m_nFocusKeyCode)
        {
         // Key codes map to positions 0 to 5 in the order onPause reads them back; an unlisted
         // code shows position 0 and becomes KEYCODE_FOCUS once the screen is left.
         case KeyEvent.KEYCODE_FOCUS:
         	m_comboFocusButton.setSelection(0);
        	break;
         case KeyEvent.KEYCODE_ENTER:
         	m_comboFocusButton.setSelection(1);
        	break;
         case KeyEvent.KEYCODE_DPAD_CENTER:
         	m_comboFocusButton.setSelection(2);
        	break;
         case KeyEvent.KEYCODE_SEARCH:
         	m_comboFocusButton.setSelection(3);
        	break;
         case KeyEvent.KEYCODE_CALL:
         	m_comboFocusButton.setSelection(4);
        	break;
         case KeyEvent.KEYCODE_VOLUME_UP:
         	m_comboFocusButton.setSelection(5);
        	break;
        	default :
         	m_comboFocusButton.setSelection(0);
        	break;
        }

        // Set combo for shutter key
        switch (m_cCameraView.m_nShutterKeyCode)
        {
        // Same scheme as the focus list, but position 0 is KEYCODE_CAMERA and 5 is
        // KEYCODE_VOLUME_DOWN; an unlisted code falls to 0 and is saved back as KEYCODE_CAMERA.
        case KeyEvent.KEYCODE_CAMERA:
        	m_comboShutterButton.setSelection(0);
       	break;
        case KeyEvent.KEYCODE_ENTER:
         	m_comboShutterButton.setSelection(1);
       	break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
         	m_comboShutterButton.setSelection(2);
       	break;
        case KeyEvent.KEYCODE_SEARCH:
         	m_comboShutterButton.setSelection(3);
       	break;
        case KeyEvent.KEYCODE_CALL:
         	m_comboShutterButton.setSelection(4);
       	break;
       case KeyEvent.KEYCODE_VOLUME_DOWN:
        	m_comboShutterButton.setSelection(5);
       	break;
       	default :
        	m_comboShutterButton.setSelection(0);
       	break;
       }

        // The grid flag is read from the camera view's grid view, not from CameraView itself.
        m_cCheckBoxShowGrid.setChecked(m_cCameraView.m_cGridView.getShowGrid());

        // Position 1 means the getSaveInIMAGEVIDEO flag is set and 0 that it is clear; onPause
        // writes back whether position 1 is chosen.
        if (m_cCameraView.getSaveInIMAGEVIDEO())
        	m_comboFormatFileName.setSelection(1);
        else
        	m_comboFormatFileName.setSelection(0);
        
        
        // getFolder and setFolder are static, so the folder belongs to the CameraView class rather
        // than to the shared instance.
        m_textViewFolder.setText(CameraView.getFolder());
        
        m_cCheckBoxRunCamera.setChecked(m_cCameraView.getRunOnCameraPress());
        m_cCheckBoxSoundOff.setChecked(m_cCameraView.getTurnOffSounds());
        m_cCheckBoxMaxBrightness.setChecked(m_cCameraView.m_bUseMaxBrightness);
        m_cCheckBoxSensorFocus.setChecked(m_cCameraView.getAllowSensorFocus());
        m_cCheckBoxForcedAF.setChecked(m_cCameraView.getForcedAF());
        m_cCheckBoxLongClickShutter.setChecked(m_cCameraView.m_bLongClickShutter);
        // The debug-log box reflects the static DebugLog.m_bDebug, which onPause sets for the
        // whole program.
        m_cCheckBoxLOG.setChecked(DebugLog.m_bDebug);
        m_cCheckBoxVibrate.setChecked(m_cCameraView.m_bVibrate);
        m_cCheckBoxFlashOnFocus.setChecked(m_cCameraView.m_bFlashOnFocus);
    }

    @Override
    public void onPause()
    {
    	super.onPause();
        // Values go back only on a finishing pause; a pause from another activity coming in front
        // keeps the edits in the widgets until this activity finishes.
        if (isFinishing())
        {
        	// setShowGrid on the grid view is the counterpart of the getShowGrid read in onCreate.
        	m_cCameraView.m_cGridView.setShowGrid(m_cCheckBoxShowGrid.isChecked());
        	m_cCameraView.m_bUseMaxBrightness = m_cCheckBoxMaxBrightness.isChecked();
        	m_cCameraView.setAllowSensorFocus(m_cCheckBoxSensorFocus.isChecked());
        	m_cCameraView.setForcedAF(m_cCheckBoxForcedAF.isChecked());
        	m_cCameraView.m_bLongClickShutter = m_cCheckBoxLongClickShutter.isChecked();
        	DebugLog.m_bDebug = m_cCheckBoxLOG.isChecked();
        	
        	m_cCameraView.setRunOnCameraPress(m_cCheckBoxRunCamera.isChecked());
        	m_cCameraView.setTurnOffSounds(m_cCheckBoxSoundOff.isChecked());
        	
            // set combo for postview time
        	switch (m_comboPostView.getSelectedItemPosition())
        	{
           	case 0:
          		 m_cCameraView.m_nPreviewTime = 0;	
          		  break;
           	case 1:
         		 m_cCameraView.m_nPreviewTime = 3000;	
         		  break;
           	case 2:
         		 m_cCameraView.m_nPreviewTime = 5000;	
            	 break;
            	 default:
            	 // Position 3 stores Integer.MAX_VALUE regardless of which longer time was set
            	 // before.
            	 m_cCameraView.m_nPreviewTime = Integer.MAX_VALUE;	
         		  break;
        	}
        	
            // Set combo for focus key
    		switch (m_comboFocusButton.getSelectedItemPosition())
    		{
      		 // default is listed first, but Java still matches the numbered cases first, so
      		 // default covers position 0 and also -1 when nothing is selected.
      		 default: 
    			 m_cCameraView.m_nFocusKeyCode = KeyEvent.KEYCODE_FOCUS;
      		 	 break;
      		 case 1: 
    			 m_cCameraView.m_nFocusKeyCode = KeyEvent.KEYCODE_ENTER;
      		 	 break;
      		 case 2: 
    			 m_cCameraView.m_nFocusKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
      		 	 break;
      		 case 3: 
    			 m_cCameraView.m_nFocusKeyCode = KeyEvent.KEYCODE_SEARCH;
      		 	 break;
      		 case 4: 
    			 m_cCameraView.m_nFocusKeyCode = KeyEvent.KEYCODE_CALL;
      		 	 break;
      		 case 5: 
    			 m_cCameraView.m_nFocusKeyCode = KeyEvent.KEYCODE_VOLUME_UP;
      		 	 break;
    		}
    		
            // Set combo for shutter key
    		switch (m_comboShutterButton.getSelectedItemPosition())
    		{
      		 // As for the focus key, position 0 or -1 gives KEYCODE_CAMERA.
      		 default: 
    			 m_cCameraView.m_nShutterKeyCode = KeyEvent.KEYCODE_CAMERA;
      		 	 break;
      		 case 1: 
    			 m_cCameraView.m_nShutterKeyCode = KeyEvent.KEYCODE_ENTER;
      		 	 break;
      		 case 2: 
    			 m_cCameraView.m_nShutterKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
      		 	 break;
      		 case 3: 
    			 m_cCameraView.m_nShutterKeyCode = KeyEvent.KEYCODE_SEARCH;
      		 	 break;
      		 case 4: 
    			 m_cCameraView.m_nShutterKeyCode = KeyEvent.KEYCODE_CALL;
      		 	 break;
      		 case 5: 
    			 m_cCameraView.m_nShutterKeyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
      		 	 break;
    		}
            // Set combo save in image or video format file name
    		m_cCameraView.setSaveInIMAGEVIDEO(m_comboFormatFileName.getSelectedItemPosition() == 1); 

    		// The folder is written again from the text view, which already shows any value set
    		// through the dialog, so both writes agree.
    		CameraView.setFolder(m_textViewFolder.getText().toString());
    		
    		m_cCameraView.m_bVibrate = m_cCheckBoxVibrate.isChecked();
    		m_cCameraView.m_bFlashOnFocus =  m_cCheckBoxFlashOnFocus.isChecked();
    		
        }
    }

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
    	case R.id.linearLayoutFolder:
    		SelectFolderDlg();
    		break;
		}
	}
	
	/**
	 * Opens the folder dialog at the current folder; its callback stores the new folder at once
	 * and refreshes the text view from getFolder, so the view shows the value read back after
	 * setFolder.
	 */
	private void SelectFolderDlg() 
	{
		SelectFolderDlg cDlg = new SelectFolderDlg(this, 
				new SelectFolderDlg.OnFolderChangedListener() 
		{
            @Override
            public void folderChanged(String strNewFolder) 
            {
            	CameraView.setFolder(strNewFolder);
                m_textViewFolder.setText(CameraView.getFolder());
            }
        }, CameraView.getFolder());
		cDlg.show();
	}
}

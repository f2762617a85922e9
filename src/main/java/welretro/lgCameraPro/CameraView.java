/*
 * Shows the camera preview in a SurfaceView with a GridView stacked above it, and turns each
 * shutter call into a photo or, in video mode, into starting or stopping a clip. The preview
 * starts only once both the opened camera and the surface holder exist, so openCamera and
 * surfaceCreated each try and whichever runs second succeeds. Photos and clips get their file
 * names from newFile, in one folder shared by all instances. releaseCamera must run when the
 * screen leaves, and it ends any recording first.
 */
package welretro.lgCameraPro;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

// The camera preview with its GridView laid over it; takes photos, or records clips in video mode.
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PictureCallback
{
	/**
	 * Sent to PreviewActivity as the Duration extra; zero makes stopping a clip skip the postview.
	 */
	public int      m_nPreviewTime = 3000;
	public int      m_nFocusKeyCode = KeyEvent.KEYCODE_FOCUS;
	/**
	 * MainWindow.onKeyDown sends only this key code on to shutter.
	 */
	public int      m_nShutterKeyCode = KeyEvent.KEYCODE_CAMERA;
	public GridView m_cGridView;
	public boolean  m_bUseMaxBrightness = false;
	public boolean  m_bLongClickShutter = false;
	public boolean  m_bVibrate = false;
	public boolean  m_bFlashOnFocus = false;

	/**
	 * Static, so one folder serves every view; setFolder changes it only to a usable folder.
	 */
	private static String s_strFolder = PreviewActivity.CAMERA_IMAGE_BUCKET_NAME;

	/**
	 * When true, newFile puts IMAGE_ or VIDEO_ before the time stamp.
	 */
	private boolean       m_bSaveInIMAGEVIDEO = false;
	private boolean       m_bRunOnCameraPress = false;
	private boolean       m_bTurnOffSounds = false;
	private boolean       m_bAllowSensorFocus = false;
	private boolean       m_bForcedAF = false;
	private boolean       m_bVideoMode;
	private SurfaceHolder m_cHolder = null;
	Camera                m_cCamera = null;
	/**
	 * Non-null exactly while a clip is recording, so shutter uses it to choose between start and
	 * stop.
	 */
	private MediaRecorder m_cRecorder = null;
	private String        m_strVideoFile;

	public CameraView(Context cContext, boolean bVideoMode)
	{
		super(cContext);
		m_bVideoMode = bVideoMode;
		SurfaceView cSurfaceView = new SurfaceView(cContext);
		cSurfaceView.getHolder().addCallback(this);
		// Added first, so the grid added after it is drawn on top; the tests rely on these child
		// positions 0 and 1.
		addView(cSurfaceView);
		m_cGridView = new GridView(cContext);
		addView(m_cGridView);
	}

	public static String getFolder()
	{
		return s_strFolder;
	}

	// Keeps strFolder only when it is a folder or can be made one.
	public static void setFolder(String strFolder)
	{
		File cFolder = new File(strFolder);
		// Otherwise the previous folder stays, for example when the path is empty.
		if (cFolder.isDirectory() || cFolder.mkdirs())
			s_strFolder = strFolder;
	}

	public boolean getSaveInIMAGEVIDEO() { return m_bSaveInIMAGEVIDEO; }
	public void setSaveInIMAGEVIDEO(boolean bValue) { m_bSaveInIMAGEVIDEO = bValue; }
	public boolean getRunOnCameraPress() { return m_bRunOnCameraPress; }
	public void setRunOnCameraPress(boolean bValue) { m_bRunOnCameraPress = bValue; }
	public boolean getTurnOffSounds() { return m_bTurnOffSounds; }
	public void setTurnOffSounds(boolean bValue) { m_bTurnOffSounds = bValue; }
	public boolean getAllowSensorFocus() { return m_bAllowSensorFocus; }
	public void setAllowSensorFocus(boolean bValue) { m_bAllowSensorFocus = bValue; }
	public boolean getForcedAF() { return m_bForcedAF; }
	public void setForcedAF(boolean bValue) { m_bForcedAF = bValue; }

	public void openCamera()
	{
		m_cCamera = Camera.open();
		startPreview();
	}

	public void releaseCamera()
	{
		// The clip ends first, with no postview, because stopRecording locks the camera, and that
		// must happen before the camera is released.
		if (m_cRecorder != null)
			stopRecording(false);
		if (m_cCamera == null)
			return;
		m_cCamera.stopPreview();
		m_cCamera.release();
		m_cCamera = null;
	}

	private void startPreview()
	{
		if (m_cCamera == null || m_cHolder == null)
			return;
		try
		{
			m_cCamera.setPreviewDisplay(m_cHolder);
			m_cCamera.startPreview();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder cHolder)
	{
		m_cHolder = cHolder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder cHolder, int nFormat, int nWidth, int nHeight)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder cHolder)
	{
		m_cHolder = null;
	}

	public void shutter()
	{
		if (m_cCamera == null)
			return;
		// Photo mode passes this as the JPEG callback; in video mode the presses alternate between
		// start and stop.
		if (!m_bVideoMode)
			m_cCamera.takePicture(null, null, this);
		else if (m_cRecorder == null)
			startRecording();
		else
			stopRecording(m_nPreviewTime != 0);
	}

	// A new file in the folder, named by the date and time, with the prefix when asked for.
	private File newFile(String strPrefix, String strExtension)
	{
		File cFolder = new File(s_strFolder);
		cFolder.mkdirs();
		// Names take the shape of 8 digits, an underscore and 6 digits, down to the second.
		String strName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return new File(cFolder, (m_bSaveInIMAGEVIDEO ? strPrefix : "") + strName + strExtension);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera cCamera)
	{
		try
		{
			FileOutputStream cStream = new FileOutputStream(newFile("IMAGE_", ".jpg"));
			cStream.write(data);
			cStream.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// The preview stops for a capture, so it is restarted here, also after a failed write.
		cCamera.startPreview();
	}

	private void startRecording()
	{
		try
		{
			m_cRecorder = new MediaRecorder();
			// The recorder can take the camera only after unlock; the lock in the catch and in
			// stopRecording takes it back.
			m_cCamera.unlock();
			m_cRecorder.setCamera(m_cCamera);
			// MediaRecorder needs this order: sources, then output format, then encoders and
			// output file, then prepare and start.
			m_cRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			m_cRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			m_cRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			m_cRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			m_cRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			m_strVideoFile = newFile("VIDEO_", ".mp4").getPath();
			m_cRecorder.setOutputFile(m_strVideoFile);
			if (m_cHolder != null)
				m_cRecorder.setPreviewDisplay(m_cHolder.getSurface());
			m_cRecorder.prepare();
			m_cRecorder.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			m_cRecorder.release();
			// Cleared so that the next press tries to record again instead of trying to stop.
			m_cRecorder = null;
			m_cCamera.lock();
		}
	}

	private void stopRecording(boolean bPostView)
	{
		m_cRecorder.stop();
		m_cRecorder.release();
		m_cRecorder = null;
		m_cCamera.lock();
		if (!bPostView)
			return;
		// PreviewActivity reads the clip path and display time from the FileName and Duration
		// extras.
		Intent cIntent = new Intent(getContext(), PreviewActivity.class);
		cIntent.putExtra("FileName", m_strVideoFile);
		cIntent.putExtra("Duration", m_nPreviewTime);
		getContext().startActivity(cIntent);
	}
}

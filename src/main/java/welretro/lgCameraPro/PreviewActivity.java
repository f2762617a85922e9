/*
 * Shows one frame of a video file for a limited time and offers to keep it, delete it or play it.
 * onCreate reads the path and display time from the launching intent, grabs a frame through
 * MediaMetadataRetriever called by reflection via InvokeHelper, and schedules finish. onClick then
 * works on the same stored path.
 */
package welretro.lgCameraPro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import welretro.CommonCtrl.InvokeHelper;

public class PreviewActivity extends Activity implements View.OnClickListener {

	private ImageView m_cImageView;
	private Handler m_cHandler = new Handler();
	private String m_strFileName;

	public static String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);

		m_cImageView = (ImageView) findViewById(R.id.imageViewPreview);

		findViewById(R.id.ImageViewSave).setOnClickListener(this);
		findViewById(R.id.ImageViewDelete).setOnClickListener(this);
		m_cImageView.setOnClickListener(this);
		
		Log.e("CameraView", "Preview activity started");
		
		// The 3000 ms default stays if reading the intent throws, so the finish timer is still
		// posted.
		int nDuration = 3000;
		try {
			
			m_strFileName = getIntent().getStringExtra("FileName");
			nDuration = getIntent().getIntExtra("Duration", 3000);
			
			Log.e("PreviewActivity", "Data source " + m_strFileName);
			Class<?> cMediaRetreiverClass = Class
					.forName("android.media.MediaMetadataRetriever");

			Log.e("PreviewActivity", cMediaRetreiverClass.toString());
			Object oMediaMetadataRetriever = cMediaRetreiverClass
					.newInstance();
			Log.e("PreviewActivity", oMediaMetadataRetriever.toString());
			Object oBmp;
			try
			{
				// The mode value is passed as is; if any of these calls throws, the finally
				// releases the retriever first and the outer catch then logs the error.
				InvokeHelper.InvokeMethod(oMediaMetadataRetriever,
						"setMode", 0x00000002);
				InvokeHelper.InvokeMethod(oMediaMetadataRetriever,
						"setDataSource", m_strFileName);

				oBmp = InvokeHelper.InvokeMethod(
						oMediaMetadataRetriever, "captureFrame");
				// captureFrame is tried first, and getFrameAtTime is the fallback when it returns
				// null.
				if (oBmp == null)
					oBmp = InvokeHelper.InvokeMethod(
							oMediaMetadataRetriever, "getFrameAtTime");
			}
			finally
			{
				InvokeHelper.InvokeMethod(oMediaMetadataRetriever, "release");
			}

			// If neither call gave a frame, cBmp is null, toString throws, and the catch leaves
			// the image view empty while the timer still runs.
			Bitmap cBmp = (Bitmap) oBmp;
			Log.e("PreviewActivity", cBmp.toString());
			m_cImageView.setImageBitmap(cBmp);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		m_cHandler.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, nDuration);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ImageViewSave:
			finish();
			break;
		case R.id.ImageViewDelete:
			try {
				// A failed delete is not reported, since the boolean from File.delete is ignored
				// and finish still runs.
				File cFile = new File(m_strFileName);
				cFile.delete();
				finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.imageViewPreview:
			try
			{
				Intent cIntent = new Intent();
				cIntent.setAction(Intent.ACTION_VIEW);
				// The stored path is a plain file path, so it gets the file scheme.
				cIntent.setDataAndType(Uri.fromFile(new File(m_strFileName)), "video/*");
				startActivity(cIntent);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			break;
		}
	}

}

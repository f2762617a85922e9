package welretro.lgCameraPro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest
{
	@Rule
	public TemporaryFolder m_cTemp = new TemporaryFolder();

	PreviewActivity start(String strClip)
	{
		Intent cIntent = new Intent().putExtra("FileName", strClip).putExtra("Duration", 5000);
		return Robolectric.buildActivity(PreviewActivity.class, cIntent).setup().get();
	}

	@Test
	public void showsTheClipsFrameAndSavesDeletesViewsOrTimesOut() throws Exception
	{
		File cClip = m_cTemp.newFile("clip.mp4");
		Bitmap cFrame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		cFrame.eraseColor(Color.RED);
		ShadowMediaMetadataRetriever.addFrame(cClip.getPath(), 1, cFrame);

		PreviewActivity cPreview = start(cClip.getPath());
		ImageView cImage = cPreview.findViewById(R.id.imageViewPreview);
		assertTrue(cFrame.sameAs(((BitmapDrawable)cImage.getDrawable()).getBitmap()));
		cImage.performClick();
		Intent cView = shadowOf(cPreview).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, cView.getAction());
		assertEquals("file://" + cClip.getPath(), cView.getData().toString());
		assertEquals("video/*", cView.getType());
		// After 4 s of the 5000 ms the screen is still open; one more second reaches the limit.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(cPreview.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(cPreview.isFinishing());

		// Each button needs a fresh activity, since the previous one is already finishing.
		cPreview = start(cClip.getPath());
		cPreview.findViewById(R.id.ImageViewSave).performClick();
		assertTrue(cPreview.isFinishing());
		// Save keeps the file, so the delete step below still has one to remove.
		assertTrue(cClip.exists());

		cPreview = start(cClip.getPath());
		cPreview.findViewById(R.id.ImageViewDelete).performClick();
		assertTrue(cPreview.isFinishing());
		assertFalse(cClip.exists());
	}
}

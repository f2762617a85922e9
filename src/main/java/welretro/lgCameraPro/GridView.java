/*
 * Draws two white vertical and two white horizontal lines at the thirds of its size, but only
 * while the flag is set.
 */
package welretro.lgCameraPro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// Laid over the camera preview: lines that divide it into thirds each way, while shown.
public class GridView extends View
{
	private boolean m_bShowGrid = false;
	private Paint   m_cPaint = new Paint();

	public GridView(Context cContext)
	{
		super(cContext);
		m_cPaint.setColor(Color.WHITE);
	}

	public boolean getShowGrid()
	{
		return m_bShowGrid;
	}

	public void setShowGrid(boolean bShowGrid)
	{
		m_bShowGrid = bShowGrid;
		// invalidate makes onDraw run again, so the change shows at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas cCanvas)
	{
		if (!m_bShowGrid)
			return;
		int nWidth = getWidth(), nHeight = getHeight();
		for (int i = 1; i < 3; i++)
		{
			// Integer math: a width of 1000 gives x = 333 and 666.
			cCanvas.drawLine(nWidth * i / 3, 0, nWidth * i / 3, nHeight, m_cPaint);
			cCanvas.drawLine(0, nHeight * i / 3, nWidth, nHeight * i / 3, m_cPaint);
		}
	}
}

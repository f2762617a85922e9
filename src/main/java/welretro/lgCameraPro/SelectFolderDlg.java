/*
 * A dialog with a text box filled with the current folder. OK passes the box's text on to the
 * listener unchecked, and Cancel only closes.
 */
package welretro.lgCameraPro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class SelectFolderDlg extends AlertDialog
{
	public interface OnFolderChangedListener
	{
		void folderChanged(String strNewFolder);
	}

	EditText m_cEditFolder;

	public SelectFolderDlg(Context cContext, final OnFolderChangedListener cListener, String strFolder)
	{
		super(cContext);
		setTitle("Folder");
		m_cEditFolder = new EditText(cContext);
		m_cEditFolder.setText(strFolder);
		setView(m_cEditFolder);
		setButton(BUTTON_POSITIVE, cContext.getText(android.R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface cDialog, int nWhich)
			{
				// The text is read at click time, so edits in the box count, and an empty string
				// is passed on as well.
				cListener.folderChanged(m_cEditFolder.getText().toString());
			}
		});
		// A null listener makes the button only dismiss the dialog.
		setButton(BUTTON_NEGATIVE, cContext.getText(android.R.string.cancel), (DialogInterface.OnClickListener)null);
	}
}

/*
 * Static helpers that take encoded image bytes from Unity. saveImage decodes them and writes a
 * JPEG into a "Deep Fried Food" folder on external storage, or in the app files dir when storage
 * is unmounted, then asks the media scanner to index it and shows a confirmation on the UI thread.
 * share sends the image through ACTION_SEND and writes a file first only if none has been saved
 * yet. imgPath is the shared state: after any save, share sends that earlier file and ignores its
 * own bytes.
 */
package plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ScreenShot {
	/**
	 * URI of the last written screenshot; it stays null until the first save and is never cleared.
	 */
	private static Uri imgPath = null;

	public static void saveImage(byte[] bytes, int length) {
		// Decodes the first length bytes; decodeByteArray returns null if they are not a readable
		// image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, length); 
		try {
			String filename = "screenshot" + new Date().getTime() + ".jpg";
			String baseFolder = getSdCardPath() + "/Deep Fried Food/";

			File mfolder = new File(baseFolder);
			// mkdir creates only the last folder level, and its result is ignored.
			if (!mfolder.exists() && !mfolder.isDirectory()) {
				mfolder.mkdir();
			}

			saveFile(bitmap, baseFolder + filename);
			
			imgPath = Uri.parse("file://" + baseFolder + filename);
			Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);        
            mediaScanIntent.setData(imgPath);
            UnityPlayer.currentActivity .getApplicationContext().sendBroadcast(mediaScanIntent);
            
            // The dialog is built on the UI thread because this method can be called from Unity's
            // thread.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder msg = new AlertDialog.Builder(UnityPlayer.currentActivity);
					msg.setMessage("Your image has been saved!");
					msg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					msg.show();
				}
			});

		} catch (IOException e) {
			Log.e("screenshot", e.toString());
		}
	}

	/**
	 * Writes JPEG at quality 90; the stream is closed in finally even when compress or flush
	 * throws.
	 */
	public static void saveFile(Bitmap bm, String filename) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(filename));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	private static String getSdCardPath() {
		// Unmounted external storage falls back to the activity's internal files directory.
		boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (mounted) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return UnityPlayer.currentActivity.getFilesDir()
					.getAbsolutePath();
		}
	}

	public static void share(byte[] bytes, int length) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		
		// The incoming bytes are used only when no image has been saved yet; otherwise the earlier
		// file is shared.
		if (imgPath == null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, length); 
			try {
				String filename = "screenshot" + new Date().getTime() + ".jpg";
				String baseFolder = getSdCardPath() + "/Deep Fried Food/";

				File mfolder = new File(baseFolder);
				if (!mfolder.exists() && !mfolder.isDirectory()) {
					mfolder.mkdir();
				}

				saveFile(bitmap, baseFolder + filename);
				
				imgPath = Uri.parse("file://" + baseFolder + filename);
			} catch (IOException e) {
				Log.e("screenshot", e.toString());
				return;
			}
		}
		shareIntent.putExtra(Intent.EXTRA_STREAM, imgPath);
		
		shareIntent.setType("image/*");
		shareIntent.putExtra("sms_body", "");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "");
		UnityPlayer.currentActivity.startActivity(shareIntent);
	}
 }

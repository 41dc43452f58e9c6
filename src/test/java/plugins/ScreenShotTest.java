/*
 * Robolectric tests of the static ScreenShot.saveImage and ScreenShot.share, each given encoded
 * image bytes and their length. The constructor resets ScreenShot's static imgPath, marks external
 * storage mounted and builds an 8x6 PNG as input. Each test then checks the files in the "Deep
 * Fried Food" folder, the media scan broadcast, the alert dialog or the ACTION_SEND intent that
 * was started.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import net.torsazo.android_fairdeepfriedfood.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {
    private final UnityPlayerActivity activity =
            Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final byte[] png;

    public ScreenShotTest() {
        // imgPath is static, so it would otherwise keep a path saved by an earlier test, and what
        // share does depends on whether it is null.
        ReflectionHelpers.setStaticField(ScreenShot.class, "imgPath", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Width 8 is what the decode checks compare against, tying each saved file to these bytes.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
    }

    /**
     * listFiles gives null when the folder does not exist, and that counts here as zero files.
     */
    private static File[] saved(File root) {
        File[] files = new File(root, "Deep Fried Food").listFiles();
        return files == null ? new File[0] : files;
    }

    private File sharedFile() {
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void saveImageWritesJpegBroadcastsAndTellsTheUser() throws Exception {
        ScreenShot.saveImage(png, png.length);
        File[] files = saved(Environment.getExternalStorageDirectory());
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("screenshot\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        // The PNG input must be stored re-encoded as JPEG, starting with FF D8. Masking with 0xFF
        // turns the signed bytes -1 and -40 into 255 and 216, and (255 << 8) | 216 gives 0xFFD8.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        assertEquals(8, BitmapFactory.decodeFile(files[0].getPath()).getWidth());

        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(files[0].getPath(), scan.getData().getPath());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your image has been saved!", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void saveImageFallsBackToAppFilesWhenStorageIsNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ScreenShot.saveImage(png, png.length);
        // With storage unmounted, the same folder is made under the app's files directory instead.
        assertEquals(1, saved(activity.getFilesDir()).length);
        assertEquals(0, saved(Environment.getExternalStorageDirectory()).length);
    }

    @Test
    public void shareSavesFirstWhenNothingWasSaved() {
        ScreenShot.share(png, png.length);
        File[] files = saved(Environment.getExternalStorageDirectory());
        assertEquals(1, files.length);
        assertEquals(files[0], sharedFile());
        assertEquals(8, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
    }

    @Test
    public void shareSendsTheLastSavedImage() {
        ScreenShot.saveImage(png, png.length);
        // Empty bytes with length 0 still share the earlier file and write none, so share sends
        // the image at imgPath rather than its arguments.
        ScreenShot.share(new byte[0], 0);
        File[] files = saved(Environment.getExternalStorageDirectory());
        assertEquals(1, files.length);
        assertEquals(files[0], sharedFile());
    }
}

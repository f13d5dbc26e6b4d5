package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.home.HomeActivity;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.sweep.CaptureTool;
import com.alvinor.mtbs.sweep.camera.CameraManager;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Scan: the home tab's scan button opens the scanner, which acts on the code the camera sees. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noCamera() {
        System.clearProperty(CameraManager.FRAME_PROPERTY);
    }

    /** The camera sees a picture of the code. */
    private void cameraSees(String content, BarcodeFormat format) throws Exception {
        File file = folder.newFile();
        Bitmap code = CaptureTool.generateCode(content, format);
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(CameraManager.FRAME_PROPERTY, file.getPath());
    }

    private CaptureActivity scanner() throws Exception {
        HomeTests.signIn(context(), 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.left_layout).performClick();
        Intent scan = nextStarted(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
    }

    @Test
    public void scannedWebAddressOpensThePage() throws Exception {
        cameraSees("http://h5.example/activity/spring", BarcodeFormat.QR_CODE);
        CaptureActivity capture = scanner();
        Intent page = nextStarted(capture);
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/activity/spring", page.getStringExtra("url"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void scannedInAppLinkGoesToTheRouter() throws Exception {
        cameraSees("matansalon://mm.app.example/page/matannews?", BarcodeFormat.QR_CODE);
        Intent link = nextStarted(scanner());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("matansalon://mm.app.example/page/matannews?", link.getDataString());
    }

    @Test
    public void scannedBarCodeOpensItsGoodsOrSaysNotFound() throws Exception {
        cameraSees("6901234567892", BarcodeFormat.EAN_13);
        Intent goods = nextStarted(scanner());
        assertEquals("com.alvinor.mtbs.activity.GoodsDetailsActivity", goods.getComponent().getClassName());
        assertEquals(101, goods.getIntExtra("goodsId", 0));

        cameraSees("6901234567885", BarcodeFormat.EAN_13);
        scanner();
        // after the lookup's progress dialog, the answer
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && "对不起，没有找到该商品".equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }
}

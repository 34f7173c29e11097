package com.fenvibex.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.designer.DesignerMainActivity;
import com.fenvibex.mobile.util.UserPrefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Base of the job tests: a fresh backend stand-in for each test (its seed: designers uid 1 and 2, phones
 * 13800000001/2, buyer uid 3, phone 13900000003, password 123456), and a driver that runs the app from its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected Backend backend;
    protected AppDriver app;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife's click debounce is one static switch, turned on again by a post to the clicked view: a click
        // whose screen went away before that post ran leaves it off for every later test in this JVM.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend = Backend.start();
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        app.closeAll();
        backend.stop();
        System.clearProperty("api.base.url");
        System.clearProperty("images.dir");
    }

    /** A returning user: the first-run guide is done and the uid of an earlier login is stored, as after a log-in. */
    protected void storeLogin(String uid) {
        UserPrefs.setFirstRunDone(RuntimeEnvironment.getApplication());
        UserPrefs.setUserUid(uid);
    }

    /** Starts the app as that returning user and follows it to the screen it settles on. */
    protected Activity startLoggedIn(String uid) {
        storeLogin(uid);
        return app.startAndFollow(5);
    }

    /** A form POST to the backend stand-in, as another session of the app would send it (state made before the test). */
    protected String post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Buyer 3 bound designer 1 (code FV1001) as inviter earlier; the app asks for one otherwise. */
    protected void bindInviter() {
        post("User/bindingUuid", "uid", "3", "invite_code", "FV1001");
    }

    /** The start refuses a designer ("用户类型不符"); the designer home opens as navigateByUserType's designer branch does. */
    protected Activity designerHome(String uid) {
        storeLogin(uid);
        app.startApp();
        assertTrue(app.waitFor(() -> "用户类型不符".equals(AppDriver.lastToast()), 3000));
        // the buyer app drops the designer's session; the host hands it to the designer screens
        UserPrefs.setUserUid(uid);
        UserPrefs.setUserType(1);
        return app.open(new Intent(RuntimeEnvironment.getApplication(), DesignerMainActivity.class));
    }

    /** Picture files in the folder the photo picker lists; permissions granted as the user would. */
    protected void pictures(String... names) throws Exception {
        File dir = Files.createTempDirectory("pics").toFile();
        for (String name : names) {
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            img.setRGB(1, 1, name.hashCode());
            ImageIO.write(img, "png", new File(dir, name));
        }
        System.setProperty("images.dir", dir.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Presses an add-picture view, ticks the named files in the picker, finishes it and hands back its result. */
    protected void pick(Activity host, View add, String... names) {
        add.performClick();
        app.idle(200);
        Activity picker = app.follow(3000);
        assertTrue(String.valueOf(picker), picker instanceof SelectPhotoActivity);
        ListView list = findList(root(picker));
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.idle(300);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first ListView under v, or null. */
    protected static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this id and lets the app answer. */
    protected void click(Activity a, int id) {
        View v = AppDriver.visibleView(a.getWindow().getDecorView(), id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        app.idle(300);
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

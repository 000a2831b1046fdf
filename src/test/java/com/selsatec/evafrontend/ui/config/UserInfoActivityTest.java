/*
 * Drives the profile screen end to end against the test backend. Each test logs in and opens the
 * screen through openProfile, then performs one edit through a row click, a library dialog or a
 * started editor activity. It then polls with TestBackend.waitFor until the on-screen label and
 * the backend's users array agree. backendUser reads that array under the data object's lock while
 * the backend may be serving requests. The password test finally writes the login password's hash
 * back into the backend record, so the account still logs in with the password openProfile uses.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import taiang.libdialog.dialog.util.MD5Util;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /** wang logs in, the map screen loads the user (2027), then the profile screen opens. */
    private static UserInfoActivity openProfile() {
        MeActivityTest.loginToMap("wang", "888888");
        return TestBackend.open(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
    }

    /**
     * Returns the backend's own JSON object, not a copy, so a caller can both read the record and
     * change it (the password test writes into it); returns null when no user has the id.
     */
    private static JsonObject backendUser(String id) {
        BackendServer server = TestBackend.start();
        // Holds the data object's monitor, the same lock every helper in these tests takes,
        // because the backend may be changing the users array while it is walked.
        synchronized (server.getData()) {
            for (com.google.gson.JsonElement u : server.getData().getAsJsonArray("users")) {
                if (id.equals(u.getAsJsonObject().get("userId").getAsString())) {
                    return u.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void nicknameEditedThroughTheEditorIsSavedAndShown() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.rl_nickname).performClick();
        // The nickname row starts the editor as a new activity. Its intent is taken from the
        // profile's shadow and the editor is built from it, so the editor's OK button reports back
        // to this profile instance.
        DataModificationActivity editor = TestBackend.open(DataModificationActivity.class, shadowOf(profile).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_data)).setText("小王");
        editor.findViewById(R.id.btn_ok).performClick();
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        // The save goes through the backend asynchronously, so the label is polled rather than
        // read once. The backend record is asserted only after the screen shows the new value.
        TestBackend.waitFor(() -> "小王".equals(nickname.getText().toString()));
        assertEquals("小王", backendUser("wang").get("name").getAsString());
    }

    @Test
    public void passwordChangeSendsTheNewMd5() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.rl_password).performClick();
        // The password row opens a dialog from the dialog library, not an activity, so its input
        // and button are looked up in the latest dialog by that library's ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(taiang.libdialog.R.id.libdialog_input_password)).setText("999999");
        TextView ok = dialog.findViewById(taiang.libdialog.R.id.libdialog_positive);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The expected hash uses the same MD5Util as the app. It is compared with
        // equalsIgnoreCase, so upper- or lower-case hex on either side matches.
        String md5 = MD5Util.getMessageDigest("999999".getBytes());
        TestBackend.waitFor(() -> md5.equalsIgnoreCase(backendUser("wang").get("md5").getAsString()));
        // The new hash must reach both the backend record and the local UserManager copy, and each
        // is polled on its own.
        TestBackend.waitFor(() -> md5.equalsIgnoreCase(UserManager.getInstance(profile).findByAccount("wang").getPasswordMD5()));
        // Puts the hash of the login password back into the live backend record, so later logins
        // with the password openProfile uses keep matching.
        backendUser("wang").addProperty("md5", MD5Util.getMessageDigest("888888".getBytes()));
    }

    @Test
    public void exitFromProfileClearsTheUserAndOpensLogin() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.tv_exit).performClick();
        // Confirms the exit dialog. The started login intent is then polled on the application's
        // shadow, where it is recorded.
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        Intent next = TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The cleared session holds an empty username, not null.
        assertEquals("", UserInfo.getInstance().getUsername());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedSavedAndShown() throws Exception {
        UserInfoActivity profile = openProfile();
        // An 8 by 8 PNG written into the cache directory is the image returned as the gallery
        // result through a file URI.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.rl_headpic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_local_album).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        // Results are fed back in the screen's order. The gallery result leads to a crop request,
        // and that request's own data URI is returned as the crop output. The confirm dialog that
        // follows starts the upload.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, crop.getData()));
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        // The stored path is polled until it has the form of the account name, digits and .jpg.
        // The lambda yields null until then, so the wait keeps going.
        String name = TestBackend.waitFor(() -> {
            String path = UserManager.getInstance(profile).findByAccount("wang").getUserPath();
            return path != null && path.matches("wang\\d+\\.jpg") ? path : null;
        });
        assertEquals(name, backendUser("wang").get("img").getAsString());
        // The same name must be both the backend user's img field and a stored file under the
        // human picture resource path.
        assertNotNull(TestBackend.start().getFile("/publicresource/image/human_picture/" + name));
    }

    @Test
    public void sexChosenInItsDialogIsSavedAndShown() {
        UserInfoActivity profile = openProfile();
        // The rl_bindphone row opens the sex choice dialog, and the woman option is tapped by its
        // localized label text.
        profile.findViewById(R.id.rl_bindphone).performClick();
        String woman = profile.getString(R.string.gender_woman);
        TestBackend.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), woman);
        TextView sex = profile.findViewById(R.id.tv_bindphone);
        TestBackend.waitFor(() -> woman.equals(sex.getText().toString()));
        // The backend stores the woman choice as 0. Reopening the screen checks that the label is
        // rebuilt from saved data, not left over from the dialog.
        assertEquals(0, backendUser("wang").get("sex").getAsInt());
        UserInfoActivity reopened = TestBackend.open(UserInfoActivity.class, new Intent(profile, UserInfoActivity.class));
        assertEquals(woman, ((TextView) reopened.findViewById(R.id.tv_bindphone)).getText().toString());
    }
}

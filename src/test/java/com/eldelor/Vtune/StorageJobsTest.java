/*
 * Storage and settings jobs: access to the status folder through the documents provider, copying
 * its files into the app's Status folder, the storage permission, and the settings screens. Each
 * job is sent as Dart would send it. The activity or permission result Android would deliver is
 * then fed back by hand, and only then is the reply list checked.
 */
package com.eldelor.Vtune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class StorageJobsTest extends DartSide {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Creates the status folder under external storage if it is missing and returns it, so a later
     * call recreates a deleted folder.
     */
    private File statuses() {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        return dir;
    }

    private Uri tree() {
        // Tree URI under the provider's authority, with document id 'primary:' plus the path below
        // external storage.
        return DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:WhatsApp/Media/.Statuses");
    }

    @Test
    public void pickingTheStatusFolderGrantsAccess() throws Exception {
        // Nothing has been granted yet, so the check answers NO.
        assertEquals("NO", call("CheckWhatsappAccessAbove10", Map.of()));
        List<Object> cancelled = send("AskWhatsappAccessAbove10", Map.of());
        // A cancelled picker must answer NO.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("NO"), cancelled);
        List<Object> replies = send("AskWhatsappAccessAbove10", Map.of());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The folder picker must be started with request code 10001.
        assertEquals(10001, picker.requestCode);
        // The folder is created before the result arrives, so the granted tree points at an
        // existing folder.
        statuses();
        // Returning the chosen tree must answer YES and make later checks pass.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree()));
        assertEquals(List.of("YES"), replies);
        assertEquals("YES", call("CheckWhatsappAccessAbove10", Map.of()));
    }

    @Test
    public void statusFilesAreCopiedOnceGranted() throws Exception {
        // With no stored tree the copy job answers NO.
        assertEquals("NO", call("GetWhatsappFileAbove10", Map.of()));
        Files.writeString(new File(statuses(), "a.jpg").toPath(), "new a");
        Files.writeString(new File(statuses(), "b.jpg").toPath(), "new b");
        File copies = new File(activity.getApplicationInfo().dataDir, "app_flutter/Status");
        copies.mkdirs();
        // A copy already present must be kept as it is, while a.jpg, which has no copy yet, is
        // copied.
        Files.writeString(new File(copies, "b.jpg").toPath(), "kept b");
        // Stores the tree URI under 'uri' in the 'app' preferences, the place the jobs are
        // expected to read it from, in place of running the picker.
        activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("uri", tree().toString()).commit();

        assertEquals("YES", call("GetWhatsappFileAbove10", Map.of()));
        assertEquals("new a", Files.readString(new File(copies, "a.jpg").toPath()));
        assertEquals("kept b", Files.readString(new File(copies, "b.jpg").toPath()));
        // /proc/self/fd holds one link per open descriptor of this process; getCanonicalPath
        // resolves each one to its file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().endsWith(".jpg")); // every copy's streams are closed
        }

        // With the folder gone, the copy job still answers YES, but the access check turns to NO.
        for (File file : statuses().listFiles()) file.delete();
        statuses().delete();
        assertEquals("YES", call("GetWhatsappFileAbove10", Map.of()));
        assertEquals("NO", call("CheckWhatsappAccessAbove10", Map.of()));
    }

    @Test
    public void storagePermissionIsCheckedAndAskedFor() throws Exception {
        // Both permissions granted gives YES; denying READ alone gives NO.
        shadowOf(activity.getApplication()).grantPermissions(WRITE, READ);
        assertEquals("YES", call("CheckReadWritePermission", Map.of()));
        shadowOf(activity.getApplication()).denyPermissions(READ);
        assertEquals("NO", call("CheckReadWritePermission", Map.of()));

        // When a rationale should be shown for READ, the request answers SHOWRATIONAL.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        assertEquals("SHOWRATIONAL", call("AksReadWritePermission", Map.of()));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        for (int read : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            // Runs DartSide's setup again, replacing activity, controller and dart with a fresh
            // MainActivity and engine.
            launch(); // Android takes one request an activity at a time
            List<Object> replies = send("AksReadWritePermission", Map.of());
            // Storage permissions must be asked for with request code 10002.
            assertEquals(10002, shadowOf(activity).getLastRequestedPermission().requestCode);
            // The result is delivered by calling the activity directly; with WRITE granted, READ
            // alone decides the reply: granted gives YES, denied gives NO.
            activity.onRequestPermissionsResult(10002, new String[]{WRITE, READ}, new int[]{PackageManager.PERMISSION_GRANTED, read});
            assertEquals(List.of(read == PackageManager.PERMISSION_GRANTED ? "YES" : "NO"), replies);
        }
    }

    @Test
    public void settingsScreensOpenWhenNeeded() throws Exception {
        // OpenSettings answers YES even when the settings screen comes back cancelled.
        List<Object> back = send("OpenSettings", Map.of());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("YES"), back);

        // With the app op left as it is, the check says YES, and the request answers YES without
        // starting any screen.
        assertEquals("YES", call("CheckWriteSettingPermission", Map.of()));
        assertEquals(List.of("YES"), send("AksWriteSettingPermission", Map.of()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Setting the write-settings app op to errored for this app makes the check answer NO.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals("NO", call("CheckWriteSettingPermission", Map.of()));
        List<Object> asked = send("AksWriteSettingPermission", Map.of());
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction());
        // The screen is opened for this package's own entry.
        assertEquals("package:com.eldelor.Vtune", screen.getDataString());
        // Coming back cancelled leaves the permission off, so the request answers NO.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("NO"), asked);
    }
}

/*
 * Drives the user, device and password screens against the local test server with Robolectric.
 * Most tests first seed three accounts in a chain: boss, then ann under boss, then bob under ann.
 * Ann owns two vehicles. The test signs in as boss and lets MainActivity load the user list before
 * working the settings list and the add/edit user and device forms. Assertions read both the
 * server's stored accounts and vehicles and MainActivity's static user lists, so each change is
 * checked on the server and in the app. Helpers wait on or idle the main looper, because adapters,
 * dialogs and toasts are posted rather than run at once.
 */
package com.tortelio.satfinder.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.TrackingServer.md5;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tortelio.satfinder.R;
import com.tortelio.satfinder.ServerTestCase;
import com.tortelio.satfinder.databinding.ActivityAddDeviceBinding;
import com.tortelio.satfinder.databinding.ActivityAddUserBinding;
import com.tortelio.satfinder.databinding.ActivityEditPasswordBinding;
import com.tortelio.satfinder.models.Vehicle;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 10 to 15: users, their devices, the password. */
public class SettingsTest extends ServerTestCase {

    void start() {
        addAccount("boss", "secret1", "1", null);
        addAccount("ann", "secret1", "2", "boss");
        addAccount("bob", "secret1", "2", "ann");
        server.addVehicle("ann", "T1", "Truck", 1, 1, 0, true);
        server.addVehicle("ann", "V1", "Van", 1, 1, 0, true);
        signIn("boss", "secret1", "1");
        // The user list is static and survives between tests, so it is emptied here; a list left
        // from an earlier test would satisfy the wait below at once.
        MainActivity.users.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three entries means one per seeded account; callers then rely on index 0 being boss, 1
        // ann and 2 bob.
        waitUntil(() -> MainActivity.users.size() == 3);
    }

    SettingsActivity settings() {
        start();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static View row(RecyclerView rv, int i) {
        // Idling lets the RecyclerView lay out pending adapter changes first; getChildAt counts
        // laid-out children, so it returns null until the row exists.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.getChildAt(i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static RecyclerView open(View user) {
        user.findViewById(R.id.tv_user).performClick();
        RecyclerView devices = user.findViewById(R.id.rv_userDevices);
        // A second row means both of ann's vehicles are shown; open is only used on ann's row.
        waitUntil(() -> row(devices, 1) != null);
        return devices;
    }

    /**
     * Only the newest toast is compared, so the wait ends when the expected message is the latest
     * one shown.
     */
    static void toast(int res) {
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    static void error(TextView v, int res) {
        // String.valueOf turns a missing error into "null", so the assertion fails with a message
        // instead of a NullPointerException.
        assertEquals(v.getContext().getString(res), String.valueOf(v.getError()));
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    long calls(String part) {
        // Plain substring match on every request path the server has logged so far.
        return server.getRequestPaths().stream().filter(p -> p.contains(part)).count();
    }

    /**
     * The "parent" extra holds the user's index in MainActivity.users, so 1 is ann. Tests below
     * show this: bob is sent as 2, and devices added with this intent end up owned by ann.
     */
    static Intent parent() {
        return new Intent().putExtra("parent", 1);
    }

    @Test
    public void userListSearchesAndOpensAUserToItsDevices() {
        SettingsActivity s = settings();
        RecyclerView rv = s.binding.rvUserManagement;
        // The row shows the user name, then " - ", then the part of the end date before its first
        // space.
        assertEquals("ann - " + MainActivity.users.get(1).getEnd_date().split(" ")[0], text(row(rv, 1), R.id.tv_user));
        row(rv, 2).findViewById(R.id.tv_user).performClick();
        // Bob owns no vehicles, so expanding his row shows the no-devices view instead of a list.
        waitUntil(() -> row(rv, 2).findViewById(R.id.tv_noDevices).getVisibility() == View.VISIBLE);
        s.binding.edSearch.setText("AN");
        // "AN" leaves only ann, so the filter ignores case.
        assertEquals(1, rv.getAdapter().getItemCount());
        View ann = row(rv, 0);
        RecyclerView devices = open(ann);
        ((TextView) ann.findViewById(R.id.ed_search)).setText("va");
        // The device search inside ann's row also ignores case: "va" keeps Van and drops Truck.
        assertEquals("Van", text(row(devices, 0), R.id.tv_device));
        assertEquals(1, devices.getAdapter().getItemCount());
        ann.findViewById(R.id.iv_addDevice).performClick();
        // Ann is row 0 of the filtered list, yet the extra is 1, her index in the full list.
        assertEquals(1, shadowOf(s).getNextStartedActivity().getIntExtra("parent", -1));
    }

    /**
     * With field values, it fills username, password and email from the first three and fixed
     * values for the rest, so any non-empty call needs three values. With none, the form is sent
     * as the intent filled it, which the edit test uses to get the no-change path.
     */
    ActivityAddUserBinding user(Intent i, String... f) {
        ActivityAddUserBinding b = Robolectric.buildActivity(AddEditUserActivity.class, i).setup().get().binding;
        if (f.length > 0) {
            b.edUsername.setText(f[0]);
            b.edPassword.setText(f[1]);
            b.edEmail.setText(f[2]);
            b.edDeviceLimit.setText("2");
            b.edStartDate.setText("2024/01/01 00:00:00");
            // The form takes dates as year/month/day with slashes; the test for adding a user
            // checks the server receives 2030-01-01 08:30:00.
            b.edExpireDate.setText("2030/01/01 08:30:00");
            b.edTimeZone.setText("UTC");
        }
        b.btnSend.performClick();
        return b;
    }

    @Test
    public void addingAUserSendsTheAccount() {
        start();
        user(new Intent(), "cid", "secret9", "cid@example.com");
        toast(R.string.userAdded);
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(md5("secret9"), server.account("cid").md5);
        assertEquals("1", server.account("cid").parentId);
        assertEquals(server.date("2030-01-01 08:30:00"), server.account("cid").endDate);
        // The new name is appended after boss, ann and bob, at index 3.
        assertEquals("cid", MainActivity.userNames.get(3));
    }

    @Test
    public void addingAUserRefusesShortPasswordBadEmailOrTakenName() {
        start();
        // All three fields are bad, and the checks report one at a time: password first, then
        // email after the password is fixed, then the taken name.
        ActivityAddUserBinding b = user(new Intent(), "ann", "abc", "x");
        error(b.edPassword, R.string.invalid_password);
        b.edPassword.setText("secret9");
        b.btnSend.performClick();
        error(b.edEmail, R.string.invalid_email);
        // Neither local check sent any request, since the error is shown before the server is
        // called.
        assertEquals(0, calls("manageusers"));
        b.edEmail.setText("a@example.com");
        b.btnSend.performClick();
        // A taken name comes back from the server and is shown both as a toast and on the username
        // field.
        toast(R.string.existed_user);
        error(b.edUsername, R.string.existed_user);
    }

    @Test
    public void editingAUserUpdatesItOrReportsNoChange() {
        start();
        Intent bob = new Intent().putExtra("parent", 2);
        // Sending bob's data unchanged reports no change and makes no request.
        ActivityAddUserBinding b = user(bob.putExtra("user", MainActivity.users.get(2)));
        toast(R.string.noChange);
        assertEquals(0, calls("manageusers"));
        b.edClientName.setText("Bob Lee");
        // Picking a start date takes two dialogs: confirming the date picker posts a time picker.
        // The looper must idle before the time dialog is the latest one.
        b.edStartDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // as the date picker leaves it when its time dialog is cancelled
        b.edExpireDate.setText("2031/01/01");
        b.btnSend.performClick();
        toast(R.string.userUpdated);
        assertEquals("Bob Lee", server.account("bob").name);
        assertEquals(server.date("2024-01-01 10:30:00"), server.account("bob").startDate);
        // The parent was not touched, so it stays ann.
        assertEquals(server.account("ann").id, server.account("bob").parentId);
        assertEquals("Bob Lee", MainActivity.users.get(2).getName());
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A fresh settings screen shows the expiry exactly as typed, without a time part.
        assertEquals("bob - 2031/01/01", text(row(s.binding.rvUserManagement, 2), R.id.tv_user));

        // The same intent is reused, and putExtra replaces "user" with bob's updated entry.
        b = user(bob.putExtra("user", MainActivity.users.get(2)));
        // the picked start date is the expiry's earliest
        b.edExpireDate.performClick();
        assertEquals(server.date("2024-01-01 10:30:00").getTime(), ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate());
        // Spinner position 0 is boss, so bob moves under boss.
        b.spParent.setSelection(0);
        b.btnSend.performClick();
        waitUntil(() -> server.account("bob").parentId.equals(server.account("boss").id));
    }

    @Test
    public void deletingASearchedUserRemovesIt() {
        SettingsActivity s = settings();
        // Searching leaves bob alone at row 0 of the list.
        s.binding.edSearch.setText("bob");
        row(s.binding.rvUserManagement, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        toast(R.string.userDeleted);
        assertNull(server.account("bob"));
        // Deletion also drops bob from both static lists; ann keeps index 1.
        assertEquals("[boss, ann]", MainActivity.userNames.toString());
        assertEquals("ann", MainActivity.users.get(1).getUser_name());
        // The filter text is still "bob", so the filtered list is now empty.
        assertEquals(0, s.binding.rvUserManagement.getAdapter().getItemCount());
    }

    ActivityAddDeviceBinding device(Intent i, String name, String serial) {
        ActivityAddDeviceBinding b = Robolectric.buildActivity(AddEditDeviceActivity.class, i).setup().get().binding;
        b.edDeviceName.setText(name);
        b.edUniqueId.setText(serial);
        b.btnSend.performClick();
        return b;
    }

    @Test
    public void addingADeviceStoresItUnderTheUser() {
        start();
        device(parent(), "Bus", "S9");
        toast(R.string.vehicleAdded);
        assertEquals("ann", server.vehicle("S9").owner);
    }

    @Test
    public void addingADeviceRefusesAtTheLimitOrForATakenSerial() {
        start();
        // Ann already owns T1 and V1, so a limit of 2 refuses a third device.
        server.account("ann").deviceLimit = 2;
        ActivityAddDeviceBinding b = device(parent(), "Bus", "S9");
        toast(R.string.exceedLimit);
        // T1 is one of ann's existing serials, so the second attempt is refused as taken.
        b.edUniqueId.setText("T1");
        b.btnSend.performClick();
        toast(R.string.existed);
        error(b.edUniqueId, R.string.existed);
        // Neither refused attempt stored the new serial.
        assertNull(server.vehicle("S9"));
    }

    @Test
    public void editingADeviceUpdatesItOrReportsNoChange() throws Exception {
        // Ann's devices are loaded and shown before the edit, so the later check shows they are
        // fetched again rather than reused.
        open(row(settings().binding.rvUserManagement, 1));
        JSONObject truck = new JSONObject().put("json_serial", "T1").put("name", "Truck");
        // The vehicle passed in has the same name and serial the form sends, which gives the
        // no-change path.
        ActivityAddDeviceBinding b = device(parent().putExtra("vehicle", new Vehicle(truck)), "Truck", "T1");
        toast(R.string.noChange);
        assertEquals(0, calls("anagedevice"));
        b.edDeviceName.setText("Lorry");
        // Spinner position 2 is bob, so the device moves from ann to bob.
        b.spParent.setSelection(2);
        b.btnSend.performClick();
        toast(R.string.vehicleUpdated);
        assertEquals("Lorry", server.vehicle("T1").name);
        assertEquals("bob", server.vehicle("T1").owner);
        // the old owner's devices are fetched again when it is next opened
        View ann = row(Robolectric.buildActivity(SettingsActivity.class).setup().get().binding.rvUserManagement, 1);
        ann.findViewById(R.id.tv_user).performClick();
        RecyclerView devices = ann.findViewById(R.id.rv_userDevices);
        waitUntil(() -> row(devices, 0) != null && "Van".equals(text(row(devices, 0), R.id.tv_device)));
        // Only Van remains under ann after Truck moved.
        assertEquals(1, devices.getAdapter().getItemCount());
    }

    @Test
    public void deletingASearchedDeviceRemovesItFromTheOwner() {
        View ann = row(settings().binding.rvUserManagement, 1);
        RecyclerView devices = open(ann);
        TextView search = ann.findViewById(R.id.ed_search);
        // "tr" leaves Truck at row 0, so the delete acts on T1.
        search.setText("tr");
        row(devices, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        toast(R.string.vehicleDeleted);
        assertNull(server.vehicle("T1"));
        search.setText("");
        // Clearing the search shows that only Van is left under ann.
        assertEquals("Van", text(row(devices, 0), R.id.tv_device));
        assertEquals(1, devices.getAdapter().getItemCount());
    }

    ActivityEditPasswordBinding password(ActivityEditPasswordBinding b, String... p) {
        // On the first call it creates and signs in boss and builds the screen. Later calls reuse
        // the returned binding, so the account is added only once per test.
        if (b == null) {
            addAccount("boss", "secret1", "1", null);
            signIn("boss", "secret1", "1");
            b = Robolectric.buildActivity(EditPasswordActivity.class).setup().get().binding;
        }
        b.edCurrentPassword.setText(p[0]);
        b.edNewPassword.setText(p[1]);
        b.edPasswordConfirm.setText(p[2]);
        b.btnSend.performClick();
        return b;
    }

    @Test
    public void changingThePasswordSavesTheNewMd5() {
        password(null, "secret1", "newpass1", "newpass1");
        toast(R.string.password_updated_successfully);
        // The new password is saved locally as its MD5 and sent to the server.
        assertEquals(md5("newpass1"), preferences.getPreference("password"));
        assertEquals(md5("newpass1"), server.account("boss").md5);
    }

    @Test
    public void passwordChangeRefusesWrongCurrentShortOrMismatch() {
        ActivityEditPasswordBinding b = password(null, "wrong11", "newpass1", "newpass1");
        error(b.edCurrentPassword, R.string.wrong_password);
        error(password(b, "secret1", "abc", "abc").edNewPassword, R.string.invalid_password);
        error(password(b, "secret1", "newpass1", "newpass2").edPasswordConfirm, R.string.password_not_match);
        // No request path contained "password", so the wrong current password, the short one and
        // the mismatch were all refused before any call.
        assertEquals(0, calls("password"));
    }
}

/*
 * Drives the keypad activity under Robolectric against a local alarm panel and a local HTTP
 * server. Helpers save an account, point the session at it and start a loopback panel. Each test
 * then starts the activity and waits, pumping the main looper, for the LCD text or other state to
 * change. The activity's state is static and is shared across tests: the display view, port, press
 * count, inactivity flag and current transmission. Teardown therefore stops every activity, joins
 * its poll thread and resets the current transmission before the next test runs.
 */
package com.dradetix.kp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.dradetix.kp.R;
import com.dradetix.kp.model.UserData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import panel.AlarmPanel;
import unnamed.AlarmTransmission;
import unnamed.RecordStore;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeypadTest {
    /**
     * Text the LCD shows when the panel cannot be reached; tapping the LCD retries the connection.
     */
    private static final String NOT_CONNECTED = "Not connected!\nClick LCD...";
    /**
     * Port the https redirect sends requests to; it is read when each connection opens, so it can
     * be changed after the handler factory is installed.
     */
    private static int pushPort;
    /**
     * Every activity a test builds, so that teardown can shut all of them down.
     */
    private final List<ActivityController<VirtualKeypad>> controllers = new ArrayList<>();
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        // Destroying the activity comes before the join, so the poll thread has been told to stop;
        // without the join it could still be touching static state in the next test.
        for (ActivityController<VirtualKeypad> controller : controllers) {
            controller.pause().stop().destroy();
            controller.get().pollTask.join();
        }
        // The static transmission would otherwise carry over into the next test, and tests compare
        // it by identity.
        AlarmTransmission.current = null;
        if (server != null) {
            server.close();
        }
    }

    /**
     * setup runs create, start and resume, so the activity has already read the saved account when
     * this returns.
     */
    private ActivityController<VirtualKeypad> controller() {
        ActivityController<VirtualKeypad> controller = Robolectric.buildActivity(VirtualKeypad.class).setup();
        controllers.add(controller);
        return controller;
    }

    private VirtualKeypad start() {
        return controller().get();
    }

    /**
     * Port 0 lets the OS pick a free port, and the method returns the port actually bound. The
     * panel only listens on loopback and accepts the password "1234".
     */
    private int startPanel(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(new AlarmPanel(server, "1234")).start();
        return server.getLocalPort();
    }

    /**
     * Port and timeout are strings, as the account stores them, so tests can pass unparsable
     * values such as "70000" or "12.5". commit writes the preference synchronously, so the
     * activity started next reads this account's name.
     */
    private static UserData selectAccount(String name, String port, String timeout) {
        UserData account = new UserData(name);
        account.setNetworkAdd("127.0.0.1");
        account.setNetworkPort(port);
        account.setNetworkTimeout(timeout);
        account.setRssPass("1234");
        account.save();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
                .edit().putString("AdminName", name).commit();
        return account;
    }

    private static UserData stored(String name) {
        return RecordStore.find(UserData.class, "ADMIN_NAME = ?", name).get(0);
    }

    /**
     * Waits up to 250 rounds of 20 ms, about 5 seconds. Each round idles the main looper so that
     * display updates posted from the poll thread run. The final assert puts the LCD text in the
     * failure message.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("display: " + display(), condition.getAsBoolean());
    }

    private static String display() {
        return VirtualKeypad.displayText.getText().toString();
    }

    /**
     * The title bit of the action bar's display options must be clear, both drawers start closed,
     * and the saved port appears in the settings field and in the static port. "DISARMED\n" is the
     * panel's answer while no digits have been entered.
     */
    @Test
    public void startShowsKeypadAndDrawersAppliesSettingsAndPolls() throws Exception {
        int port = startPanel(0);
        selectAccount("home", String.valueOf(port), "2000");
        VirtualKeypad activity = start();

        assertNotNull(activity.findViewById(R.id.btnEnt));
        ActionBar bar = activity.getActionBar();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertNotNull(activity.appBarBinding.toolbar.getNavigationIcon());
        assertFalse(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.END));
        assertEquals(String.valueOf(port), activity.settingsBinding.networkPortInput.getText().toString());
        assertEquals(port, VirtualKeypad.networkPort);
        assertTrue(activity.pollTask.isAlive());
        idleUntil(() -> display().equals("DISARMED\n"));
    }

    /**
     * A media info of 80 ms with no prepare delay lets the shadow player accept the beep sound.
     * Both feedback flags are saved before start, so one key press gives a beep, a 50 ms vibration
     * and a press count of 1. The panel echoes the "7" after its state line.
     */
    @Test
    public void keyPressBeepsVibratesCountsAndShowsPanelAnswer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80, 0));
        UserData account = selectAccount("home", String.valueOf(startPanel(0)), "2000");
        account.setKeyTones(true);
        account.setHapticFeed(true);
        account.save();
        VirtualKeypad activity = start();

        activity.findViewById(R.id.btnSeven).performClick();

        assertNotNull(activity.beepPlayer);
        assertEquals(50, shadowOf(activity.vibrator).getMilliseconds());
        assertEquals(1, VirtualKeypad.pressCount);
        idleUntil(() -> display().equals("DISARMED\n7"));
    }

    /**
     * 70000 is above the largest TCP port, 65535, so the first connect fails. The poll thread
     * stays alive while the keypad is marked inactive.
     */
    @Test
    public void badPortOrSilentPanelShowsNotConnectedUntilLcdTapReconnects() throws Exception {
        UserData account = selectAccount("home", "70000", "2000");
        VirtualKeypad activity = start();
        idleUntil(() -> display().equals(NOT_CONNECTED));
        assertTrue(VirtualKeypad.isInactive);
        assertTrue(activity.pollTask.isAlive());

        // Binding and closing a socket yields a port where nothing listens, so the next LCD tap
        // must fail again and return to inactive.
        ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int port = free.getLocalPort();
        free.close();
        account.setNetworkPort(String.valueOf(port));
        account.save();
        // The tap clears the inactive flag at once; only the poll's failed connect sets it again.
        VirtualKeypad.displayText.performClick();
        assertFalse(VirtualKeypad.isInactive);
        idleUntil(() -> VirtualKeypad.isInactive);

        // Now a panel listens on the saved port, so the next tap reaches it and the LCD shows the
        // panel's state.
        startPanel(port);
        VirtualKeypad.displayText.performClick();

        assertFalse(VirtualKeypad.isInactive);
        idleUntil(() -> display().equals("DISARMED\n"));
    }

    /**
     * A blank name leaves the dialog open and a repeated name sets an error on the name field, so
     * only one row exists. Tapping that row selects the account and replaces the transmission. The
     * new account carries no port or timeout, so the defaults 10001 and 300 apply.
     */
    @Test
    public void addAccountRefusesEmptyAndUsedNamesThenSelectsAndConnects() throws Exception {
        VirtualKeypad activity = start();
        AlertDialog dialog = addAccount(activity, "  ");
        assertTrue(dialog.isShowing());
        dialog = addAccount(activity, "cabin");
        assertFalse(dialog.isShowing());
        dialog = addAccount(activity, "cabin");
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.et_name)).getError());
        assertEquals(1, activity.userBinding.userList.getChildCount());

        AlarmTransmission before = AlarmTransmission.current;
        activity.userBinding.userList.getChildAt(0).performClick();

        assertEquals("cabin", activity.sessionPrefs.preferences.getString("AdminName", ""));
        assertNotSame(before, AlarmTransmission.current);
        assertEquals(10001, AlarmTransmission.current.port);
        assertEquals(300, activity.networkTimeout);
    }

    /**
     * Opens the add dialog through the drawer's add button and saves the given name. It returns
     * the dialog so the caller can check whether saving closed it.
     */
    private static AlertDialog addAccount(VirtualKeypad activity, String name) {
        activity.userBinding.addButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
        return dialog;
    }

    /**
     * "12.5" does not parse as a port and "3s" does not parse as a timeout, so both fall back to
     * 10001 and 300. The two latencies keep their fixed values of 100 and 200.
     */
    @Test
    public void applySavedSettingsFallsBackOnBadPortAndTimeout() {
        selectAccount("home", "12.5", "3s");
        VirtualKeypad activity = start();
        assertEquals(10001, VirtualKeypad.networkPort);
        assertEquals(300, activity.networkTimeout);
        assertEquals(100, activity.networkLatency);
        assertEquals(200, activity.preambleLatency);
    }

    @Test
    public void settingsMenuOpensFilledDrawerAndSaveWritesAccount() throws Exception {
        selectAccount("home", "4000", "2000");
        VirtualKeypad activity = start();
        // The field is cleared first, so the "4000" checked after the menu click proves the drawer
        // was refilled from the stored account.
        activity.settingsBinding.networkPortInput.setText("");

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.END));
        assertEquals("4000", activity.settingsBinding.networkPortInput.getText().toString());
        // No panel listens on 4000, so the poll ends in the not-connected text.
        idleUntil(() -> display().equals(NOT_CONNECTED));

        // Saving writes the field to the stored account, updates the static port, shows a toast
        // and closes the right drawer.
        activity.settingsBinding.networkPortInput.setText("4001");
        activity.settingsBinding.btnSave.performClick();

        assertEquals("4001", stored("home").getNetworkPort());
        assertEquals(4001, VirtualKeypad.networkPort);
        assertEquals("Account settings saved", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.END));
    }

    /**
     * With no AdminName in the session preferences there is no account to save to, and the drawer
     * still closes. Cancel closes it too, with its own toast.
     */
    @Test
    public void saveWithoutAccountShowsErrorAndCancelCloses() {
        VirtualKeypad activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        activity.settingsBinding.btnSave.performClick();
        assertEquals("Save error. No account selected.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.END));

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        activity.settingsBinding.btnCancel.performClick();
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.END));
    }

    /**
     * A local HTTP server records the query string of every request, and https is routed to it.
     * After start, the messaging token lands in the "FBToken" preferences under "id". Applying the
     * settings again then sends the account number, queue id and token as one query.
     */
    @Test
    public void tokenIsKeptAndRegistrationSendsIt() throws Exception {
        HttpServer push = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> queries = new ArrayList<>();
        push.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        push.start();
        routeHttpsTo(push.getAddress().getPort());
        try {
            UserData account = selectAccount("home", "4000", "2000");
            account.setPushAccountNum("77");
            account.setQueueIden("q1");
            account.save();
            VirtualKeypad activity = start();
            Context context = RuntimeEnvironment.getApplication();
            // The token is stored asynchronously, so the test waits for the preference to become
            // non-empty before reading it.
            idleUntil(() -> !context.getSharedPreferences("FBToken", Context.MODE_PRIVATE).getString("id", "").isEmpty());
            String token = context.getSharedPreferences("FBToken", Context.MODE_PRIVATE).getString("id", "");
            assertEquals(FirebaseMessaging.store.token, token);

            activity.applySavedSettings();
            idleUntil(() -> queries.contains("account=77&queueid=q1&devicetoken=" + token));
        } finally {
            // The server is stopped even when an assertion fails, so its thread does not outlive
            // the test.
            push.stop(0);
        }
    }

    /** Points https requests at the local push server, so that no request reaches the host the code names. */
    private static synchronized void routeHttpsTo(int port) {
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws if called
        // again, so the factory is installed only on the first call, while pushPort is still 0.
        if (pushPort == 0) {
            // Returning null for any other protocol keeps that protocol's default handler; https
            // requests become plain http to loopback with the same path and query.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", pushPort, url.getFile()).openConnection();
                }
            });
        }
        // Later calls only move the target port, which the installed handler reads when each
        // connection opens.
        pushPort = port;
    }

    /**
     * The first start asks for the notification permission. A refusal shows a dialog whose
     * positive button opens this app's notification settings. The looper is idled so that work
     * posted by the click runs before the started intent is checked.
     */
    @Test
    public void notificationPermissionIsAskedAndRefusalShowsSettingsDialog() {
        VirtualKeypad activity = start();
        var request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /**
     * If the system reports that a rationale should be shown, the activity asks for nothing and
     * shows the settings dialog at once.
     */
    @Test
    public void earlierRefusalShowsSettingsDialogWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        VirtualKeypad activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Request code 100 covers two permissions. When both are granted a toast appears. When the
     * first is denied and a rationale applies, an error dialog appears whose positive button
     * requests the permissions again under the same code.
     */
    @Test
    public void requestCode100ToastsGrantOrShowsErrorDialogThatAsksAgain() {
        VirtualKeypad activity = start();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(100, permissions, new int[] {granted, granted});
        assertEquals("Permission is granted", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        activity.onRequestPermissionsResult(100, permissions, new int[] {PackageManager.PERMISSION_DENIED, granted});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * The navigation button is found by its content description. Back first closes the open left
     * drawer without finishing the activity. Stopping the activity empties the stored password.
     * Resuming builds a new transmission, and a second back with no drawer open finishes the
     * activity.
     */
    @Test
    public void backClosesDrawerFirstStopClearsUnrememberedPasswordResumeReconnects() {
        selectAccount("home", "4000", "2000");
        ActivityController<VirtualKeypad> controller = controller();
        VirtualKeypad activity = controller.get();
        ArrayList<View> navigation = new ArrayList<>();
        activity.appBarBinding.toolbar.findViewsWithText(navigation, "Open accounts", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navigation.get(0).performClick();
        assertTrue(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertFalse(activity.drawerBinding.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        AlarmTransmission before = AlarmTransmission.current;
        controller.pause().stop();
        assertEquals("", stored("home").getRssPass());
        controller.start().resume();
        assertNotSame(before, AlarmTransmission.current);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

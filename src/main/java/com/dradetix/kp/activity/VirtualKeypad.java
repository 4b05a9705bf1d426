/*
 * Runs an on-screen alarm-panel keypad. onCreate inflates a drawer layout with an account drawer
 * at the start edge and a settings drawer at the end edge, attaches a listener to the display and
 * to each of the sixteen keys, requests a messaging token and, on newer Android, asks for the
 * notification permission. Account settings are UserData records found by the "AdminName" session
 * preference: populateAccountFields copies one into the settings drawer, the save button writes
 * the drawer back, and applySavedSettings loads the record and the default preferences into the
 * connection fields. Lifecycle callbacks set the static isInactive flag and remove pending posts
 * of the poll thread. onResume posts the poll thread again and calls startTransmission, which
 * reapplies settings before it builds a transmission.
 */
package com.dradetix.kp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dradetix.kp.R;
import com.dradetix.kp.model.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AButtonListener;
import unnamed.AlarmTransmission;
import unnamed.AppBarBinding;
import unnamed.BButtonListener;
import unnamed.BaseActivity;
import unnamed.BeepCompletionListener;
import unnamed.CancelUserDialogListener;
import unnamed.ComponentLifecycle;
import unnamed.DisplayClickListener;
import unnamed.DividerDecoration;
import unnamed.DrawerToggle;
import unnamed.EightButtonListener;
import unnamed.EnterButtonListener;
import unnamed.ErrorDialogCancelListener;
import unnamed.ErrorDialogOkListener;
import unnamed.EscButtonListener;
import unnamed.FirebaseApps;
import unnamed.FiveButtonListener;
import unnamed.FourButtonListener;
import unnamed.HashButtonListener;
import unnamed.KeyboardUtils;
import unnamed.KeypadBinding;
import unnamed.KeypadDrawerToggle;
import unnamed.LifecycleContainer;
import unnamed.LifecycleState;
import unnamed.NavigationItemListener;
import unnamed.NineButtonListener;
import unnamed.OneButtonListener;
import unnamed.Task;
import unnamed.PermissionRequestContract;
import unnamed.PermissionResultCallback;
import unnamed.Permissions;
import unnamed.PollThread;
import unnamed.PushRegistrationThread;
import unnamed.RecordStore;
import unnamed.RegisteredLauncher;
import unnamed.ResultLauncher;
import unnamed.ResultRegistry;
import unnamed.SaveUserDialogListener;
import unnamed.SessionPreferences;
import unnamed.SettingsDrawerBinding;
import unnamed.SevenButtonListener;
import unnamed.SixButtonListener;
import unnamed.StarButtonListener;
import unnamed.TaskCompletionSource;
import unnamed.ThreeButtonListener;
import unnamed.TokenFetchTask;
import unnamed.TokenListener;
import unnamed.TwoButtonListener;
import unnamed.UserAdapter;
import unnamed.UserDrawerBinding;
import unnamed.ZeroButtonListener;

/**
 * Serves as its own navigation listener for both navigation views and as the click listener for
 * the settings drawer's save and cancel buttons and the account drawer's add button.
 */
public class VirtualKeypad extends BaseActivity implements NavigationItemListener, View.OnClickListener {
    /**
     * Filled with every UserData record in onCreate and handed to the account list adapter.
     */
    public List accounts = new ArrayList<>();
    public UserAdapter accountAdapter;
    /**
     * Null until onCreate binds the layout, so the drawer handlers and the touch dispatch depend
     * on onCreate having completed.
     */
    public KeypadBinding drawerBinding;
    public AppBarBinding appBarBinding;
    public UserDrawerBinding userBinding;
    public SettingsDrawerBinding settingsBinding;
    /**
     * Holds the "AdminName" key that every account lookup uses. It is created partway through
     * onCreate, before the first lookup.
     */
    public SessionPreferences sessionPrefs;
    public DrawerToggle drawerToggle;
    /**
     * Set by dispatchTouchEvent when a touch is released outside the end drawer and the toolbar.
     * The next press clears it.
     */
    public boolean outsideTouched;

    /**
     * Final, so it is assigned in the constructor. Registration has to happen before the lifecycle
     * reaches STARTED.
     */
    public final ResultLauncher permissionLauncher;
    public MediaPlayer beepPlayer;
    public Handler handler;
    public Vibrator vibrator;
    /**
     * Static, so a single TextView reference is shared class-wide. Each onCreate points it at the
     * newest layout.
     */
    public static TextView displayText;
    /**
     * True after pause, stop, destroy or any options-menu selection. startTransmission sets it
     * false.
     */
    public static Boolean isInactive = Boolean.FALSE;
    /**
     * Set to full brightness on every resume.
     */
    public static int screenBrightness = 255;
    public static int mode = 1;
    /**
     * Static. applySavedSettings sets it from the account's port text and falls back to 10001.
     */
    public static int networkPort = 0;

    /**
     * Static copy of the account's password text, set by applySavedSettings.
     */
    public static String rssPass = "";
    /**
     * Reset to zero on resume, on menu selection and at each transmission start.
     */
    public static int pressCount = 0;

    /**
     * Filled by applySavedSettings. The defaults are 300 for the timeout, 100 for latency and 200
     * for the preamble, applied when the stored text is missing or not a number.
     */
    public int networkTimeout = 0;
    public int networkLatency = 0;
    public int preambleLatency = 0;
    public String networkAddress = "";
    public String statusMessage = "";
    /**
     * applySavedSettings sets this to true on every run that finds an account.
     */
    public boolean useNetwork = true;
    public boolean rememberPass = true;
    public boolean hapticFeedback = false;
    public boolean keyTones = false;
    /**
     * Final and false, so the guarded block in startTransmission always runs.
     */
    public final Boolean disabled = false;


    /**
     * Started once at the end of onCreate. Handler.postDelayed treats this Thread as a plain
     * Runnable, so a post from onResume runs its run method on the handler's looper thread and not
     * as a new thread.
     */
    public Thread pollTask = new PollThread(this);

    public VirtualKeypad() {
        // Registers the notification permission request with the activity result registry
        PermissionRequestContract contract = new PermissionRequestContract();
        PermissionResultCallback callback = new PermissionResultCallback(this);
        ResultRegistry registry = this.resultRegistry;
        // The counter adds a new number each time, so every instance registers under its own key.
        String key = "activity_rq#" + nextRequestCode.getAndIncrement();
        ComponentLifecycle lifecycle = getComponentLifecycle();
        // Registering at STARTED or later throws. In the constructor the lifecycle is still
        // earlier than STARTED.
        if (lifecycle.getCurrentState().compareTo(LifecycleState.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this
                    + " is attempting to register while current state is " + lifecycle.getCurrentState()
                    + ". LifecycleOwners must call register before they are STARTED.");
        }
        registry.registerKey(key);
        // Reuses a container already stored under this key. Otherwise it makes a new one tied to
        // this activity's lifecycle.
        LifecycleContainer container = registry.keyToLifecycleContainers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        // The observer ties the callback and the contract to the key. It is added to the lifecycle
        // so it follows state changes, and it is also kept in the container's observer list.
        ResultRegistry.KeyLifecycleObserver observer = new ResultRegistry.KeyLifecycleObserver(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        registry.keyToLifecycleContainers.put(key, container);
        // The launcher shares the registry, key and contract with the observer. A launch from
        // onCreate therefore delivers its result to PermissionResultCallback.
        permissionLauncher = new RegisteredLauncher(registry, key, contract);
    }

    /**
     * Static, and it acts on the given activity. Each call creates a new player and stores it in
     * beepPlayer, which replaces the earlier reference.
     */
    public static void playBeep(VirtualKeypad mainActivity) {
        try {

            // MediaPlayer.create returns null on failure. The calls after it would then throw, and
            // the catch below handles that.
            mainActivity.beepPlayer = MediaPlayer.create(mainActivity, R.raw.beeptone);
            mainActivity.beepPlayer.setLooping(false); // Set looping
            mainActivity.beepPlayer.start();
            mainActivity.beepPlayer.setOnCompletionListener(new BeepCompletionListener(mainActivity));
        } catch (Exception e) {
            // The failure is only logged, so a key press goes on without a tone.
            Log.e("beep", "error:" + e.getMessage(), e);
        }
    }

    /**
     * Each key stays null until onCreate finds it in the inflated layout.
     */
    public Button zeroButton = null;
    public Button oneButton = null;
    public Button twoButton = null;
    public Button threeButton = null;
    public Button fourButton = null;
    public Button fiveButton = null;
    public Button sixButton = null;
    public Button sevenButton = null;
    public Button eightButton = null;
    public Button nineButton = null;
    public Button starButton = null;
    public Button hashButton = null;
    public Button aButton = null;
    public Button bButton = null;
    public Button enterButton = null;
    public Button escButton = null;


    /**
     * Loads the selected account and the shared preferences into the keypad settings
     * and registers the push account.
     */
    public void applySavedSettings() {
        // The default preferences supply only the two latency values. All other settings come from
        // the account record.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        String update_account_number = "";
        String update_queue_identifier = "";

        // An empty AdminName skips the whole account block, so the connection fields keep their
        // earlier values. The latency reads and the push check below still run.
        if (!(sessionPrefs.preferences.getString("AdminName", "").isEmpty())) {
            List<UserData> accountList = RecordStore.find(UserData.class, "ADMIN_NAME = ?", sessionPrefs.preferences.getString("AdminName", ""));
            // Returns before the latency and push steps, unlike the empty-name case above.
            if (accountList.isEmpty()) {
                return;
            }
            // If several records share the name, the first one is used.
            UserData account = accountList.get(0);

            // Refreshes the drawer's widgets so they match the stored record.
            settingsBinding.rememberPassCheck.setChecked(account.isRemePass());
            settingsBinding.rssPassInput.setText(account.getRssPass());

            settingsBinding.networkAddressInput.setText(account.getNetworkAdd());
            settingsBinding.networkPortInput.setText(account.getNetworkPort());
            settingsBinding.networkTimeoutInput.setText(account.getNetworkTimeout());

            settingsBinding.hapticFeedbackCheck.setChecked(account.isHapticFeed());
            settingsBinding.keyTonesCheck.setChecked(account.isKeyTones());

            settingsBinding.pushAccountInput.setText(account.getPushAccountNum());
            settingsBinding.queueIdInput.setText(account.getQueueIden());

            keyTones = (account.isKeyTones());
            hapticFeedback = (account.isHapticFeed());
            // Both branches leave rememberPass true here. onStop works it out again from the
            // record's flag.
            if (account.isRemePass()) {
                rememberPass = (account.isRemePass());
            } else {
                rememberPass = true;
            }

            if (account.getPushAccountNum() != "") {
                update_account_number = account.getPushAccountNum();
            }
            if (account.getQueueIden() != "") {
                update_queue_identifier = account.getQueueIden();
            }

            // Because this is set to true just above, the first branch of the if below is the one
            // taken.
            useNetwork = true;
            System.out.println("Switched to network based on preferences" + useNetwork);

            try {
                if (useNetwork) {
                    if (account.getNetworkAdd() != "") {
                        networkAddress = account.getNetworkAdd();
                    } else {
                        networkAddress = "";
                    }
                    // Double.parseDouble acts as a number test. For example, "10001" gives 10001
                    // and "abc" gives the default 10001. "10001.5" passes this test, but
                    // Integer.parseInt then throws and the outer catch sets 10001. A null port
                    // throws NullPointerException, which escapes the inner catch and also ends in
                    // the outer catch.
                    boolean isNumeric;
                    try {
                        Double.parseDouble(account.getNetworkPort());
                        isNumeric = true;
                    } catch (NumberFormatException ex) {
                        isNumeric = false;
                    }
                    if (!isNumeric || account.getNetworkPort() == "" || account.getNetworkPort() == null) {
                        networkPort = 10001;
                    } else {
                        networkPort = Integer.parseInt(account.getNetworkPort());
                    }

                } else {
                    if (account.getNetworkAdd() == "" || account.getNetworkAdd() == null) {
                        networkAddress = "";
                    } else {
                        networkAddress = account.getNetworkAdd();
                    }
                    if (account.getNetworkPort() == "" || account.getNetworkPort() == null) {
                        networkPort = 10001;
                    } else {
                        networkPort = Integer.parseInt(account.getNetworkPort());
                    }
                }
            } catch (Exception exx) {
                networkPort = 10001;
            }

            // "30" gives 30, a missing value gives 300, and text such as "x" makes parseInt throw,
            // which gives 300 from the catch.
            try {
                if (account.getNetworkTimeout() == "" || account.getNetworkTimeout() == null) {
                    networkTimeout = 300;
                } else {
                    networkTimeout = Integer.parseInt(account.getNetworkTimeout());
                }
            } catch (Exception e) {
                networkTimeout = 300;
            }

            // Updates the static password that other code in the class can read.
            if (account.getRssPass() != "") {
                rssPass = account.getRssPass();
            } else {
                rssPass = "";
            }
        }

        if (prefs.getString("passCode", "12345") != "") {
            prefs.getString("passCode", "");
        }
        try {
            // A missing key gives 100, and a stored non-number gives 100 via the catch.
            if (prefs.getString("networkLatency", "100") == "" || prefs.getString("networkLatency", "100") == null) {
                networkLatency = 100;
            } else {
                networkLatency = Integer.parseInt(prefs.getString("networkLatency", "100"));
            }
        } catch (Exception e) {
            networkLatency = 100;
        }
        try {
            // Same pattern: a missing key gives 200, and a stored non-number gives 200 via the
            // catch.
            if (prefs.getString("preambleLatency", "200") == "" || prefs.getString("preambleLatency", "200") == null) {
                preambleLatency = 200;
            } else {
                preambleLatency = Integer.parseInt(prefs.getString("preambleLatency", "200"));
            }
        } catch (Exception eee) {
            preambleLatency = 200;
        }

        // Reads the drawer's text fields, not the record. When no admin name is set, whatever the
        // fields hold at that moment is used.
        String device_account_number = settingsBinding.pushAccountInput.getText().toString().trim();
        String device_queue_identifier = settingsBinding.queueIdInput.getText().toString().trim();

        // The device token is read from key "id" in the private "FBToken" preferences.
        SharedPreferences FBPrefs = this.getSharedPreferences("FBToken", Context.MODE_PRIVATE);
        String device_id = FBPrefs.getString("id", "");

        // Registration is sent only when both the account number and the queue id are non-empty
        // after trimming, and a device token is stored in the FBToken preferences. Before the token
        // arrives nothing is sent; a later apply (resume, LCD tap, save) sends it.
        if (!device_account_number.isEmpty() && !device_queue_identifier.isEmpty() && !device_id.isEmpty()) {
            String update_street_url = "https://www.push-service.example/pns/accountSetupa.php?" + "account=" + device_account_number + "&queueid=" + device_queue_identifier + "&devicetoken=" + device_id;

            // Start the thread
            Thread updatePNS = new PushRegistrationThread(this, update_street_url, update_street_url);
            updatePNS.start();
        }
    }


    /**
     * Populate the account fields based on the fetched account data.
     */
    public void populateAccountFields() {
        if (!(sessionPrefs.preferences.getString("AdminName", "").isEmpty())) {
            List<UserData> accountList = RecordStore.find(UserData.class, "ADMIN_NAME = ?", sessionPrefs.preferences.getString("AdminName", ""));
            if (!accountList.isEmpty()) {
                UserData account = accountList.get(0);

                settingsBinding.rememberPassCheck.setChecked(account.isRemePass());
                settingsBinding.rssPassInput.setText(account.getRssPass());

                settingsBinding.networkAddressInput.setText(account.getNetworkAdd());
                settingsBinding.networkPortInput.setText(account.getNetworkPort());
                settingsBinding.networkTimeoutInput.setText(account.getNetworkTimeout());

                settingsBinding.hapticFeedbackCheck.setChecked(account.isHapticFeed());
                settingsBinding.keyTonesCheck.setChecked(account.isKeyTones());

                settingsBinding.pushAccountInput.setText(account.getPushAccountNum());
                settingsBinding.queueIdInput.setText(account.getQueueIden());
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawerLayout = drawerBinding.drawerLayout;
        // Makes sure the toggle is a drawer listener, once, before closing the start drawer
        if (drawerToggle != null) {
            // Removing the toggle before adding it keeps it from being registered twice, since
            // onCreate has already added it.
            drawerLayout.removeDrawerListener(drawerToggle);
            drawerLayout.addDrawerListener(drawerToggle);
        }

        // START is the account drawer and END the settings drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The start drawer is checked first, so when both drawers are open one press closes only
        // the start drawer.
        if (drawerBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerBinding.drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            // With both drawers closed, the activity's default back handling runs.
            backPressedDispatcher.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the three views registered in onCreate reach this method. The add-user dialog's
        // buttons have their own listeners, even though they reuse the btn_cancel and btn_save
        // ids.
        switch (view.getId()) {
            case R.id.btn_cancel:
                KeyboardUtils.hideKeyboard(this, view);
                drawerBinding.drawerLayout.closeDrawer(GravityCompat.END);
                Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();

                break;

            case R.id.btn_save:

                if (!(sessionPrefs.preferences.getString("AdminName", "").isEmpty())) {
                    List<UserData> accountList = RecordStore.find(UserData.class, "ADMIN_NAME = ?", sessionPrefs.preferences.getString("AdminName", ""));
                    // Returns before the keyboard is hidden and the drawer is closed, so the
                    // drawer stays open when the named account has no record.
                    if (accountList.isEmpty()) {
                        return;
                    }
                    UserData account = accountList.get(0);

                    // Port and timeout are stored as trimmed text. applySavedSettings parses them
                    // later and falls back to defaults.
                    account.setRemePass(settingsBinding.rememberPassCheck.isChecked());
                    account.setRssPass(settingsBinding.rssPassInput.getText().toString().trim());
                    account.setNetworkAdd(settingsBinding.networkAddressInput.getText().toString().trim());
                    account.setNetworkPort(settingsBinding.networkPortInput.getText().toString().trim());
                    account.setNetworkTimeout(settingsBinding.networkTimeoutInput.getText().toString().trim());

                    account.setHapticFeed(settingsBinding.hapticFeedbackCheck.isChecked());
                    account.setKeyTones(settingsBinding.keyTonesCheck.isChecked());

                    account.setPushAccountNum(settingsBinding.pushAccountInput.getText().toString().trim());
                    account.setQueueIden(settingsBinding.queueIdInput.getText().toString().trim());

                    // Saving comes first so that the applySavedSettings call below reads the new
                    // values back.
                    account.save();

                    Toast.makeText(this, "Account settings saved", Toast.LENGTH_SHORT).show();

                    applySavedSettings();
                } else {
                    // With no admin name nothing is saved, but the keyboard is still hidden and
                    // the drawer closed below.
                    Toast.makeText(this, "Save error. No account selected.", Toast.LENGTH_SHORT).show();
                }

                KeyboardUtils.hideKeyboard(this, view);
                drawerBinding.drawerLayout.closeDrawer(GravityCompat.END);

                break;

            case R.id.ib_add:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                // Not cancelable, so only the dialog's own buttons can close it.
                dialogBuilder.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_main_user, null);
                dialogBuilder.setView(dialogView);

                EditText etName = dialogView.findViewById(R.id.et_name);
                Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
                Button btnSave = dialogView.findViewById(R.id.btn_save);

                AlertDialog b = dialogBuilder.create();
                b.show();

                btnCancel.setOnClickListener(new CancelUserDialogListener(this, b));
                // The save listener gets the name field and the dialog.
                btnSave.setOnClickListener(new SaveUserDialogListener(this, etName, b));

                break;

            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The no-argument Handler binds to the looper of the calling thread, which for onCreate is
        // the main thread.
        handler = new Handler();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        View view = getLayoutInflater().inflate(R.layout.keypad, null, false);
        // Holds the id of the first required view that is missing, for the error at the end. It
        // starts as the app bar's id.
        int i = R.id.app_bar;
        View app_bar = view.findViewById(R.id.app_bar);
        AppBarBinding appBar;
        DrawerLayout drawerLayout;
        View nav_setting;
        SettingsDrawerBinding settings;
        View navUser;
        UserDrawerBinding user;
        NavigationView navView;
        if (app_bar != null) {
            appBar = AppBarBinding.bind(app_bar);
            // Casts the layout root, so the root must be a DrawerLayout or the cast throws.
            drawerLayout = (DrawerLayout) view;
            nav_setting = view.findViewById(R.id.nav_setting);
            if (nav_setting != null) {
                settings = SettingsDrawerBinding.bind(nav_setting);
                navUser = view.findViewById(R.id.nav_user);
                if (navUser != null) {
                    user = UserDrawerBinding.bind(navUser);
                    navView = view.findViewById(R.id.nav_view);
                    if (navView != null) {
                        NavigationView navViewTwo = view.findViewById(R.id.nav_view_two);
                        if (navViewTwo != null) {
                            // The drawer layout is passed twice, once as the root and once as the
                            // drawer.
                            this.drawerBinding = new KeypadBinding(drawerLayout, appBar, drawerLayout, settings, user, navView, navViewTwo);
                            // Binds again from each part's root view, which gives the activity its
                            // own binding objects.
                            this.appBarBinding = AppBarBinding.bind(appBar.root);
                            this.userBinding = UserDrawerBinding.bind(this.drawerBinding.navUser.root);
                            this.settingsBinding = SettingsDrawerBinding.bind(this.drawerBinding.navSetting.root);
                            // Must come before the findViewById calls below, because they search
                            // the activity's content view.
                            setContentView(drawerLayout);


                            // NOTIFICATION
                            FirebaseMessaging firebaseMessaging;
                            // Gets the default messaging instance while holding a lock on the
                            // class.
                            synchronized (FirebaseMessaging.class) {
                                firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApps.getDefault());
                            }

                            Task tokenTask;
                            // Either way the result is a Task. When there is no token provider, a
                            // background task fills a completion source on the init executor.
                            if (firebaseMessaging.tokenProvider != null) {
                                tokenTask = firebaseMessaging.tokenProvider.requestToken();
                            } else {
                                final TaskCompletionSource tokenTaskSource = new TaskCompletionSource();
                                firebaseMessaging.initExecutor.execute(new TokenFetchTask(firebaseMessaging, tokenTaskSource));
                                tokenTask = tokenTaskSource.task;
                            }

                            // TokenListener receives the token once the Task completes.
                            tokenTask.addListener(new TokenListener(this));

                            //Check notification permission
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Only on API 33 and later, where posting notifications needs a
                                // runtime grant.
                                if (!(Permissions.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
                                    // When the system says to explain first, the dialog sends the
                                    // user to settings. Otherwise the launcher registered in the
                                    // constructor shows the system prompt.
                                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                        showNotificationPermissionDialog();
                                    } else {
                                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null);
                                    }
                                }
                            }


                            displayText = (TextView) findViewById(R.id.txtDisp);

                            zeroButton = (Button) findViewById(R.id.btnZero);
                            oneButton = (Button) findViewById(R.id.btnOne);
                            twoButton = (Button) findViewById(R.id.btnTwo);
                            threeButton = (Button) findViewById(R.id.btnThree);
                            fourButton = (Button) findViewById(R.id.btnFour);
                            fiveButton = (Button) findViewById(R.id.btnFive);
                            sixButton = (Button) findViewById(R.id.btnSix);
                            sevenButton = (Button) findViewById(R.id.btnSeven);
                            eightButton = (Button) findViewById(R.id.btnEight);
                            nineButton = (Button) findViewById(R.id.btnNine);

                            aButton = (Button) findViewById(R.id.btnA);
                            bButton = (Button) findViewById(R.id.btnB);


                            hashButton = (Button) findViewById(R.id.btnHash);
                            enterButton = (Button) findViewById(R.id.btnEnt);
                            escButton = (Button) findViewById(R.id.btnEsc);
                            starButton = (Button) findViewById(R.id.btnStar);


                            // A tap on the display goes to DisplayClickListener.
                            displayText.setOnClickListener(new DisplayClickListener(this));

                            zeroButton.setOnClickListener(new ZeroButtonListener(this));

                            oneButton.setOnClickListener(new OneButtonListener(this));

                            twoButton.setOnClickListener(new TwoButtonListener(this));

                            threeButton.setOnClickListener(new ThreeButtonListener(this));

                            fourButton.setOnClickListener(new FourButtonListener(this));

                            fiveButton.setOnClickListener(new FiveButtonListener(this));

                            sixButton.setOnClickListener(new SixButtonListener(this));

                            sevenButton.setOnClickListener(new SevenButtonListener(this));

                            eightButton.setOnClickListener(new EightButtonListener(this));

                            nineButton.setOnClickListener(new NineButtonListener(this));

                            hashButton.setOnClickListener(new HashButtonListener(this));

                            bButton.setOnClickListener(new BButtonListener(this));


                            starButton.setOnClickListener(new StarButtonListener(this));

                            escButton.setOnClickListener(new EscButtonListener(this));

                            enterButton.setOnClickListener(new EnterButtonListener(this));

                            aButton.setOnClickListener(new AButtonListener(this));

                            // Uses the default display's size in pixels. For example, 280 by 480
                            // shrinks the display and every key, while 360 by 380 shrinks only the
                            // display text.
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                            int height = displayMetrics.heightPixels;
                            int width = displayMetrics.widthPixels;

                            if ((height < 400) || (width < 300)) {
                                // setTextSize with a bare number uses scaled pixels.
                                displayText.setTextSize(20);
                            }
                            if (width < 300) {
                                aButton.setTextSize(18);
                                hashButton.setTextSize(18);
                                starButton.setTextSize(18);
                                bButton.setTextSize(18);
                                enterButton.setTextSize(18);
                                escButton.setTextSize(18);
                                nineButton.setTextSize(18);
                                eightButton.setTextSize(18);
                                sevenButton.setTextSize(18);
                                sixButton.setTextSize(18);
                                fiveButton.setTextSize(18);
                                fourButton.setTextSize(18);
                                threeButton.setTextSize(18);
                                twoButton.setTextSize(18);
                                oneButton.setTextSize(18);
                                zeroButton.setTextSize(18);
                            }

                            zeroButton.setTextColor(Color.BLACK);
                            oneButton.setTextColor(Color.BLACK);
                            twoButton.setTextColor(Color.BLACK);
                            threeButton.setTextColor(Color.BLACK);
                            fourButton.setTextColor(Color.BLACK);
                            fiveButton.setTextColor(Color.BLACK);
                            sixButton.setTextColor(Color.BLACK);
                            sevenButton.setTextColor(Color.BLACK);
                            eightButton.setTextColor(Color.BLACK);
                            nineButton.setTextColor(Color.BLACK);

                            starButton.setTextColor(Color.BLACK);
                            hashButton.setTextColor(Color.BLACK);

                            bButton.setTextColor(Color.BLACK);
                            aButton.setTextColor(Color.BLACK);
                            enterButton.setTextColor(Color.BLACK);
                            escButton.setTextColor(Color.BLACK);


                            Toolbar toolbar = appBarBinding.toolbar;
                            // Makes the bound toolbar the support action bar, so
                            // onCreateOptionsMenu fills it.
                            getActivityDelegate().setSupportToolbar(toolbar);
                            getSupportBar().setDisplayOption(false);

                            // Must exist before populateAccountFields and applySavedSettings
                            // below, which both read the admin name from it.
                            this.sessionPrefs = new SessionPreferences(this);
                            // Ties the drawer layout to the toolbar's navigation button, using the
                            // two strings as accessibility labels.
                            drawerToggle = new KeypadDrawerToggle(this, this, this.drawerBinding.drawerLayout, this.appBarBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                            drawerToggle.syncState();
                            // The toggle hears the drawers' opens and closes from the start.
                            this.drawerBinding.drawerLayout.addDrawerListener(drawerToggle);
                            // Both navigation views send their selections to
                            // onNavigationItemSelected.
                            drawerBinding.navView.setNavigationItemSelectedListener(this);
                            drawerBinding.navViewTwo.setNavigationItemSelectedListener(this);
                            populateAccountFields();
                            accounts = RecordStore.listAll(UserData.class);
                            accountAdapter = new UserAdapter(accounts, this);
                            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                            userBinding.userList.setLayoutManager(manager);
                            userBinding.userList.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
                            userBinding.userList.setAdapter(accountAdapter);
                            userBinding.addButton.setOnClickListener(this);
                            settingsBinding.btnSave.setOnClickListener(this);
                            settingsBinding.btnCancel.setOnClickListener(this);
                            // Runs after populateAccountFields so that it reads the push fields
                            // that call filled in.
                            applySavedSettings();
                            // A Thread can be started only once, and a second start throws. Later
                            // resumes check isAlive and post the thread to the handler instead.
                            pollTask.start();
                            return;
                        } else {
                            i = R.id.nav_view_two;
                        }
                    } else {
                        i = R.id.nav_view;
                    }
                } else {
                    i = R.id.nav_user;
                }
            } else {
                i = R.id.nav_setting;
            }
        }

        // The message names the first missing view. If the app bar is missing, i still holds its
        // id.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu selection marks the keypad inactive and resets the press count before the id
        // is checked.
        isInactive = Boolean.TRUE;
        pressCount = 0;
        Toast toast = Toast.makeText(this, "Disconnecting from panel...", Toast.LENGTH_LONG);
        toast.show();
        statusMessage = "Not connected!\nClick LCD...";
        int id = item.getItemId();
        if (id == R.id.action_settings) {

            if (!(sessionPrefs.preferences.getString("AdminName", "").isEmpty())) {
                List<UserData> accountList = RecordStore.find(UserData.class, "ADMIN_NAME = ?", sessionPrefs.preferences.getString("AdminName", ""));
                // When a name is set but no record matches, the drawer stays closed.
                if (!accountList.isEmpty()) {
                    UserData account = accountList.get(0);

                    settingsBinding.rememberPassCheck.setChecked(account.isRemePass());
                    settingsBinding.rssPassInput.setText(account.getRssPass());

                    settingsBinding.networkAddressInput.setText(account.getNetworkAdd());
                    settingsBinding.networkPortInput.setText(account.getNetworkPort());
                    settingsBinding.networkTimeoutInput.setText(account.getNetworkTimeout());

                    settingsBinding.hapticFeedbackCheck.setChecked(account.isHapticFeed());
                    settingsBinding.keyTonesCheck.setChecked(account.isKeyTones());

                    settingsBinding.pushAccountInput.setText(account.getPushAccountNum());
                    settingsBinding.queueIdInput.setText(account.getQueueIden());

                    drawerBinding.drawerLayout.openDrawer(GravityCompat.END);
                }
            } else {
                // With no admin name, the drawer opens showing whatever its fields already hold.
                drawerBinding.drawerLayout.openDrawer(GravityCompat.END);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStop() {
        super.onStop();
        isInactive = Boolean.TRUE;

        // Clears the stored password at stop when the account does not keep it, so the next
        // applySavedSettings loads an empty rssPass.
        if (!(sessionPrefs.preferences.getString("AdminName", "").isEmpty())) {
            List<UserData> accountList = RecordStore.find(UserData.class, "ADMIN_NAME = ?", sessionPrefs.preferences.getString("AdminName", ""));
            if (!accountList.isEmpty()) {
                UserData account = accountList.get(0);

                settingsBinding.rememberPassCheck.setChecked(account.isRemePass());

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                // rememberPass ends up equal to the record's flag on both branches.
                if ((account.isRemePass() != false)) {
                    rememberPass = (account.isRemePass());
                } else {
                    rememberPass = false;
                }

                if (rememberPass == false) {
                    account.setRssPass("");
                    account.save();
                }
            }
        }
        Log.e("STOP", "stop app");
        // removeCallbacks drops only pending posts of pollTask from the handler's queue. It does
        // not interrupt the thread started in onCreate.
        handler.removeCallbacks(pollTask);
    }

    public final void startTransmission() {
        // Resets the press count and clears the inactive flag before connecting.
        pressCount = 0;
        isInactive = Boolean.FALSE;
        if (!disabled) {
            try {

                // Re-reads the record and preferences so the transmission uses the current
                // address, port and latencies. networkTimeout is not passed on.
                applySavedSettings();
                AlarmTransmission alarmTransmission = new AlarmTransmission(networkPort, networkAddress, networkLatency, preambleLatency);
                System.out.println("Launching for panel " + networkAddress);

            } catch (Exception e) {
                // Any failure is only printed, so the caller carries on.
                System.out.println("Alarm Transmission Failed " + e.getMessage());
            }
        }
    }

    /**
     * Non-cancelable with a single button. The button opens the system's notification settings for
     * this app's package.
     */
    public final void showNotificationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Notification Permission");
        builder.setMessage("You need to allow the permission to show the notification in the app. Please go to the setting in the app and allow permission for the notification.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialogInterface, i) -> {
            final Intent i1 = new Intent();
            i1.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            i1.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(i1);
            dialogInterface.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Exact-match lookup with the name bound as a query parameter. It returns true when no record
     * has that name.
     */
    public boolean isAdminNameUnused(String adminName) {
        return RecordStore.find(UserData.class, "ADMIN_NAME = ?", adminName).isEmpty(); // Returns true if no records exist
    }


    /**
     * Both buttons pass this activity to their listeners.
     */
    public final void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Ok", new ErrorDialogOkListener(this))
                .setNegativeButton("Cancel", new ErrorDialogCancelListener(this))
                .create()
                .show();
    }

    /**
     * While the second navigation view is open, an ACTION_UP outside both that navigation
     * view and the toolbar sets outsideTouched, and the keyboard is hidden. The following DOWN
     * clears the flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drop-down checked here is the settings drawer's navigation view.
        View dropDownContent = drawerBinding.navViewTwo;
        Rect dropDownRect = null;
        Rect rect = null;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // While the drawer is closed, releases pass through and leave the flag as it is.
            if (drawerBinding.drawerLayout.isDrawerOpen(drawerBinding.navViewTwo)) {
                // DropDown Exist on Screen
                int[] dropDownContentLocation = new int[2];
                // Both rectangles are built from on-screen positions and sizes.
                dropDownContent.getLocationOnScreen(dropDownContentLocation);
                dropDownRect = new Rect(
                        dropDownContentLocation[0],
                        dropDownContentLocation[1],
                        dropDownContentLocation[0] + dropDownContent.getWidth(),
                        dropDownContentLocation[1] + dropDownContent.getHeight()
                );

                View toolBar = this.findViewById(R.id.toolbar);
                int[] toolBarLocation = new int[2];
                toolBar.getLocationOnScreen(toolBarLocation);
                rect = new Rect(
                        toolBarLocation[0],
                        toolBarLocation[1],
                        toolBarLocation[0] + toolBar.getWidth(),
                        toolBarLocation[1] + toolBar.getHeight()
                );

                // For example, with the drawer's rectangle at 0 to 600 on x, a release at x 700
                // below the toolbar sets the flag.
                outsideTouched = !dropDownRect.contains((int) ev.getX(), (int) ev.getY()) &&
                        !rect.contains((int) ev.getX(), (int) ev.getY());
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN && outsideTouched) {
            // The press after an outside release clears the flag and returns early, so the
            // keyboard is not hidden again.
            outsideTouched = false;
            return super.dispatchTouchEvent(ev); // End Current Execution
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && outsideTouched) {
            // Drags while the flag is set pass through without hiding the keyboard.
            return super.dispatchTouchEvent(ev); // End Current Execution
        }
        // Reached by a release with the drawer open and by actions other than press, release and
        // drag. The keyboard is hidden on the same release that sets the flag.
        if (outsideTouched) {
            KeyboardUtils.hideKeyboard(this, dropDownContent);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the menu visible.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction also marks the keypad inactive and removes pending poll posts.
        isInactive = Boolean.TRUE;
        Log.e("DESTROY", "destroy");
        handler.removeCallbacks(pollTask);
    }


    @Override
    public void onPause() {
        // Pausing does the same three steps as stop and destroy.
        super.onPause();
        isInactive = Boolean.TRUE;
        Log.e("PAUSE", "pause");
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only request code 100. The notification request goes through the launcher and
        // does not arrive here.
        if (requestCode == 100) {
            HashMap<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            // Both start out as granted, so a permission missing from the result counts as
            // granted.
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // An empty result, such as from a cancelled request, does nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // Actual results replace the defaults. For example, a denied READ_PHONE_STATE
                    // stores a denial and leads to the else branch.
                    perms.put(permissions[i], grantResults[i]);
                }

                // Check for both permissions
                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission is granted", Toast.LENGTH_SHORT).show();
                } else {
                    // The error dialog appears only when the system suggests an explanation for
                    // either permission. Otherwise a denial passes silently.
                    if (Permissions.shouldShowRationale(this, Manifest.permission.READ_PHONE_STATE) ||
                            Permissions.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        showErrorDialog(getString(R.string.service_permissions_required));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        screenBrightness = 255;
        Log.e("RESUME", "resume");
        // The onCreate start makes the thread alive, so a post happens only after its run has
        // finished.
        if (!pollTask.isAlive()) {
            handler.postDelayed(pollTask, 500);
        }
        pressCount = 0;
        // startTransmission sets the flag back to false right away, so the true value lasts only
        // until that call.
        isInactive = Boolean.TRUE;
        startTransmission();
    }

}

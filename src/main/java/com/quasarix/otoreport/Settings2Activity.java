/*
 * Shows a settings screen for alert messages, a text-to-speech soundbox feature and account
 * deletion, keeping its state in the default SharedPreferences. onCreate loads each stored value
 * into the switches and labels, then attaches listeners that write changes back with commit(). A
 * TextToSpeech engine is created in onCreate, and its onInit callback picks a locale and fills the
 * voices set. Both the voice-picker dialog and the test button read that set, so before
 * initialisation succeeds the picker list is empty and no stored voice is applied. Turning the
 * soundbox on, at startup or by toggle, requests Bluetooth connect and scan permissions on Android
 * 12+ with request code 1.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import base.BaseActivity;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.setting;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as its own TextToSpeech.OnInitListener, so the engine created in onCreate reports back
 * through onInit.
 */
public class Settings2Activity extends BaseActivity implements TextToSpeech.OnInitListener{

private TextView soundboxText;
/**
 * Created on the first showVoiceDialog call and reused afterwards; its content is reset on every
 * show.
 */
private Dialog soundboxDialog;
private Button testVoiceButton;
private SharedPreferences prefs;
private TextToSpeech tts;
/**
 * Locale the engine accepted in onInit; the voice dialog matches voices against it, and it stays
 * null until a successful init.
 */
private Locale locale;
/**
 * In-memory copies of the "kalimattambahan" and "suarasoundbox" preferences; the test button and
 * the labels read these rather than the stored values, so every write path updates both the field
 * and the preference.
 */
private String kalimatTambahan="", voiceName="";
/**
 * Voices reported by the engine after a successful init; null until then, which both voice loops
 * check before iterating.
 */
private Set voices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 15+ window setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);

        Window window = getWindow();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);

        // The callback is always enabled, so a plain back press lands here first.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disabling itself before re-dispatching makes the dispatcher skip this callback
                // and run the default back handling instead of calling it again in a loop;
                // re-enabling keeps it active for the next press.
                setEnabled(false); // turn off this callback
                getOnBackPressedDispatcher().onBackPressed(); // trigger system to handle back press
                setEnabled(true);  // re-enable it
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // The toolbar arrow goes through the same dispatcher, so it behaves like the system back
        // gesture.
        toolbar.setNavigationOnClickListener(v -> onNavigateUpClick(v));

        // Edge-to-edge: pad root content so toolbar and content stay visible
        LinearLayout rootLayout = findViewById(R.id.master_container_l);
        if (rootLayout != null) {
            // With decor fitting turned off the app must handle insets itself, so the listener
            // below has to pad the content or it would sit under the system bars.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                return applyWindowInsets(toolbar, v, insets);
            });
        }

        // Create the TextToSpeech object
        tts = new TextToSpeech(this, this);

        final LinearLayout fitursbLayout = findViewById(R.id.fitursb_l);
        final LinearLayout fitursoundboxTula = findViewById(R.id.fitursoundbox_a);
        final LinearLayout fitursoundboxLayout = findViewById(R.id.fitursoundbox_l);
        final SwitchCompat pesanAlertCB = findViewById(R.id.pesanalert_cb);
        final SwitchCompat fitursoundboxCB = findViewById(R.id.fitursoundbox_cb);

        final TextView hapusAkun_b = findViewById(R.id.hapusakun_b);
        final TextView kalimatTambahan_b = findViewById(R.id.kalimattambahan_b);
        testVoiceButton = findViewById(R.id.testvoice_b);
        soundboxText = findViewById(R.id.soundboxtext_b);

        ImageView editKalimat_i = findViewById(R.id.mainmenutobeactivated1_i);

        editKalimat_i.setOnClickListener(v -> onKalimatClick(kalimatTambahan_b, v));

        ImageView editSoundbox_i = findViewById(R.id.mainmenutobeactivated5_i);

        editSoundbox_i.setOnClickListener(v -> onSoundboxSettingsClick(v));

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults used when a key was never written: alerts on, soundbox off, empty sentence and
        // voice name, and "fitursb" as the string "0".
        boolean pesanalertaktif=prefs.getBoolean("pesanalertaktif", true);
        kalimatTambahan=prefs.getString("kalimattambahan", "");
        voiceName=prefs.getString("suarasoundbox", "");
        String fitursb = prefs.getString("fitursb", "0");
        boolean fitursoundbox = prefs.getBoolean("fitursoundbox", false);

        // Only the exact string "1" shows this section; any other stored value, including the
        // default, hides it.
        if(fitursb.equals("1")){
            fitursbLayout.setVisibility(View.VISIBLE);
        }else{
            fitursbLayout.setVisibility(View.GONE);
        }

        if(pesanalertaktif){
            pesanAlertCB.setChecked(true);
        }else{
            pesanAlertCB.setChecked(false);
        }

        // Listeners are attached after the initial setChecked calls, so restoring the stored state
        // does not trigger a write back to preferences.
        pesanAlertCB.setOnCheckedChangeListener((buttonView, isChecked) -> onAlertToggled(buttonView, isChecked));

        if(fitursoundbox){
            fitursoundboxCB.setChecked(true);
            fitursoundboxLayout.setVisibility(View.VISIBLE);

            // Ask for runtime permissions if not granted (Android 12+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // If either permission is missing, both are requested together.
                boolean needPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        != PackageManager.PERMISSION_GRANTED;
                if (needPermission) {
                    // When the system says a rationale should be shown, the explanation dialog
                    // comes first and its button makes the request; otherwise the request is made
                    // directly. Either way the result comes back to this activity under request
                    // code 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                        DialogHelper.showDialog(this, "Bluetooth Permission",
                                getApplicationContext().getString(R.string.plsgrantbtpermission),
                                getApplicationContext().getString(R.string.ok),
                                () -> requestBluetoothConnectPermission(),
                                        true);
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.BLUETOOTH_SCAN}, 1);
                    }
                }
            }

        }else{
            fitursoundboxCB.setChecked(false);
            fitursoundboxLayout.setVisibility(View.GONE);
        }

        fitursoundboxCB.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundboxFeatureToggled(fitursoundboxLayout, buttonView, isChecked));

        // An empty stored name means no voice has been picked yet, so the test button is hidden
        // and the label keeps its layout text.
        if(voiceName.isEmpty()){
            testVoiceButton.setVisibility(View.GONE);
        }else {
            soundboxText.setText(voiceName);
            testVoiceButton.setVisibility(View.VISIBLE);
        }

        if(!kalimatTambahan.isEmpty()){
            // Only the first word is shown. For example, "hello big world" has its first space at
            // index 5 and is shown as "hello ...". A single word, or text whose first character is
            // a space (index 0), is shown whole.
            int firstSpace = kalimatTambahan.indexOf(' ');
            kalimatTambahan_b.setText(firstSpace > 0 ? kalimatTambahan.substring(0, firstSpace) + " ..." : kalimatTambahan);
        }

        testVoiceButton.setOnClickListener(v -> onTestVoiceClick(v));

        hapusAkun_b.setOnClickListener(v -> onDeleteAccountClick(v));

    }

    /**
     * Pads the root view and toolbar from the system-bar and cutout insets. In landscape both
     * sides get the larger of left and right, so left 0 and right 96 pad 96 on each side. In
     * portrait only the bottom of the root is padded and the toolbar padding is cleared. Returning
     * CONSUMED stops these insets from being dispatched to child views.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
            | WindowInsetsCompat.Type.displayCutout());

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int horizontal = Math.max(systemBars.left, systemBars.right);
            v.setPadding(horizontal, 0, horizontal, 0);
            toolbar.setPadding(horizontal, 0, horizontal, 0);
        } else {
            v.setPadding(0, 0, 0, systemBars.bottom);
            toolbar.setPadding(0, 0, 0, 0);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    private void onNavigateUpClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onKalimatClick(TextView kalimatText, View v) {
        showKalimatDialog(kalimatText);
    }

    private void onSoundboxSettingsClick(View v) {
        showVoiceDialog();
    }

    private void onAlertToggled(CompoundButton buttonView, boolean isChecked) {
        // commit() writes synchronously on the UI thread before returning, unlike apply().
        SharedPreferences.Editor edit = prefs.edit();
        if (isChecked==true){
            edit.putBoolean("pesanalertaktif",true);
        }else{
            edit.putBoolean("pesanalertaktif",false);
        }

        edit.commit();
    }

    /**
     * Mirrors the startup logic: it saves "fitursoundbox", shows or hides the soundbox section
     * and, when switching on under Android 12+, asks for the Bluetooth permissions. Switching off
     * only hides the section and stores false.
     */
    private void onSoundboxFeatureToggled(LinearLayout fitursoundboxLayout, CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor edit = prefs.edit();
        if (isChecked==true){
            edit.putBoolean("fitursoundbox",true);
            fitursoundboxLayout.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                boolean needPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        != PackageManager.PERMISSION_GRANTED;
                if (needPermission) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                        DialogHelper.showDialog(this, "Bluetooth Permission",
                                getApplicationContext().getString(R.string.plsgrantbtpermission),
                                getApplicationContext().getString(R.string.ok),
                                () -> requestBluetoothConnectPermissionOnRationale(),
                                        true);
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.BLUETOOTH_SCAN}, 1);
                    }
                }
            }
        }else{
            edit.putBoolean("fitursoundbox",false);
            fitursoundboxLayout.setVisibility(View.GONE);
        }

        edit.commit();
    }

    /**
     * Looks for the stored voice name among the engine voices and applies the first exact match;
     * with no match the engine keeps its current voice. It then speaks the custom sentence, or the
     * default string resource when the sentence is empty.
     */
    private void onTestVoiceClick(View v) {
        // Voices stay null until the TTS engine has initialised successfully
        if (voices != null) {
            Iterator voiceIterator = voices.iterator();
            while(voiceIterator.hasNext()) {
                Voice voice = (Voice) voiceIterator.next();
                if(voice.getName().equals(voiceName)){
                    tts.setVoice(voice);
                    break;
                }
            }
        }

        if(kalimatTambahan.isEmpty()){
            speak(getApplicationContext().getString(R.string.pembayaranditerima));
        }else{
            speak(kalimatTambahan);
        }
    }

    private void onDeleteAccountClick(View v) {
        startActivity(new Intent(getApplicationContext(), HapusAkunActivity.class));
    }

    /**
     * Button action of the rationale dialog shown at startup; it requests both Bluetooth
     * permissions under the same code 1 as the direct request.
     */
    private void requestBluetoothConnectPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 1);
    }

    /**
     * Same request made from the rationale dialog opened by the toggle listener.
     */
    private void requestBluetoothConnectPermissionOnRationale() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 1);
    }

    /**
     * Builds the voice picker. setContentView runs on every show, so the list is rebuilt from the
     * current voices each time even though the Dialog object is reused.
     */
    public void showVoiceDialog(){
        if(soundboxDialog==null){
            soundboxDialog=new Dialog(this, R.style.TialTebal);
        }
        soundboxDialog.setContentView(R.layout.custom_dialog3);

        // An ArrayAdapter given only a layout id needs that layout to be a single TextView, and
        // the item click listener relies on this when it casts the clicked row.
        ArrayAdapter voiceAdapter = new ArrayAdapter(this, R.layout.row_list2);

        final ListView voiceList_v = soundboxDialog.findViewById(R.id.daftar_lv);
        voiceList_v.setAdapter(voiceAdapter);

        voiceList_v.setOnItemClickListener(voiceItemClickListener);

        // Voices stay null until the TTS engine has initialised successfully
        if (voices != null) {
            Iterator voiceIterator = voices.iterator();
            while (voiceIterator.hasNext()) {
                Voice voice = (Voice) voiceIterator.next();

                // With language code "id", a voice is listed when its locale equals the one chosen
                // in onInit or its country is "ID". Otherwise a voice is listed when it matches
                // that locale, has country "MY", or is US English. In both branches, names
                // containing "network" are left out.
                if ("id".equals(setting.languageCode)) {
                    if (voice.getLocale().equals(locale) || ("ID".equals(voice.getLocale().getCountry()))) {
                        if (!voice.getName().contains("network")) {
                            voiceAdapter.add(voice.getName());
                        }
                    }
                } else {
                    if (voice.getLocale().equals(locale) || ("MY".equals(voice.getLocale().getCountry()))
                            || (voice.getLocale().equals(Locale.US))) {
                        if (!voice.getName().contains("network")) {
                            voiceAdapter.add(voice.getName());
                        }
                    }
                }
            }
        }

        TextView judulDialog_t=soundboxDialog.findViewById(R.id.judul_t);
        judulDialog_t.setText(R.string.pilihvoice);

        TextView batalDialog_b = soundboxDialog.findViewById(R.id.batal_b);

        soundboxDialog.setCancelable(true);
        soundboxDialog.setCanceledOnTouchOutside(true);

        soundboxDialog.show();

        // The cancel button can be wired after show() because the dialog's views already exist
        // once setContentView has run.
        batalDialog_b.setOnClickListener(v -> dismissSoundboxDialog(v));
    }

    private void dismissSoundboxDialog(View v) {
        soundboxDialog.dismiss();
    }

    /**
     * Handles a pick: it closes the dialog, takes the row text as the voice name, saves it under
     * "suarasoundbox", shows it in the label and reveals the test button, which stays hidden until
     * a name exists.
     */
    private final AdapterView.OnItemClickListener voiceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(soundboxDialog!=null){
                soundboxDialog.dismiss();
            }

            TextView selectedVoice=(TextView)view;
        voiceName=selectedVoice.getText().toString();

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("suarasoundbox",voiceName);
        edit.commit();

        if(soundboxText!=null){
            soundboxText.setText(voiceName);
        }

        testVoiceButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Runs once the engine is ready. Language code "id" tries id-ID, and any other value tries
     * ms-MY. If setLanguage reports missing data or no support, US English is set and locale
     * follows it, so the voice filter matches the language actually in use. On a failure status
     * nothing is set and voices stays null.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result;

            if("id".equals(setting.languageCode)){
                result = tts.setLanguage(new Locale("id", "ID"));
                locale=new Locale("id","ID");
            }else{
                result = tts.setLanguage(new Locale("ms", "MY"));
                locale=new Locale("ms", "MY");
            }

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                tts.setLanguage(Locale.US);
                locale=Locale.US;
            }

            voices = tts.getVoices();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // stop() drops queued speech before shutdown() releases the engine, so nothing may speak
        // through tts after this.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * QUEUE_FLUSH discards speech still queued, so repeated taps restart the phrase instead of
     * piling up; nothing happens while tts is null.
     */
    public void  speak(String text) {

        if(tts!=null){
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }

    }

    /**
     * Opens an editor prefilled with the current sentence. OK saves it through
     * saveKalimatTambahan, and the other button closes without saving. The phone icon in the
     * shared layout is hidden here.
     */
    private void showKalimatDialog(final TextView kalimatText){
        AlertDialog setKalimat_dialog = new AlertDialog.Builder(this).create();
        LayoutInflater setKalimatinflater =  this.getLayoutInflater();

        View setKalimatViewContent = setKalimatinflater.inflate(R.layout.token_dialog, null);

        final EditText setKalimat_et = setKalimatViewContent.findViewById(R.id.token_et);

        final TextView judulDialog_t=setKalimatViewContent.findViewById(R.id.mainmenukasirweb_t);
        final View telephoneicon_t=setKalimatViewContent.findViewById(R.id.telephoneicon_t);

        judulDialog_t.setText(getApplicationContext().getString(R.string.kalimat));
        telephoneicon_t.setVisibility(View.GONE);
        setKalimat_et.setText(kalimatTambahan);

        Button tuttokno_b=setKalimatViewContent.findViewById(R.id.tuttokno_b);
        Button ok_b=setKalimatViewContent.findViewById(R.id.ok_b);

        tuttokno_b.setOnClickListener(v -> dismissDialog(setKalimat_dialog, v));

        ok_b.setOnClickListener(v -> saveKalimatTambahan(setKalimat_et, kalimatText, setKalimat_dialog, v));

        setKalimat_dialog.setView(setKalimatViewContent);

        setKalimat_dialog.show();
    }

    private static void dismissDialog(AlertDialog setKalimat_dialog, View v) {
        setKalimat_dialog.dismiss();
    }

    /**
     * Saves the edited text to the field and to the "kalimattambahan" preference, then shortens
     * the label the same way onCreate does, so both paths show the same text. Saving empty text
     * stores an empty string, which makes the test fall back to the default sentence.
     */
    private void saveKalimatTambahan(EditText setKalimat_et, TextView kalimatText, AlertDialog setKalimat_dialog, View v) {
        kalimatTambahan=setKalimat_et.getText().toString();

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("kalimattambahan",kalimatTambahan);
        edit.commit();

        int firstSpace = kalimatTambahan.indexOf(' ');
        kalimatText.setText(firstSpace > 0 ? kalimatTambahan.substring(0, firstSpace) + " ..." : kalimatTambahan);

        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.savesuccess), Toast.LENGTH_LONG).show();

        setKalimat_dialog.dismiss();
    }
}

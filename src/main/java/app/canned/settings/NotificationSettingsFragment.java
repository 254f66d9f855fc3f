/*
 * Shows notification and sound switches for three chat areas (operator, logged-in resources and
 * training) and keeps them in sync with AppState. onCreatePreferences inflates the screen and
 * looks up each switch by its string-resource key. It then seeds each switch's checked state from
 * AppState and hides the areas that the user's interfaceNames list does not grant. While the
 * fragment is resumed, it listens for shared-preference changes and writes the changed switch's
 * state back into AppState. Edits therefore flow from the switches into AppState only while the
 * screen is visible.
 */
package app.canned.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.galribex.livechat.R;

import app.chat.connection.AppState;

public class NotificationSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SwitchPreferenceCompat soundOpPref;
    public SwitchPreferenceCompat soundLirPref;
    public SwitchPreferenceCompat soundHybridPref;
    public SwitchPreferenceCompat notifyOpPref;
    public SwitchPreferenceCompat notifyLirPref;
    public SwitchPreferenceCompat notifyHybridPref;
    public PreferenceCategory operatorCategory;
    public PreferenceCategory resourcesCategory;
    public PreferenceCategory trainingCategory;

    /**
     * Set in onCreatePreferences and cleared in onDestroy. onSharedPreferenceChanged depends on
     * it, which works because the listener is removed in onPause, before onDestroy runs.
     */
    public Context context;

    public AppState appSession = AppState.INSTANCE;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must come first: every category and switch below is found by a key resolved through
        // context.getString.
        context = getActivity();
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.notification_settings);
        trainingCategory = (PreferenceCategory) findPreference(context.getString(R.string.pref_cat_training));
        operatorCategory = (PreferenceCategory) findPreference(context.getString(R.string.operator));
        resourcesCategory = (PreferenceCategory) findPreference(context.getString(R.string.logged_in_resources));
        notifyOpPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_notify_op_key));
        notifyHybridPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_notify_hybrid_chat_key));
        notifyLirPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_notify_lir_key));
        soundOpPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_sound_op_key));
        soundHybridPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_sound_hybrid_chat_key));
        soundLirPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_sound_lir_key));

        // Checked states are set from AppState before the null check below, so they apply even
        // when interfaceNames is null.
        notifyOpPref.setChecked(appSession.isNotificationOp());
        notifyHybridPref.setChecked(appSession.isNotificationHybrid());
        notifyLirPref.setChecked(appSession.isNotificationLIR());
        soundOpPref.setChecked(appSession.isSoundOp());
        soundHybridPref.setChecked(appSession.isSoundHybrid());
        soundLirPref.setChecked(appSession.isSoundLIR());

        // With no interfaceNames list, every category keeps the visibility given in the XML.
        if (AppState.INSTANCE.getUser().interfaceNames == null)
            return;

        // Each area's category and its two switches are shown or hidden together. For example, a
        // list holding only "Take Over" shows the training area and hides the operator and
        // resources areas.
        if (AppState.INSTANCE.getUser().interfaceNames.contains("Operator Window")) {
            operatorCategory.setVisible(true);
            notifyOpPref.setVisible(true);
            soundOpPref.setVisible(true);
        } else {
            operatorCategory.setVisible(false);
            notifyOpPref.setVisible(false);
            soundOpPref.setVisible(false);
        }

        if (AppState.INSTANCE.getUser().interfaceNames.contains("Logged In Resources")) {
            resourcesCategory.setVisible(true);
            notifyLirPref.setVisible(true);
            soundLirPref.setVisible(true);
        } else {
            resourcesCategory.setVisible(false);
            notifyLirPref.setVisible(false);
            soundLirPref.setVisible(false);
        }

        // Either of the two names is enough to show the training area.
        if (AppState.INSTANCE.getUser().interfaceNames.contains("Training Screen") || AppState.INSTANCE.getUser().interfaceNames.contains("Take Over")) {
            trainingCategory.setVisible(true);
            notifyHybridPref.setVisible(true);
            soundHybridPref.setVisible(true);
        } else {
            trainingCategory.setVisible(false);
            notifyHybridPref.setVisible(false);
            soundHybridPref.setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so the fragment does not hold the activity after destruction; the
        // shared-preference listener is already unregistered by then.
        context = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so switch changes reach AppState only between
        // resume and pause.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The new value is read from the switch object rather than from sharedPreferences. A key that
     * matches none of the six switch keys is ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        // Keys are compared against the same string resources that were used to find the switches
        // in onCreatePreferences.
        if (key.equals(context.getString(R.string.pref_notify_op_key))) {
            appSession.setNotificationOp(notifyOpPref.isChecked());
        } else if (key.equals(context.getString(R.string.pref_notify_hybrid_chat_key))) {
            appSession.setNotificationHybrid(notifyHybridPref.isChecked());
        } else if (key.equals(context.getString(R.string.pref_notify_lir_key))) {
            appSession.setNotificationLIR(notifyLirPref.isChecked());
        } else if (key.equals(context.getString(R.string.pref_sound_op_key))) {
            appSession.setSoundOp(soundOpPref.isChecked());
        } else if (key.equals(context.getString(R.string.pref_sound_hybrid_chat_key))) {
            appSession.setSoundHybrid(soundHybridPref.isChecked());
        } else if (key.equals(context.getString(R.string.pref_sound_lir_key))) {
            appSession.setSoundLIR(soundLirPref.isChecked());
        }
    }
}

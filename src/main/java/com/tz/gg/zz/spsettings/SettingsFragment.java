/*
 * Shows a settings screen built from an XML preference resource and reachable at the router path
 * declared on the class. Two switches get PreferenceClickHandler listeners that record close times
 * in LockSettings. Two checkbox entries use this fragment's own click handler, which maps the
 * tapped key to a router path and puts the fragment found there in place of the activity's
 * content. Keys come from string resources both when listeners are attached and when clicks are
 * matched.
 */
package com.tz.gg.zz.spsettings;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mc.cpyr.jbp.R;

import java.util.Objects;

@Route(path = "/sps/sense/settings")
public final class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Asks ARouter what the path resolves to and goes on only if the result is a Fragment; a
     * non-fragment or null result, a missing activity or a missing fragment manager ends the call
     * with no effect.
     */
    public final void navigateTo(String path) {
        Object navigation = ARouter.getInstance().build(path).navigation();
        if (!(navigation instanceof Fragment)) {
            navigation = null;
        }
        Fragment fragment = (Fragment) navigation;
        if (fragment != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // The target fragment covers this settings screen instead of being nested
                    // inside it.
                    beginTransaction.replace(android.R.id.content, fragment);
                    // The back stack entry lets Back return to this settings screen.
                    beginTransaction.addToBackStack(null);
                    // commitAllowingStateLoss lets the transaction go through even after the
                    // activity's state was saved, at the cost that it may be lost if the activity
                    // is restored.
                    beginTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle("设置");
        }
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.sps__settings);
        String newsCloseKey = getString(R.string.key_lsc_news_close_24h);
        // Each preference is looked up by its string-resource key; if the XML has no such key the
        // result is null and no listener is attached.
        SwitchPreferenceCompat newsClose = findPreference(newsCloseKey);
        if (newsClose != null) {
            // Kind 0 makes clicks write the news close time.
            newsClose.setOnPreferenceClickListener(new PreferenceClickHandler(0, newsClose));
        }
        String newsMoreKey = getString(R.string.key_lsc_news_more_settings);
        CheckBoxPreference newsMore = findPreference(newsMoreKey);
        if (newsMore != null) {
            newsMore.setOnPreferenceClickListener(this);
        }
        String cardCloseKey = getString(R.string.key_cs_close_24h);
        SwitchPreferenceCompat cardClose = findPreference(cardCloseKey);
        if (cardClose != null) {
            // Kind 1 makes clicks write the card close time.
            cardClose.setOnPreferenceClickListener(new PreferenceClickHandler(1, cardClose));
        }
        String cardMoreKey = getString(R.string.key_cs_more_settings);
        CheckBoxPreference cardMore = findPreference(cardMoreKey);
        if (cardMore != null) {
            cardMore.setOnPreferenceClickListener(this);
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The clicked key is compared with the two "more settings" keys, and any other key does
        // nothing; for example, tapping the card-screen entry opens
        // /sps/sense/settings/cardScreenMore.
        String key = preference.getKey();
        if (Objects.equals(key, getString(R.string.key_lsc_news_more_settings))) {
            navigateTo("/sps/sense/settings/lscNewsMore");
        } else if (Objects.equals(key, getString(R.string.key_cs_more_settings))) {
            navigateTo("/sps/sense/settings/cardScreenMore");
        }
        // Returning false leaves the click unconsumed, as the switches' handler does.
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }
}

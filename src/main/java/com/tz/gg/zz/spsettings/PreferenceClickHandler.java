/*
 * Records in LockSettings when one of two switches, chosen by kind, was turned on, or clears that
 * record to 0 when it is off.
 */
package com.tz.gg.zz.spsettings;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.lock.sdk.common.LockSettings;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    // 0: lock-screen news switch, 1: card-screen switch
    public final int kind;
    public final SwitchPreferenceCompat target;

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Stores the time the switch was turned on, or 0 when turned off
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            } else if (this.target != null && this.target.isChecked()) {
                LockSettings.getInstance().setCardCloseTime(System.currentTimeMillis());
            } else {
                LockSettings.getInstance().setCardCloseTime(0L);
            }
        } else if (this.target != null && this.target.isChecked()) {
            LockSettings.getInstance().setNewsCloseTime(System.currentTimeMillis());
        } else {
            LockSettings.getInstance().setNewsCloseTime(0L);
        }
        // Returning false does not mark the click as consumed, so the preference's own click
        // handling is not cut short.
        return false;
    }

    /**
     * kind picks which LockSettings time is written; target is the switch whose checked state is
     * read on each click.
     */
    public PreferenceClickHandler(int kind, SwitchPreferenceCompat target) {
        this.kind = kind;
        this.target = target;
    }
}

/*
 * Supplies the activity's four pager pages and their tab titles. getItem creates a new fragment
 * for each position. Pages 0 to 2 get selectedDate; pages 0 and 1 also get the activity, and pages
 * 2 and 3 get the two counters. Pages 0 to 2 are stored in the activity's fields so CountSmsTask
 * and DateSelectionListener can reach them; the period page is not stored.
 */
package org.quatazo.android.smscounter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.TitleProvider;

import org.quatazo.android.smscounter.fragments.OverviewFragment;
import org.quatazo.android.smscounter.fragments.PeriodFragment;
import org.quatazo.android.smscounter.fragments.ReceivedFragment;
import org.quatazo.android.smscounter.fragments.ReportFragment;
import org.quatazo.android.smscounter.fragments.SentFragment;

final class SmsPagerAdapter extends FragmentPagerAdapter implements TitleProvider {
    final SmsCounterActivity activity;

    public SmsPagerAdapter(SmsCounterActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final String getTitle(int position) {
        // The array is rebuilt on every call; a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        String[] TITLES = {(String) this.activity.getText(R.string.tab_sent), (String) this.activity.getText(R.string.tab_received), (String) this.activity.getText(R.string.tab_report), (String) this.activity.getText(R.string.tab_period)};
        return TITLES[position];
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside 0 to 3 returns null.
        Fragment result = null;
        switch (position) {
            case 0:
                result = new SentFragment();
                ((SentFragment) result).setDate(this.activity.selectedDate);
                ((SentFragment) result).setActivity(this.activity);
                // Each time getItem creates this page the reference is overwritten, so the
                // activity points at the newest instance.
                this.activity.sentFragment = (OverviewFragment) result;
                break;
            case 1:
                result = new ReceivedFragment();
                ((ReceivedFragment) result).setDate(this.activity.selectedDate);
                ((ReceivedFragment) result).setActivity(this.activity);
                this.activity.receivedFragment = (OverviewFragment) result;
                break;
            case 2:
                result = new ReportFragment();
                ((ReportFragment) result).setDate(this.activity.selectedDate);
                ((ReportFragment) result).setReceivedCounter(this.activity.receivedCounter);
                ((ReportFragment) result).setSentCounter(this.activity.sentCounter);
                this.activity.reportFragment = (ReportFragment) result;
                break;
            case 3:
                // Counters are passed received first, then sent.
                result = PeriodFragment.newInstance(this.activity.receivedCounter, this.activity.sentCounter);
                break;
        }
        return result;
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public final int getCount() {
        // Must match the four titles and the four cases in getItem.
        return 4;
    }
}

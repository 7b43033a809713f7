/*
 * Supplies the dashboard screen as the fragment that the base fragment activity hosts, through its
 * createFragment hook.
 */
package com.renmetra.ielts.reading;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.reading.app.BaseFragmentActivity;
import com.renmetra.ielts.reading.dashboard.DashboardFragment;

public class MainActivity extends BaseFragmentActivity {


    @Override
    protected Fragment createFragment() {
        return new DashboardFragment();
    }

}

package com.talbevel.app.ui;

import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

/**
 * Fragment with no behaviour of its own. Everything comes from TalbevelModuleSearchImplActivity.
 */
public class TalbevelNotificationListFragment extends TalbevelModuleSearchImplActivity {
    public TalbevelNotificationListFragment() {
        // Required empty public constructor
    }
}

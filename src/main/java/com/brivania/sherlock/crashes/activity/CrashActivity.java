package com.brivania.sherlock.crashes.activity;

import android.os.Bundle;
import com.brivania.sherlock.core.Sherlock;
import com.brivania.sherlock.core.database.SherlockDatabaseHelper;
import com.brivania.sherlock.core.investigation.Crash;
import com.brivania.sherlock.crashes.action.CrashActions;
import com.brivania.sherlock.crashes.presenter.CrashPresenter;
import com.lorberia.thrive.databinding.CrashActivityBinding;

/**
 * The crash log's detail screen (declared in the manifest): where the crash with the id in
 * {@link #CRASH_ID} happened, its reason and its stack trace. An unknown id leaves the texts empty.
 */
public class CrashActivity extends BaseActivity implements CrashActions {

    public static final String CRASH_ID = "com.brivania.sherlock.CRASH_ID";

    private CrashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashActivityBinding binding = CrashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new CrashPresenter(new SherlockDatabaseHelper(this), this);

        int crashId = getIntent().getIntExtra(CRASH_ID, -1);
        if (!Sherlock.isInitialized()) return;
        for (Crash crash : Sherlock.getInstance().getAllCrashes()) {
            if (crash.id == crashId) {
                binding.crashPlace.setText(crash.place);
                binding.crashReason.setText(crash.reason);
                binding.stackTrace.setText(crash.stackTrace);
                break;
            }
        }
    }
}

/*
 * Fills the crash list screen. After inflating its layout, it reads every stored crash from
 * Sherlock and adds one inflated card per crash to the crashList container, in the order
 * getAllCrashes returns them. Each card's click listener passes that crash's id to
 * openCrashDetails. That method starts CrashActivity with the id under CrashActivity.CRASH_ID, and
 * CrashActivity reads that extra and looks the crash up again by id.
 */
package com.brivania.sherlock.crashes.activity;

import android.content.Intent;
import android.os.Bundle;
import com.brivania.sherlock.core.Sherlock;
import com.brivania.sherlock.core.investigation.Crash;
import com.brivania.sherlock.crashes.action.CrashListActions;
import com.brivania.sherlock.crashes.presenter.CrashListPresenter;
import com.lorberia.thrive.databinding.CrashCardBinding;
import com.lorberia.thrive.databinding.CrashListActivityBinding;
import java.util.Collections;
import java.util.List;

/**
 * The crash log's list screen (declared in the manifest): one card per recorded crash, with
 * where it happened and when; a tap opens that crash. Without an initialised Sherlock the list is
 * empty.
 */
public class CrashListActivity extends BaseActivity implements CrashListActions {

    private CrashListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashListActivityBinding binding = CrashListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new CrashListPresenter(this);

        List<Crash> crashes = Sherlock.isInitialized()
                ? Sherlock.getInstance().getAllCrashes()
                : Collections.<Crash>emptyList();
        for (Crash crash : crashes) {
            // The card is inflated against crashList with attachToRoot false, so it gets the
            // container's layout params but joins the list only through the addView below.
            CrashCardBinding card = CrashCardBinding.inflate(getLayoutInflater(), binding.crashList, false);
            card.crashPlace.setText(crash.place);
            // The date is shown as its raw String.valueOf text, with no formatting.
            card.crashDate.setText(String.valueOf(crash.date));
            final int crashId = crash.id;
            card.getRoot().setOnClickListener(view -> openCrashDetails(crashId));
            binding.crashList.addView(card.getRoot());
        }
    }

    public void openCrashDetails(int crashId) {
        Intent intent = new Intent(this, CrashActivity.class);
        intent.putExtra(CrashActivity.CRASH_ID, crashId);
        startActivity(intent);
    }
}

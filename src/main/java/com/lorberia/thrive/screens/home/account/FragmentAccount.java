/*
 * Shows the account screen and upgrades an anonymous Firebase user to a Google-backed account.
 * Once the view exists, the auth objects are built first, then the click listeners, and then the
 * views are filled from the current user, whose anonymous flag decides which widgets show. A
 * Google sign-in result goes from onActivityResult to a Firebase credential and then to linking
 * with the current user. If linking fails, the same credential is used for a direct sign-in, and
 * only a second failure reaches the error toast. Logging out signs out of both Google and Firebase
 * and replaces the host activity with the sign-in screen.
 */
package com.lorberia.thrive.screens.home.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.BaseFragment;
import com.lorberia.thrive.databinding.FragmentAccountBinding;
import com.lorberia.thrive.helpers.AnalyticsManager;
import com.lorberia.thrive.models.game.UserGameProgress;
import com.lorberia.thrive.models.game.UserReward;
import com.lorberia.thrive.models.game.UserStreak;
import com.lorberia.thrive.screens.home.HomeViewModel;
import com.lorberia.thrive.screens.signin.SignInActivity;
import com.lorberia.thrive.store.SharedPrefManager;
import com.lorberia.thrive.store.course.dbhelper.UserCourseStore;
import com.lorberia.thrive.store.game.UserGameProgressStore;
import com.lorberia.thrive.store.user.ChannelStore;
import com.lorberia.thrive.store.user.UserStore;

import java.util.HashMap;
import java.util.Map;

public class FragmentAccount extends BaseFragment<FragmentAccountBinding> implements
        UserGameProgressStore.OnCompleteListener {

    public static String TAG = FragmentAccount.class.getSimpleName();

    /**
     * Returned by getTitle as the screen title.
     */
    private static String TITLE = "Account Details";
    /**
     * Event name sent to AnalyticsManager when a sign-in attempt ends in failure.
     */
    private static String ANALYTICS_EVENT_SIGN_IN_FAILED = "SIGN_IN_FAILED";

    /**
     * Request code passed with the Google sign-in intent; onActivityResult acts only on results
     * carrying this same value.
     */
    private static final int RC_SIGN_IN = 3242;

    /**
     * Kept from onCreateView so the listeners and setup methods can reach the views after that
     * call returns.
     */
    private FragmentAccountBinding binding;

    private HomeViewModel homeViewModel;
    private UserStore userStore;
    private ChannelStore channelStore;
    private UserCourseStore userCourseStore;
    private UserGameProgressStore userGameProgressStore;

    /**
     * Google sign-in client built in initVariables; it supplies the sign-in intent and is signed
     * out on logout.
     */
    private GoogleSignInClient gsc;
    /**
     * Firebase auth instance; its current user drives both the visible widgets and the
     * link-or-sign-in flow.
     */
    private FirebaseAuth mAuth;

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, FragmentAccountBinding binding) {
        this.binding = binding;
        this.homeViewModel = getActivityViewModel(HomeViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initVariables must run before setupViews and before any click, because
        // setupViews reads mAuth and the listeners use gsc and mAuth.
        initVariables();
        initListeners();
        setupViews();
    }

    private void initStores() {
        userStore = UserStore.getInstance();
        channelStore = ChannelStore.getInstance();
        userCourseStore = UserCourseStore.getInstance();
        userGameProgressStore = UserGameProgressStore.getInstance();
    }

    private void initVariables() {
        mAuth = FirebaseAuth.getInstance();
        // Requesting the ID token is what later lets firebaseAuthWithGoogle turn the Google
        // account into a Firebase credential; the web client ID comes from a string resource.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        gsc = GoogleSignIn.getClient(getContext(), gso);
    }

    private void initListeners() {
        binding.btnSignInGoogle.setOnClickListener(v -> {
            // The button is disabled and the spinner shown before the sign-in UI opens;
            // onSignInSuccess hides the spinner, and the final branch of onSignInFailed restores
            // both.
            toggleSignInButton(false);
            toggleProgressBar(true);
            launchSignInIntent();
        });

        binding.tvLogout.setOnClickListener(v -> {
            // Signs out of both Google and Firebase, then leaves for the sign-in activity; the
            // spinner is never hidden because the host activity is finished.
            toggleProgressBar(true);
            toggleSignInButton(false);
            gsc.signOut();
            mAuth.signOut();
            launchSignInActivity();
        });
    }

    private void launchSignInActivity() {
        Intent intent = new Intent(getLifecycleActivity(), SignInActivity.class);
        // If a SignInActivity is already in the task, CLEAR_TOP removes the activities above it;
        // the current activity is finished either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getLifecycleActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        getLifecycleActivity().finish();
    }

    private void setupViews() {
        // Requires a current Firebase user. Anonymous users see the sign-in prompt (button, title,
        // description), while others see the email, its label and logout; the two visibility
        // values are always opposite.
        boolean isAnonymousUser = mAuth.getCurrentUser().isAnonymous();
        int isAnonymousUserVisibility = isAnonymousUser ? View.VISIBLE : View.GONE;
        int isNotAnonymousUserVisibility = isAnonymousUser ? View.GONE : View.VISIBLE;

        // The displayed name comes from stored preferences, not from the Firebase user.
        binding.tvName.setText(SharedPrefManager.getInstance(getContext()).getUserName());
        binding.btnSignInGoogle.setVisibility(isAnonymousUserVisibility);
        binding.tvTitle.setVisibility(isAnonymousUserVisibility);
        binding.tvDescription.setVisibility(isAnonymousUserVisibility);

        binding.tvEmail.setVisibility(isNotAnonymousUserVisibility);
        binding.tvTitleEmail.setVisibility(isNotAnonymousUserVisibility);
        binding.tvLogout.setVisibility(isNotAnonymousUserVisibility);

        if (!isAnonymousUser) {
            binding.tvEmail.setText(mAuth.getCurrentUser().getEmail());
            // Google is the only sign-in path on this screen, so a non-anonymous user is labelled
            // with it.
            binding.tvProvider.setText("Google");
        } else {
            binding.tvProvider.setText("You have not logged in yet");
        }
    }

    private void launchSignInIntent() {
        Intent signInIntent = gsc.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here once the superclass has seen them.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when Google sign-in failed; the null credential sends
            // that case straight to the error path, with no retry.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            firebaseAuthWithGoogle(account);
        } catch (ApiException e) {
            onSignInFailed(null, e);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Only the Google ID token is used to build the Firebase credential; the access token
        // argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        upgradeAnonymousAccount(credential);
    }

    private void upgradeAnonymousAccount(AuthCredential credential) {
        // Linking attaches the Google credential to the current user, keeping that user's id. Any
        // failure passes the credential on, so onSignInFailed retries with a direct sign-in.
        mAuth.getCurrentUser().linkWithCredential(credential)
                .addOnSuccessListener(authResult -> onSignInSuccess(authResult))
                .addOnFailureListener(e -> onSignInFailed(credential, e));
    }

    private void onSignInFailed(AuthCredential credential, Exception e) {
        // The credential doubles as a retry flag: non-null means linking failed and a direct
        // sign-in follows, while null ends the attempt with a UI reset and a report.
        // loginToExistingAccount passes null on its own failure, so the retry happens at most
        // once.
        if (credential != null) {
            loginToExistingAccount(credential);
        } else {
            toggleProgressBar(false);
            toggleSignInButton(true);
            Toast.makeText(getContext(), "Sign in FAILURE. RETRY!", Toast.LENGTH_LONG).show();
            trackSignInFailure(e);
        }
    }

    private void onSignInSuccess(AuthResult authResult) {
        // The sign-in button stays disabled here; setupViews then hides it, because the user is no
        // longer anonymous.
        toggleProgressBar(false);
        setupViews();
        initStores();
    }

    private void toggleSignInButton(boolean enabled) {
        // Enabled, clickable and focusable are switched together, so a second tap cannot start
        // another sign-in while one is running.
        binding.btnSignInGoogle.setEnabled(enabled);
        binding.btnSignInGoogle.setClickable(enabled);
        binding.btnSignInGoogle.setFocusable(enabled);
    }

    private void toggleProgressBar(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.pbSignIn.setVisibility(visibility);
    }

    private void trackSignInFailure(Exception e) {
        try {
            // Errors thrown while logging or tracking are swallowed, so reporting a failure cannot
            // itself crash the screen. When e.getMessage() is null, the "Error" entry holds null.
            CrashLogger.INSTANCE.logAndPrintException(e);
            Map<String, Object> params = new HashMap<>();
            params.put("Error", e.getMessage());
            AnalyticsManager.track(getContext(), ANALYTICS_EVENT_SIGN_IN_FAILED, params);
        } catch (Exception ignored) {
        }
    }

    private void fetchExistingAccountData() {
    }

    private void loginToExistingAccount(AuthCredential credential) {
        // The current user is captured before signOut so it can be restored if the direct sign-in
        // fails; on success the app switches to the account that owns the credential.
        FirebaseUser anonymousUser = mAuth.getCurrentUser();
        mAuth.signOut();
        mAuth.signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onSignInSuccess(authResult))
                .addOnFailureListener(e -> {
                    // updateCurrentUser makes the saved user current again, and the null
                    // credential then ends the flow on the error path.
                    if (anonymousUser != null) {
                        mAuth.updateCurrentUser(anonymousUser);
                    }
                    onSignInFailed(null, e);
                });
    }

    @Override
    public void onUserGameProgressFetch(UserGameProgress userGameProgress) {

    }

    @Override
    public void onRewardsUpdateComplete(Map<String, Long> pathIdRewardMap) {

    }

    @Override
    public void onRewardUpdateComplete(long reward, UserReward userReward) {

    }

    @Override
    public void onRewardStreakUpdateComplete(Map<String, Long> pathIdRewardMap,
                                             UserStreak streak) {

    }

    @Override
    public void onRewardsStreaksUpdateComplete(Map<String, Long> pathIdRewardMap,
                                               Map<String, UserStreak> pathIdStreakMap) {

    }

    @Override
    public void onLevelUpdateComplete(int level) {

    }

    @Override
    public void onComplete() {

    }
}

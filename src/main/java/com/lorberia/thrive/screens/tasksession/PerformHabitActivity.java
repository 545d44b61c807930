/*
 * Shows the start screen for one course session. It reads the course, task and section from the
 * launching intent, works out which session number the task's day stands for, and fills the title,
 * image, progress bar and button label from that number. It then asks the task store for tasks of
 * the task's type and that session. The start button stays unclickable and a spinner shows until
 * the store's callback keeps the first task it returned. A click then forwards that task and the
 * received extras to the content flow screen.
 */
package com.lorberia.thrive.screens.tasksession;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;
import com.lorberia.thrive.domain.usecase.CourseManager;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.course.Task;
import com.lorberia.thrive.models.course.UserCourse;
import com.lorberia.thrive.models.course.UserCourseSection;
import com.lorberia.thrive.screens.content.ContentFlowActivity;
import com.lorberia.thrive.store.course.dbhelper.UserTaskStore;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class PerformHabitActivity extends AppCompatActivity {
	/**
	 * Extra keys shared with the content flow screen, which receives the same keys in
	 * launchNextActivity.
	 */
	public static String KEY_INTENT_USER_COURSE = "INTENT_USER_COURSE";
	public static String KEY_INTENT_USER_COURSE_ID = "INTENT_USER_COURSE_ID";

	public static String KEY_INTENT_TASK = "INTENT_TASK";

	public static String KEY_INTENT_USER_COURSE_SECTION = "INTENT_USER_COURSE_SECTION";
	public static String KEY_INTENT_USER_FLOW = "INTENT_USER_FLOW";
	public static String KEY_INTENT_START_SECTION_NUMBER = "startSectionNumber";
	public static String KEY_INTENT_END_SECTION_NUMBER = "endSectionNumber";
	public static String KEY_INTENT_SELECTED_TASK_RANK = "selectedTaskRank";


	private RoundedIconButton courseStartButton;
	private UserTaskStore userTaskStore;
	private Task task;
	private UserCourseSection userCourseSection ;
	private int startSectionNumber;
	private int endSectionNumber;
	/**
	 * Stays null until onTasksDataReceived runs, which is why the start button is not clickable
	 * before then.
	 */
	private Task taskSelected;
	private UserCourse userCourse;
	/**
	 * 1-based session number from getMeditationSessionsProgress, reused for the progress bar, the
	 * button label and the store query.
	 */
	private int sessionNumber;
	private TextView sessionProgressTextView;
	private TextView headerTextView;
	private ImageView imageView;
	private String userFlow;
	private TextView courseTitleTextView;
	private ProgressBar sessionProgressPB;
	private ProgressBar viewPB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perform_meditation);

		// Order matters: initVariables reads userCourse and task set here, setupViews needs the
		// views and sessionNumber, and fetchData must come after the store exists.
		processInput();
		initVariables();
		initStores();
		initViews();
		initListeners();
		setupViews();
		fetchData();
	}

	private void processInput() {
		// Both section numbers default to -1 when the extra is missing and are only passed on,
		// never read here.
		endSectionNumber = getIntent().getIntExtra(KEY_INTENT_END_SECTION_NUMBER,-1);
		startSectionNumber = getIntent().getIntExtra(KEY_INTENT_START_SECTION_NUMBER,-1);
		userCourse = Parcels.unwrap(getIntent().getParcelableExtra(KEY_INTENT_USER_COURSE));
		task = Parcels.unwrap(getIntent().getParcelableExtra(KEY_INTENT_TASK));
		userCourseSection = Parcels.unwrap(getIntent().getParcelableExtra(KEY_INTENT_USER_COURSE_SECTION));
		userFlow = getIntent().getStringExtra(KEY_INTENT_USER_FLOW);

	}

	private void initVariables() {
		if(!Utils.isEmpty(userCourse.getDayCompletionList())){
			// Sorts in place, so the list inside userCourse is reordered, and that order travels
			// with the course to the next screen.
			Collections.sort(userCourse.getDayCompletionList());
		}
		sessionNumber = getMeditationSessionsProgress();
	}

	private void initStores() {
		this.userTaskStore = UserTaskStore.getInstance();
	}

	private void initViews() {
		headerTextView = findViewById(R.id.tv_header);
		imageView = findViewById(R.id.iv_image);
		sessionProgressTextView = findViewById(R.id.tv_session_progress);
		sessionProgressPB = findViewById(R.id.pb_session_progress);
		viewPB = findViewById(R.id.pb_view);
		courseTitleTextView = findViewById(R.id.tv_course_title);
		courseStartButton = findViewById(R.id.btn_start);
	}

	private void initListeners() {

		courseStartButton.setOnClickListener(
				view -> launchNextActivity(ContentFlowActivity.class)
		);
	}

	private void setupViews() {
		// Disabled until the fetch callback re-enables it, so a click cannot launch with a null
		// selected task.
		toggleCourseStartButton(false);
		toggleProgressBar(true);
		if(!Utils.isEmpty(userCourse.getTitle())){
			courseTitleTextView.setText(userCourse.getTitle());
		}

		Drawable drawable;
		drawable = Utils.getDrawable(this, userCourse.getImageId());
		imageView.setBackground(drawable);
		updateCourseProgress();
		setCourseButtonText(sessionNumber);
	}

	private void fetchData() {
		// sessionNumber is passed where the store expects a section, and the method reference runs
		// once the store has filled its task list.
		userTaskStore.getTasksByUserCourseTypeAndSection(
			userCourse.getId(),
			task.getTaskType(),
			sessionNumber,
			this::onTasksDataReceived
		);
	}

	private void toggleProgressBar(boolean show) {
		int viewState = show ? View.VISIBLE : View.GONE;
		viewPB.setVisibility(viewState);
	}
	private void toggleCourseStartButton(boolean enabled) {
		// Only clickability changes; the button's look is left as it is.
		courseStartButton.setClickable(enabled);
	}



	private void setCourseButtonText(int sessionNumber) {
		courseStartButton.setButtonLabel(getCourseButtonDisplayString(sessionNumber));
	}

	// Progress is shown out of 21 sessions until the session number goes past that, then out of the course duration
	private void updateCourseProgress() {
		sessionProgressPB.setMax(sessionNumber > 21 ? (int)userCourse.getDuration() : 21 );
		sessionProgressPB.setProgress(sessionNumber);
		sessionProgressTextView.setText(getSessionProgressDisplayString(sessionNumber, sessionNumber > 21 ? userCourse.getDuration():  21L));
	}



	// 1-based position of the task's day among the completed days, or the next position if it is not completed yet
	private int getMeditationSessionsProgress() {
		// Example: with completed days [7, 2, 5] sorted to [2, 5, 7], selected day 5 gives index 1
		// and session 2; day 9, not completed, gives 1 + 3 = 4; an empty list gives 1.
		int selectedDayNumber = CourseManager.getDayNumberFromSectionNumber(task.getUserCourseSection().getRank(), this.userCourse);
		if(!Utils.isEmpty(userCourse.getDayCompletionList())){
			Collections.sort(userCourse.getDayCompletionList());
		}
		return Utils.isEmpty(userCourse.getDayCompletionList()) ? 1 : 1 + (userCourse.getDayCompletionList().contains(selectedDayNumber) ? userCourse.getDayCompletionList().indexOf(selectedDayNumber) : userCourse.getDayCompletionList().size());
	}

	private void onTasksDataReceived(){
		List<Task> tasks = userTaskStore.getTasks();
		// Reads the store's current list and keeps only its first entry; an empty list would make
		// get(0) throw.
		taskSelected = tasks.get(0);
		// Copies the section from the incoming task onto the fetched one, so the next screen
		// receives it with the task.
		taskSelected.setUserCourseSection(this.task.getUserCourseSection());
		toggleProgressBar(false);
		toggleCourseStartButton(true);
	}

	private void launchNextActivity(Class activityClass){
		Intent i = new Intent(this, activityClass);
		i.putExtra(KEY_INTENT_TASK, Parcels.wrap(taskSelected));
		i.putExtra(KEY_INTENT_USER_COURSE_ID, userCourse.getId());
		i.putExtra(KEY_INTENT_USER_COURSE_SECTION, Parcels.wrap(userCourseSection));
		i.putExtra(KEY_INTENT_USER_COURSE, Parcels.wrap(userCourse));
		i.putExtra(KEY_INTENT_START_SECTION_NUMBER, startSectionNumber);
		i.putExtra(KEY_INTENT_END_SECTION_NUMBER, endSectionNumber);
		i.putExtra(KEY_INTENT_USER_FLOW, userFlow);
		// Sends the rank of the incoming task, not of taskSelected.
		i.putExtra(KEY_INTENT_SELECTED_TASK_RANK, task.getRank());
		startActivity(i);
		// Slides the new screen in from the right while this one leaves to the left.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private String getSessionProgressDisplayString(int sessionsCompleted, long duration){
		return "Session " + sessionsCompleted + " of "+ duration;
	}

	private String getCourseButtonDisplayString(int sessionsCompleted){
		return "Begin Session "+ sessionsCompleted ;
	}

	/**
	 * Public and taking a View, the shape a layout onClick attribute needs; it performs the
	 * default back behaviour.
	 */
	public void onBackButtonClick(View v) {
		super.onBackPressed();
	}

}

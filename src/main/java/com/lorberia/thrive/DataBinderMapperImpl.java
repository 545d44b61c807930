/*
 * Maps this app's layout resource ids to the binding classes that the data binding library should
 * create for them. getDataBinder first turns a resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding. getLayoutId goes the other way,
 * from a tag string to a resource id, through InnerLayoutIdLookup. The lookup tables are static
 * and filled once in static initializers, so every instance shares them, and all the methods only
 * read them.
 */
package com.lorberia.thrive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorberia.thrive.databinding.ActivityBaseBindingImpl;
import com.lorberia.thrive.databinding.ActivityHomeBindingImpl;
import com.lorberia.thrive.databinding.ActivityRatingFeedbackBindingImpl;
import com.lorberia.thrive.databinding.ContentCalendarDailyViewBindingImpl;
import com.lorberia.thrive.databinding.ContentGameProgressHeaderBindingImpl;
import com.lorberia.thrive.databinding.DialogOnboardingBindingImpl;
import com.lorberia.thrive.databinding.DialogQueueAddConfirmBindingImpl;
import com.lorberia.thrive.databinding.DialogQueueAddSuccessBindingImpl;
import com.lorberia.thrive.databinding.DialogRewardTreeBindingImpl;
import com.lorberia.thrive.databinding.DialogSaplingOnboardingBindingImpl;
import com.lorberia.thrive.databinding.FragmentAccountBindingImpl;
import com.lorberia.thrive.databinding.FragmentBuildHabitBindingImpl;
import com.lorberia.thrive.databinding.FragmentCalendarDailyViewBindingImpl;
import com.lorberia.thrive.databinding.FragmentGameBindingImpl;
import com.lorberia.thrive.databinding.FragmentHabitCoachConnectBindingImpl;
import com.lorberia.thrive.databinding.FragmentHomeOnboardingBindingImpl;
import com.lorberia.thrive.databinding.FragmentSaplingDialogBindingImpl;
import com.lorberia.thrive.databinding.FragmentShopBindingImpl;
import com.lorberia.thrive.databinding.TileMilestoneBindingImpl;
import com.lorberia.thrive.databinding.ViewMaffMascotBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so any number of instances behave identically. Every answer comes from
 * the static tables and the switch below, which must list the same twenty layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices run from 1 to 20 with no gaps and no zero. SparseIntArray.get returns 0 for
   * a missing key, so 0 has to stay free to mean "not one of these layouts". A new layout needs
   * the next unused number here, an entry in both lookup tables and a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBASE = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYRATINGFEEDBACK = 3;

  private static final int LAYOUT_CONTENTCALENDARDAILYVIEW = 4;

  private static final int LAYOUT_CONTENTGAMEPROGRESSHEADER = 5;

  private static final int LAYOUT_DIALOGONBOARDING = 6;

  private static final int LAYOUT_DIALOGQUEUEADDCONFIRM = 7;

  private static final int LAYOUT_DIALOGQUEUEADDSUCCESS = 8;

  private static final int LAYOUT_DIALOGREWARDTREE = 9;

  private static final int LAYOUT_DIALOGSAPLINGONBOARDING = 10;

  private static final int LAYOUT_FRAGMENTACCOUNT = 11;

  private static final int LAYOUT_FRAGMENTBUILDHABIT = 12;

  private static final int LAYOUT_FRAGMENTCALENDARDAILYVIEW = 13;

  private static final int LAYOUT_FRAGMENTGAME = 14;

  private static final int LAYOUT_FRAGMENTHABITCOACHCONNECT = 15;

  private static final int LAYOUT_FRAGMENTHOMEONBOARDING = 16;

  private static final int LAYOUT_FRAGMENTSAPLINGDIALOG = 17;

  private static final int LAYOUT_FRAGMENTSHOP = 18;

  private static final int LAYOUT_TILEMILESTONE = 19;

  private static final int LAYOUT_VIEWMAFFMASCOT = 20;

  /**
   * Keys are R.layout resource ids and values are the local indices above. The initial capacity of
   * 20 matches the number of entries put in the static block, so the array does not need to grow
   * while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each put pairs one layout resource with its own constant. Because resource ids are distinct,
    // no entry overwrites another, and the order of the puts does not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.activity_base, LAYOUT_ACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.activity_rating_feedback, LAYOUT_ACTIVITYRATINGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.content_calendar_daily_view, LAYOUT_CONTENTCALENDARDAILYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.content_game_progress_header, LAYOUT_CONTENTGAMEPROGRESSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.dialog_onboarding, LAYOUT_DIALOGONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.dialog_queue_add_confirm, LAYOUT_DIALOGQUEUEADDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.dialog_queue_add_success, LAYOUT_DIALOGQUEUEADDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.dialog_reward_tree, LAYOUT_DIALOGREWARDTREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.dialog_sapling_onboarding, LAYOUT_DIALOGSAPLINGONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_build_habit, LAYOUT_FRAGMENTBUILDHABIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_calendar_daily_view, LAYOUT_FRAGMENTCALENDARDAILYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_habit_coach_connect, LAYOUT_FRAGMENTHABITCOACHCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_home_onboarding, LAYOUT_FRAGMENTHOMEONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_sapling_dialog, LAYOUT_FRAGMENTSAPLINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.tile_milestone, LAYOUT_TILEMILESTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberia.thrive.R.layout.view_maff_mascot, LAYOUT_VIEWMAFFMASCOT);
  }

  /**
   * Returns null for a layout not in the table, so another mapper can handle it. For a known
   * layout it either returns a new binding or throws; it never returns null in that case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId this yields 0, which fails the test below and leads straight to the
    // final return of null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read for known layouts. A missing tag is reported with a plain
      // RuntimeException, while a tag that is present but different is reported per layout with
      // IllegalArgumentException inside the matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every nonzero value stored in INTERNAL_LAYOUT_ID_LOOKUP has a case here, and each case
      // either returns or throws. For example, R.layout.fragment_shop maps to 18, reaches the
      // LAYOUT_FRAGMENTSHOP case, and with the tag "layout/fragment_shop_0" produces a
      // FragmentShopBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASE: {
          // Calling equals on the string literal means a tag of another type, such as an Integer,
          // simply fails the comparison and reaches the throw below instead of causing a
          // ClassCastException. Only the "_0" form of the tag is accepted.
          if("layout/activity_base_0".equals(tag)) {
            return new ActivityBaseBindingImpl(component, view);
          }
          // The message includes the tag actually received, so a mismatch between a layout and the
          // tag on its root view can be read straight from the exception.
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATINGFEEDBACK: {
          if("layout/activity_rating_feedback_0".equals(tag)) {
            return new ActivityRatingFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCALENDARDAILYVIEW: {
          if("layout/content_calendar_daily_view_0".equals(tag)) {
            return new ContentCalendarDailyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_calendar_daily_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTGAMEPROGRESSHEADER: {
          if("layout/content_game_progress_header_0".equals(tag)) {
            return new ContentGameProgressHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_game_progress_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONBOARDING: {
          if("layout/dialog_onboarding_0".equals(tag)) {
            return new DialogOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUEUEADDCONFIRM: {
          if("layout/dialog_queue_add_confirm_0".equals(tag)) {
            return new DialogQueueAddConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_queue_add_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUEUEADDSUCCESS: {
          if("layout/dialog_queue_add_success_0".equals(tag)) {
            return new DialogQueueAddSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_queue_add_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDTREE: {
          if("layout/dialog_reward_tree_0".equals(tag)) {
            return new DialogRewardTreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reward_tree is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAPLINGONBOARDING: {
          if("layout/dialog_sapling_onboarding_0".equals(tag)) {
            return new DialogSaplingOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sapling_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUILDHABIT: {
          if("layout/fragment_build_habit_0".equals(tag)) {
            return new FragmentBuildHabitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_build_habit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARDAILYVIEW: {
          if("layout/fragment_calendar_daily_view_0".equals(tag)) {
            return new FragmentCalendarDailyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_daily_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME: {
          if("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHABITCOACHCONNECT: {
          if("layout/fragment_habit_coach_connect_0".equals(tag)) {
            return new FragmentHabitCoachConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_habit_coach_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEONBOARDING: {
          if("layout/fragment_home_onboarding_0".equals(tag)) {
            return new FragmentHomeOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAPLINGDIALOG: {
          if("layout/fragment_sapling_dialog_0".equals(tag)) {
            return new FragmentSaplingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sapling_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOP: {
          if("layout/fragment_shop_0".equals(tag)) {
            return new FragmentShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_TILEMILESTONE: {
          if("layout/tile_milestone_0".equals(tag)) {
            return new TileMilestoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tile_milestone is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAFFMASCOT: {
          if("layout/view_maff_mascot_0".equals(tag)) {
            return new ViewMaffMascotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_maff_mascot is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when the resource id is not one of the
    // twenty layouts.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. A null or empty array returns null
   * before any lookup is done.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as the single-view method is used, so the known layouts are identical for
    // both methods.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and only to make sure it exists. If it is null, the
      // method throws; otherwise no binding is built here for any layout, and the method returns
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Translates a view tag back to the layout resource id it was created from. Both a null tag and
   * a tag not in the map give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Holds the tag strings that getDataBinder compares against. For example,
    // "layout/tile_milestone_0" gives R.layout.tile_milestone, while "layout/tile_milestone_1" is
    // absent and gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because converting a missing Integer to int would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, so any other localId returns null, which is what SparseArray.get
   * returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list and a new base adapters mapper are created on each call. The list is sized for its
   * single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is only initialized when its sKeys field is first read. As a result,
   * this table is built on the first convertBrIdToString call rather than when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * The one entry maps id 0 to "_all". The capacity of 1 matches that single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * This map is the inverse of the tag checks in getDataBinder. Each key here must match,
   * character for character, the literal in the corresponding switch case, otherwise getLayoutId
   * and getDataBinder will disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings and values are R.layout ids. As with the other holder, the map is
     * filled the first time getLayoutId is called with a tag that is not null.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each entry follows the "layout/<resource name>_0" pattern used in the switch. A layout
      // added to INTERNAL_LAYOUT_ID_LOOKUP without a matching entry here can still be bound, but
      // getLayoutId will return 0 for its tag.
      sKeys.put("layout/activity_base_0", com.lorberia.thrive.R.layout.activity_base);
      sKeys.put("layout/activity_home_0", com.lorberia.thrive.R.layout.activity_home);
      sKeys.put("layout/activity_rating_feedback_0", com.lorberia.thrive.R.layout.activity_rating_feedback);
      sKeys.put("layout/content_calendar_daily_view_0", com.lorberia.thrive.R.layout.content_calendar_daily_view);
      sKeys.put("layout/content_game_progress_header_0", com.lorberia.thrive.R.layout.content_game_progress_header);
      sKeys.put("layout/dialog_onboarding_0", com.lorberia.thrive.R.layout.dialog_onboarding);
      sKeys.put("layout/dialog_queue_add_confirm_0", com.lorberia.thrive.R.layout.dialog_queue_add_confirm);
      sKeys.put("layout/dialog_queue_add_success_0", com.lorberia.thrive.R.layout.dialog_queue_add_success);
      sKeys.put("layout/dialog_reward_tree_0", com.lorberia.thrive.R.layout.dialog_reward_tree);
      sKeys.put("layout/dialog_sapling_onboarding_0", com.lorberia.thrive.R.layout.dialog_sapling_onboarding);
      sKeys.put("layout/fragment_account_0", com.lorberia.thrive.R.layout.fragment_account);
      sKeys.put("layout/fragment_build_habit_0", com.lorberia.thrive.R.layout.fragment_build_habit);
      sKeys.put("layout/fragment_calendar_daily_view_0", com.lorberia.thrive.R.layout.fragment_calendar_daily_view);
      sKeys.put("layout/fragment_game_0", com.lorberia.thrive.R.layout.fragment_game);
      sKeys.put("layout/fragment_habit_coach_connect_0", com.lorberia.thrive.R.layout.fragment_habit_coach_connect);
      sKeys.put("layout/fragment_home_onboarding_0", com.lorberia.thrive.R.layout.fragment_home_onboarding);
      sKeys.put("layout/fragment_sapling_dialog_0", com.lorberia.thrive.R.layout.fragment_sapling_dialog);
      sKeys.put("layout/fragment_shop_0", com.lorberia.thrive.R.layout.fragment_shop);
      sKeys.put("layout/tile_milestone_0", com.lorberia.thrive.R.layout.tile_milestone);
      sKeys.put("layout/view_maff_mascot_0", com.lorberia.thrive.R.layout.view_maff_mascot);
    }
  }
}

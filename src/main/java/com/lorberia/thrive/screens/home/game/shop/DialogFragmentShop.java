/*
 * Shows the tree shop as a full-screen dialog: a two-column grid of purchasable trees above a
 * horizontal queue of trees the user has chosen to plant next. The queue list lives in
 * shopViewModel.getUserQueueItems() and is shared by reference with the queue adapter. queueCount
 * holds the total number of trees across all entries. Additions (updateQueue), removals, drag
 * moves and merges edit that list. Removals, additions and merges save it under the user's
 * game-progress id and then tell the target FragmentGame to refresh. Closing is refused while the
 * queue is empty; a default tree is added instead.
 */
package com.lorberia.thrive.screens.home.game.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.VMBaseDialogFragment;
import com.lorberia.thrive.common.ui.ItemTouchHelperCallback;
import com.lorberia.thrive.common.ui.OnStartDragListener;
import com.lorberia.thrive.databinding.FragmentShopBinding;
import com.lorberia.thrive.helpers.AnalyticsManager;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.forest.QueueObject;
import com.lorberia.thrive.models.forest.ShopItem;
import com.lorberia.thrive.models.game.UserGameProgress;
import com.lorberia.thrive.screens.home.HomeViewModel;
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class DialogFragmentShop
    extends VMBaseDialogFragment<ShopViewModel, FragmentShopBinding>
    implements ShopItemsAdapter.ItemClickListener, ShopUserQueueAdapter.ItemClickListener,
        DialogQueueAddConfirm.OnInsertQueue, OnStartDragListener,
        ShopUserQueueAdapter.OnRemoveItem, ShopUserQueueAdapter.OnItemMove,
        ShopUserQueueAdapter.MergeItems {

  public static final String TAG = "DialogFragmentShop";
  private static final String TITLE = "Shop View";

  /**
   * Analytics event names; trackClick sends each one with the tree's name as its only trait.
   */
  private static String ANALYTICS_EVENT_QUEUE_ACTION_REMOVE = "REMOVE_TREE_QUEUE";
  private static String ANALYTICS_EVENT_QUEUE_ACTION_MOVE = "MOVE_TREE_QUEUE";
  private static String ANALYTICS_EVENT_CLICK_LOCKED_TREE = "CLICK_LOCKED_TREE";
  private static String ANALYTICS_EVENT_ADD_TREE_CLICK = "ADD_TREE_CONFIRMATION";

  private ShopItemsAdapter shopItemsAdapter;
  private ShopUserQueueAdapter shopUserQueueAdapter;
  private ItemTouchHelper itemTouchHelper;
  private FragmentShopBinding fragmentShopBinding;
  private ShopViewModel shopViewModel;
  private HomeViewModel homeViewModel;

  /**
   * Sum of the counts of all queue entries, not the number of entries: [oak×2, pine×1] gives 3. It
   * is rebuilt from the list in updateQueueCount after a fetch and adjusted by ±1 on each add or
   * remove. It drives the empty check, the limit of 10 and the header text.
   */
  private Integer queueCount = 0;

  public DialogFragmentShop() {}

  @Override
  protected Class<ShopViewModel> getViewModel() {
    return ShopViewModel.class;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  @Nonnull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Overriding onBackPressed sends the back button through the same empty-queue check as the
    // close button, instead of dismissing directly.
    return new Dialog(getLifecycleActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        onShopExitRequest();
      }
    };
  }

  @Override
  protected void onCreateView(
      Bundle savedInstanceState, ShopViewModel viewModel, FragmentShopBinding binding) {
    // initViews needs shopViewModel and fragmentShopBinding, so both are assigned before it runs.
    // It creates the adapters that the fetch callbacks started in onViewCreated later notify.
    homeViewModel = getActivityViewModel(HomeViewModel.class);
    shopViewModel = viewModel;
    fragmentShopBinding = binding;
    initViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // initData starts both fetches; their listeners only touch adapters already built in
    // onCreateView.
    initData();
    initListeners();
    setupViews();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The window can be null, so sizing is skipped in that case. Otherwise the dialog fills the
    // screen with no background of its own, dims whatever is behind it by half, and uses the
    // up/down animation style.
    Window window = getDialog().getWindow();
    if (window != null) {
      WindowManager.LayoutParams windowAttributes = window.getAttributes();
      windowAttributes.windowAnimations = R.style.DialogUpDownAnimation;
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setBackgroundDrawable(null);
      window.setDimAmount(0.5f);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public String getTitle() {
    return TITLE;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_shop;
  }

  private void initData() {
    // Assumes home progress is already loaded. A null value here would throw before either fetch
    // starts.
    UserGameProgress userGameProgress = homeViewModel.getUserGameProgress().getValue();
    shopViewModel
        .fetchUserQueueObjects(userGameProgress.getId())
        .addOnSuccessListener(this, this::onUserQueueFetched);

    fetchShopItems();
  }

  private void initViews() {
    // The adapter gets the view model's shop-item list object itself, so the clear/addAll in
    // onShopItemsFetched becomes visible after notifyDataSetChanged.
    fragmentShopBinding.rvShop.setLayoutManager(new GridLayoutManager(getContext(), 2));
    shopItemsAdapter = new ShopItemsAdapter(getContext(), shopViewModel.getShopItems());
    shopItemsAdapter.setClickListener(this);
    fragmentShopBinding.rvShop.setAdapter(shopItemsAdapter);
    initQueueView();
  }

  private void setupViews() {
    fragmentShopBinding.loader.bringToFront();
  }

  private void initQueueView() {
    // Horizontal list with reverse layout and stack-from-end, which sets where position 0 and
    // later entries appear along the strip.
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
    linearLayoutManager.setStackFromEnd(true);

    fragmentShopBinding.rvQueue.setLayoutManager(linearLayoutManager);

    shopUserQueueAdapter = new ShopUserQueueAdapter(getContext());
    shopUserQueueAdapter.setClickListener(this);
    shopUserQueueAdapter.setRemoveListener(this);
    shopUserQueueAdapter.setMoveListener(this);
    shopUserQueueAdapter.setMergeListener(this);
    fragmentShopBinding.rvQueue.setAdapter(shopUserQueueAdapter);

    // Drag and swipe handling goes through ItemTouchHelperCallback on the queue adapter.
    // onStartDrag uses this same helper to begin a drag for a given row.
    ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(shopUserQueueAdapter);
    itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(fragmentShopBinding.rvQueue);
  }

  private void initListeners() {
    fragmentShopBinding.closeBtn.setOnClickListener(v -> onShopExitRequest());
  }

  @Override
  public void removeFromQueue(TextView qContTV, int pos) {
    ArrayList<QueueObject> userQueueObjects = shopViewModel.getUserQueueItems();
    QueueObject removedItem = userQueueObjects.get(pos);
    Long itemCount = removedItem.getCount();

    if (itemCount > 1) {
      --itemCount;
      removedItem.setCount(itemCount);
      qContTV.setText(itemCount.toString());
      shopUserQueueAdapter.notifyItemChanged(pos);
    } else {
      userQueueObjects.remove(pos);
      shopUserQueueAdapter.notifyItemRemoved(pos);
    }

    trackClick(ANALYTICS_EVENT_QUEUE_ACTION_REMOVE, removedItem);

    shopViewModel.saveUserQueueObjects(
        homeViewModel.getUserGameProgress().getValue().getId(), userQueueObjects);
    shopUserQueueAdapter.setUserQueueObjects(userQueueObjects);
    shopUserQueueAdapter.notifyDataSetChanged();

    queueCount--;
    updateGreenHouseCount();
    updateGameView();
  }

  @Override
  public void onChange() {
    ArrayList<QueueObject> userQueueObjects = shopViewModel.getUserQueueItems();

    // merge neighbouring entries of the same tree into one
    for (int i = userQueueObjects.size() - 1; i > 0; --i) {
      QueueObject currObj = userQueueObjects.get(i);
      QueueObject prevObj = userQueueObjects.get(i - 1);

      if (currObj.getName().compareTo(prevObj.getName()) == 0) {
        currObj.setCount(prevObj.getCount() + currObj.getCount());
        userQueueObjects.remove(i - 1);
        shopUserQueueAdapter.notifyItemRemoved(i - 1);
        shopUserQueueAdapter.notifyItemChanged(i);
        shopUserQueueAdapter.setUserQueueObjects(userQueueObjects);
      }
    }

    UserGameProgress userGameProgress = homeViewModel.getUserGameProgress().getValue();
    shopViewModel.saveUserQueueObjects(
        userGameProgress.getId(), shopViewModel.getUserQueueItems());
    shopUserQueueAdapter.notifyDataSetChanged();

    updateGameView();
  }

  @Override
  public boolean moveItem(int from, int to) {

    // Captured before the swaps so analytics records the tree that was dragged.
    QueueObject removedItem = shopViewModel.getUserQueueItems().get(from);

    // Repeated neighbour swaps shift the items in between by one. Moving from 0 to 2 turns [A,B,C]
    // into [B,C,A]. No save happens here; only onChange, removeFromQueue, updateQueue and
    // addDefaultQueueObject call saveUserQueueObjects.
    if (from < to) {
      for (int i = from; i < to; ++i) {
        Collections.swap(shopViewModel.getUserQueueItems(), i, i + 1);
      }
    } else {
      for (int i = from; i > to; --i) {
        Collections.swap(shopViewModel.getUserQueueItems(), i, i - 1);
      }
    }

    trackClick(ANALYTICS_EVENT_QUEUE_ACTION_MOVE, removedItem);

    shopUserQueueAdapter.notifyItemMoved(from, to);

    updateGameView();

    return true;
  }

  private void fetchShopItems() {
    // Skips the network fetch when the view model already holds items, so reopening the view does
    // not reload the grid.
    if (!Utils.isEmpty(shopViewModel.getShopItems())) {
      return;
    }

    shopViewModel.fetchShopItems(this).addOnSuccessListener(this, this::onShopItemsFetched);
  }

  private void toggleProgressLoader(boolean show) {
    fragmentShopBinding.loader.setVisibility(show ? View.VISIBLE : View.GONE);
    fragmentShopBinding.loader.setClickable(show);
  }

  private void onShopExitRequest() {
    // With an empty queue the dialog stays open. A check dialog is shown and a default tree is
    // queued, so queueCount becomes 1 and the next exit request dismisses.
    if (isQueueEmpty()) {
      showDialogQueueCheck("empty");
      addDefaultQueueObject();
    } else {
      try {
        // An IllegalStateException from dismissing is swallowed, and the dialog then stays open.
        dismissAllowingStateLoss();
      } catch (IllegalStateException ise) {

      }
    }
  }

  private void showDialogQueueCheck(String message) {
    // Any earlier dialog under the same tag is removed in the same transaction, so only one check
    // dialog is shown at a time.
    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
    Fragment prev = getParentFragmentManager().findFragmentByTag("checkDialog");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    DialogFragment dialog = DialogQueueCheck.getInstance(message);
    dialog.setTargetFragment(DialogFragmentShop.this, 1);
    dialog.show(ft, "checkDialog");
  }

  private boolean isQueueEmpty() {
    return queueCount == 0;
  }

  private void addDefaultQueueObject() {
    shopViewModel.getUserQueueItems().add(Utils.getDefaultTree());
    queueCount = queueCount + 1;
    updateGreenHouseCount();
    shopViewModel.saveUserQueueObjects(
        homeViewModel.getUserGameProgress().getValue().getId(), shopViewModel.getUserQueueItems());
    shopUserQueueAdapter.notifyItemChanged(0);
  }

  /**
   * Picks the dialog from the item's state. A locked tree opens DialogAddSuccess and logs a
   * locked-tree click. An unlocked tree opens DialogQueueAddConfirm while fewer than 10 trees are
   * queued. Otherwise DialogQueueCheck opens with "full". For example, queueCount 10 means full
   * even if that is a single entry of 10.
   */
  @Override
  public void onItemClick(View view, int position) {
    ShopItem shopItem = shopItemsAdapter.getItem(position);
    Integer MAX_QUEUE_COUNT = 10;

    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
    Fragment prev = getParentFragmentManager().findFragmentByTag("newDialog");

    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);

    DialogFragment dialog;
    if (!Utils.isTreeUnlocked(getContext(), shopItem.getUnlockLevel())) {
      trackClick(ANALYTICS_EVENT_CLICK_LOCKED_TREE, shopItem);
      dialog = DialogAddSuccess.getInstance(shopItem);
    } else if (queueCount < MAX_QUEUE_COUNT) {
      dialog = DialogQueueAddConfirm.getInstance(shopItem);
    } else {
      dialog = DialogQueueCheck.getInstance("full");
    }

    // The shop is set as the target so the opened dialog can reach it; updateQueue is this class's
    // DialogQueueAddConfirm.OnInsertQueue callback.
    dialog.setTargetFragment(DialogFragmentShop.this, 1);
    dialog.show(ft, "newDialog");
  }

  @Override
  public void onQueueItemClick(View view, int position) {
    ImageButton removeBtn = view.findViewById(R.id.btn_item_remove);
    if (removeBtn.getVisibility() == View.INVISIBLE) {
      removeBtn.setVisibility(View.VISIBLE);
    } else {
      removeBtn.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void updateQueue(ShopItem item) {
    int queueSize = shopViewModel.getUserQueueItems().size();
    QueueObject lastInQueue = null;
    String queueObjectState = "new";

    if (queueSize != 0) {
      lastInQueue = shopViewModel.getUserQueueItems().get(queueSize - 1);
    }

    if (queueSize != 0
        && (lastInQueue.getName().equals(item.getName())
            || lastInQueue.getId().equals(item.getId()))) {
      lastInQueue.setCount((lastInQueue.getCount() + 1));
      queueObjectState = "inc";
    } else {
      shopViewModel
          .getUserQueueItems()
          .add(
              new QueueObject(
                  item.getId(),
                  (long) 1,
                  item.getName(),
                  item.getCost(),
                  item.getTreeURI(),
                  item.getSmallSaplingURI(),
                  item.getMediumSaplingURI(),
                  item.getTreeMarker()));
    }
    queueCount = queueCount + 1;
    updateGreenHouseCount();

    shopUserQueueAdapter.setUserQueueObjects(shopViewModel.getUserQueueItems());
    // A queueCount of 1 means this is the first tree, so the insert is at 0 and the list jumps
    // there. Otherwise the last row is changed or inserted and the list smooth-scrolls to it.
    if (queueCount == 1) {
      shopUserQueueAdapter.notifyItemInserted(0);
      fragmentShopBinding.rvQueue.scrollToPosition(0);
    } else {
      if (queueObjectState.equals("inc")) {
        shopUserQueueAdapter.notifyItemChanged(shopViewModel.getUserQueueItems().size() - 1);
      } else {
        shopUserQueueAdapter.notifyItemInserted(shopViewModel.getUserQueueItems().size() - 1);
      }
      fragmentShopBinding.rvQueue.smoothScrollToPosition(
          shopViewModel.getUserQueueItems().size() - 1);
    }

    UserGameProgress userGameProgress = homeViewModel.getUserGameProgress().getValue();

    trackClick(ANALYTICS_EVENT_ADD_TREE_CLICK, item);
    // The success dialog has no target fragment and is not put on the back stack, unlike the
    // confirm and check dialogs.
    showDialogAddSuccess(item);

    shopViewModel.saveUserQueueObjects(
        userGameProgress.getId(), shopViewModel.getUserQueueItems());

    updateGameView();
  }

  /**
   * Any failure, such as a target that is null or not a FragmentGame, is logged rather than
   * thrown. The game view then simply misses this refresh.
   */
  private void updateGameView() {
    try {
      FragmentGame fragmentGame = (FragmentGame) getTargetFragment();
      fragmentGame.updateQueue();
    } catch (Exception ex) {
      CrashLogger.INSTANCE.logAndPrintException(ex);
    }
  }

  private void showDialogAddSuccess(ShopItem shopItem) {
    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
    Fragment prev = getParentFragmentManager().findFragmentByTag("successDialog");

    if (prev != null) {
      ft.remove(prev);
    }

    DialogFragment dialog = DialogAddSuccess.getInstance(shopItem);
    dialog.show(ft, "successDialog");
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    itemTouchHelper.startDrag(viewHolder);
  }

  private void onShopItemsFetched(List<ShopItem> shopItems) {
    // sort by unlock level
    Collections.sort(
        shopItems, (o1, o2) -> o1.getUnlockLevel().compareTo(o2.getUnlockLevel()));
    shopViewModel.getShopItems().clear();
    shopViewModel.getShopItems().addAll(shopItems);
    shopItemsAdapter.notifyDataSetChanged();
    toggleProgressLoader(false);
  }

  private void onUserQueueFetched(List<QueueObject> queueObjects) {
    // Contents are replaced and the list is re-set on the adapter. queueCount is then rebuilt from
    // the fetched counts, so it matches storage.
    shopViewModel.getUserQueueItems().clear();
    shopViewModel.getUserQueueItems().addAll(queueObjects);
    shopUserQueueAdapter.setUserQueueObjects(shopViewModel.getUserQueueItems());
    shopUserQueueAdapter.notifyDataSetChanged();
    updateQueueCount();
    updateGreenHouseCount();
  }

  /**
   * Sums the counts of all entries; counts 2, 1 and 3 give 6.
   */
  private void updateQueueCount() {
    int count = 0;
    for (QueueObject obj : shopViewModel.getUserQueueItems()) {
      count += obj.getCount();
    }
    queueCount = count;
  }

  private void updateGreenHouseCount() {

    fragmentShopBinding.greenhouseCount.setText("Planting Next (" + queueCount + ")");
  }

  /**
   * Logs an event with the tree name. Any exception is swallowed, so an analytics failure never
   * interrupts a queue change.
   */
  private void trackClick(String event, ShopItem shopItem) {
    try {

      Map<String, Object> traits = new HashMap<>();
      traits.put("Tree Name", shopItem.getName());

      AnalyticsManager.track(getContext(), event, traits);
    } catch (Exception e) {

    }
  }

  /**
   * Same as the ShopItem version, but reads the name from a queue entry; used for remove and move
   * events.
   */
  private void trackClick(String event, QueueObject queueObject) {
    try {

      Map<String, Object> traits = new HashMap<>();
      traits.put("Tree Name", queueObject.getName());

      AnalyticsManager.track(getContext(), event, traits);
    } catch (Exception e) {

    }
  }
}

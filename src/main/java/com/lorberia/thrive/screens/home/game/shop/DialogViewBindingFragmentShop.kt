/*
 * Runs the shop as a full-screen dialog where the player picks the single tree to plant next and
 * sees their reward currency. Shop items come from the activity-scoped ShopViewModel's queueItems
 * and fill a two-column grid, while its treeItems holds the queued QueueObject shown in a
 * horizontal list. On view creation the queue is rebuilt from the tree saved in SharedPrefManager,
 * after fetching game progress first if HomeViewModel has none; shop items are fetched only while
 * the list is empty, and the placeholder then fades out. Choosing an item replaces the queued
 * tree, saves it to preferences and tells the host FragmentGame and the selection listener. Back
 * press notifies the exit listener, then either closes the dialog or queues a default tree.
 */
package com.lorberia.thrive.screens.home.game.shop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.databinding.FragmentShopBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AnimUtils
import com.lorberia.thrive.helpers.KonfettiScreen
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Stack
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Handles the callbacks of both adapters, so selections and queue events arrive here, and supplies
 * a confetti view and a planting hook through KonfettiScreen.
 */
@AndroidEntryPoint
class DialogViewBindingFragmentShop: Hilt_DialogViewBindingFragmentShop<ShopViewModel, FragmentShopBinding>(),
    ShopItemsAdapter.ItemClickListener, ShopUserQueueAdapter.ItemClickListener,
    ShopUserQueueAdapter.OnItemMove, ShopUserQueueAdapter.MergeItems,
    KonfettiScreen {

    /**
     * Scoped to the activity, so queueItems and treeItems outlive each showing of the dialog; that
     * is why initQueue clears treeItems and fetches shop items only when queueItems is empty.
     */
    private val shopViewModel: ShopViewModel? by activityViewModels<ShopViewModel>()

    /**
     * Both adapters are created in setUpBinding; every method that uses them with !! relies on
     * that having run first.
     */
    private var queueAdapter: ShopUserQueueAdapter? = null
    private var itemsAdapter: ShopItemsAdapter? = null

    /**
     * Set to 1 by initQueue and raised by each selection; handleBackPress treats 0 as nothing
     * queued and adds the default tree instead of closing.
     */
    private var queueCount = 0

    /**
     * Assigned in setUpBinding; onViewCreated and initQueue dereference it with !!.
     */
    private var homeViewModel: HomeViewModel? = null

    var fragmentShopBinding: FragmentShopBinding? = null

    /**
     * Told through onTreeQueued after a selection has been saved to preferences and the host
     * notified.
     */
    var treeSelectionListener: TreeSelectionListener? = null
    var onExitListener: OnExitListener? = null
    /**
     * Alias of onExitListener; setting either one sets the same listener.
     */
    var exitListener: OnExitListener?
        get() = onExitListener
        set(value) { onExitListener = value }
    // The game tab that opened the shop; told when the shop is done.
    var hostFragment: FragmentGame? = null

    /**
     * Fetches the singleton on every access instead of holding a reference.
     */
    private val sharedPrefManager: SharedPrefManager
        get() = SharedPrefManager.getInstance()

    /**
     * Fixed at true; initQueue uses it to trim treeItems to one entry.
     */
    private val singleItemOnly = true
    /**
     * Shared with the items adapter through pendingSnackbars; handleBackPress pops and dismisses
     * each one before closing.
     */
    private val snackbarStack = Stack<AtomImageSnackbar>()



    companion object

    interface TreeSelectionListener {
        /**
         * Receives the shop item that was just saved as the current queue tree.
         */
        fun onTreeQueued(shopItem: ShopItem)
        /** Shows [item]'s page where the listener lists the trees; by default nothing. */
        fun scrollToItem(item: ShopItem) {}
        /** A tree was picked in the shop; by default nothing. */
        fun onTreeSelected(item: ShopItem) {}
    }

    interface OnExitListener {
        /**
         * Called first on every back press, whether the shop then closes or queues a default tree.
         */
        fun onExit()
        /** The shop closed with the queued tree kept; by default nothing. */
        fun onTreeReselected() {}
    }

    override fun onItemClick() {
    }

    /**
     * With random set, position is ignored and a tree is drawn from queueItems, keeping only
     * entries with an id that Utils reports available; random() throws NoSuchElementException when
     * none qualify. Otherwise the item is the adapter's entry at position.
     */
    override fun onItemSelected(position: Int, random: Boolean) {
        var shopItem: ShopItem? = if (random) {
            requireNotNull(shopViewModel).queueItems.filter {
                it.id != null && Utils.isShopItemAvailable(it)
            }.random()
        } else {
            itemsAdapter!!.items[position]
        }

        val items = shopViewModel!!.treeItems
        
        // Title and subtitle follow the random-tree preference, not the chosen item: with it on,
        // the title reads Random and the subtitle is formatted with A random.
        fragmentShopBinding!!.treeNameText.text = if (sharedPrefManager.isRandomTree()) "Random"
        else shopItem?.name
        
        fragmentShopBinding!!.treeSubtitleText.text = getString(R.string.shop_choose_this_tree,if (sharedPrefManager.isRandomTree()) "A random"
        else "This")
        
        // The queue only ever holds the newly selected tree
        items.clear()

        if (shopItem != null) {

            val size = shopViewModel!!.treeItems.size
            // The new entry starts with a count of 1; a shop item without a cost throws
            // IllegalArgumentException before anything is queued or saved.
            val queueObject = QueueObject(
                shopItem.id, 1L,
                shopItem.name
                , shopItem.cost ?: throw IllegalArgumentException("Required value was null."),
                "${shopItem.treeURI}",
                shopItem.smallSaplingURI,
                shopItem.mediumSaplingURI,
                shopItem.backgroundURI,
                shopItem.treeMarker)
            var action = "new"

            val last = if (size == 0) null else shopViewModel!!.treeItems[size - 1]

            // A new entry is appended when the list is empty or the last entry differs in both
            // name and id; a match on either raises that entry's count and marks the action as
            // inc.
            if (size == 0 || last!!.name != shopItem.name && last.id != shopItem.id) {
                requireNotNull(shopViewModel).treeItems.add(queueObject)
            } else {
                action = "inc"
                last!!.count = last.count!! + 1L
            }

            queueCount++

            queueAdapter!!.apply {
                this.items = shopViewModel!!.treeItems
                notifyDataSetChanged()
            }

            // queueCount is 1 here only if it was 0 before this call, meaning initQueue has not
            // set it yet; that case inserts at 0 and jumps there, while later selections update or
            // insert the last row and smooth-scroll to it.
            if (queueCount == 1){
                queueAdapter!!.notifyItemInserted(0)
                fragmentShopBinding!!.queueRecyclerView.scrollToPosition(0)
            }
            else{
                if (action == "inc"){
                    queueAdapter!!.notifyItemChanged(shopViewModel!!.treeItems.size - 1)
                }
                else{
                    queueAdapter!!.notifyItemInserted(shopViewModel!!.treeItems.size - 1)
                }

                fragmentShopBinding!!.queueRecyclerView.smoothScrollToPosition(shopViewModel!!.treeItems.size - 1)
            }

            val id = homeViewModel!!.gameProgressState.value?.id
            // Analytics failures are swallowed so they cannot stop the save and notifications
            // below.
            try {
                val properties = HashMap<String, String?>()
                properties["Tree Name"] = shopItem.name
                AnalyticsManager.trackEventWithProperties("ADD_TREE_CONFIRMATION", properties)
            } catch (e: Exception) {
            }

            // Saved before the callbacks run, so the stored tree is already current when they are
            // told; initQueue rebuilds the queue from this saved entry.
            SharedPrefManager.getInstance().saveCurrentQueueTree(queueObject)
            notifyTargetFragment()
            treeSelectionListener?.onTreeQueued(shopItem)
        }
    }

    /**
     * Buys through the fragment's own viewModel; the callback reloads progress from preferences
     * into the items adapter.
     */
    override fun onTreeSelected(shopItem : ShopItem) {
        // Refreshes the adapter's progress once the purchase is done
        viewModel.purchaseTree(shopItem)  {
            itemsAdapter?.userGameProgress = SharedPrefManager.getInstance().getUserGameProgress()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Routes the system back key to handleBackPress, so it acts like the on-screen back button
        // instead of cancelling the dialog.
        return object : Dialog(requireActivity(), theme) {
            @Suppress("DEPRECATION")
            override fun onBackPressed() {
                handleBackPress()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog and its window exist: full-screen size, no window
        // background, and the content behind dimmed to half.
        dialog!!.window?.let { window ->
            window.attributes.windowAnimations = R.style.ShopDialogAnimation
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(null)
            window.setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // When progress is not loaded yet, the queue is built only after the fetch returns; until
        // then queueCount stays 0, so a back press queues the default tree.
        if (homeViewModel!!.gameProgressState.value == null) {
            homeViewModel!!.updateUserGameProgressData { progress ->
                (progress as? UserGameProgress)?.let { homeViewModel!!.updateUserGameProgress(it) }
                initQueue()
            }
        } else {
            initQueue()
        }
        fragmentShopBinding!!.backButton.setOnClickListener { handleBackPress() }
        // Refreshes the reward count on each progress emission; collection stops below RESUMED and
        // restarts on resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.gameProgress.collectLatest {
                    updateRewardCount()
                }
            }
        }
        // Shows the current count at once, before any emission arrives.
        updateRewardCount()
    }

    private fun handleBackPress(){
        onExitListener?.onExit()
        // Nonzero means a tree is queued: pending snackbars are dismissed, then the dialog closes,
        // ignoring an IllegalStateException thrown by dismiss.
        if (queueCount != 0 )
        {
            while (snackbarStack.isNotEmpty()) {
                snackbarStack.pop().dismiss()
            }
            (try {
                dismiss()
            } catch (e: IllegalStateException) {
            })
        }
        else{
            // With nothing queued, the default tree is added and saved for the user and queueCount
            // becomes 1, so the next back press closes; without a user id nothing changes and the
            // dialog stays open.
            val user =  homeViewModel!!.gameProgressState.value
            if (user?.id != null) {
                shopViewModel!!.treeItems.add(Utils.getDefaultQueueObject())
                queueCount++
                shopViewModel!!.saveUserQueue(user.id!!, shopViewModel!!.treeItems)
                queueAdapter!!.notifyItemChanged(0)
            }
        }
    }

    private fun initQueue(){
        // Starts from the tree saved in preferences, so the rebuilt queue holds that single entry.
        val treeItems = ArrayList<QueueObject>()
        val queueObject = SharedPrefManager.getInstance().getCurrentQueueTree()
        treeItems.add(queueObject)
        
        // Cleared so entries left from an earlier showing in the activity-scoped view model are
        // not kept.
        shopViewModel!!.treeItems.clear()

        if (treeItems.isEmpty()) {
            treeItems.add(Utils.getDefaultQueueObject())
        }

        // Keep only the first item in single-item mode
        if (singleItemOnly && treeItems.size > 1) {
            val firstItem = treeItems[0]
            treeItems.clear()
            treeItems.add(firstItem)
            shopViewModel!!.saveUserQueue(homeViewModel!!.gameProgressState.value!!.id!!, treeItems)
        }

        // Title and subtitle follow the same random-tree rule as in onItemSelected.
        if (treeItems.size > 0) {
            fragmentShopBinding!!.treeNameText.text = if (sharedPrefManager.isRandomTree()) "Random"
            else treeItems[0].name
            
            fragmentShopBinding!!.treeSubtitleText.text = getString(R.string.shop_choose_this_tree,if (sharedPrefManager.isRandomTree()) "A random"
            else "This")
        }

        shopViewModel!!.treeItems.addAll(treeItems)
        
        queueAdapter!!.apply {
            items = shopViewModel!!.treeItems
            notifyDataSetChanged()
        }

        queueAdapter!!.notifyDataSetChanged()
        // Resets the count to 1, so a back press now closes the dialog.
        queueCount = 1

        if (shopViewModel!!.treeItems.size> 0){
            // Highlights the queued tree in the grid by its id and logs which tree the shop opened
            // on.
            ShopItemsAdapter.selectItem(itemsAdapter!!, shopViewModel!!.treeItems[0].id)
            val properties = HashMap<String, String?>()
            properties["treeName"] = shopViewModel!!.treeItems[0].name
            properties["launchSourceScreen"] = "gameScreen"
            properties["treeStatus"] = "unlocked"
            AnalyticsManager.trackEventWithProperties("uC_nurseryScreen_treeImage", properties)
        }

        // Shop items are fetched only when the shared list is empty; on success they are sorted
        // into queueItems against the user's progress, a blank ShopItem goes to index 0 and the
        // placeholder fades out.
        if (Utils.isNullOrEmptyList(shopViewModel!!.queueItems)){
            shopViewModel!!
                .shopService
                .getShopItemsAsync(this)
                .addOnSuccessListener(this) { shopItems ->
                    Utils.sortShopItems(shopItems, shopViewModel!!.queueItems,
                        homeViewModel!!.gameProgressState.value!!)

                    // onItemSelected reads adapter items by position, and positions count this
                    // entry at 0.
                    shopViewModel!!.queueItems.add(0, ShopItem())
                    itemsAdapter!!.notifyDataSetChanged()
                    animateViews()
                }
        }
        else {
            animateViews()
        }
    }

    /**
     * Reads progress from preferences, not from a view model; a missing progress or reward map
     * throws NullPointerException, caught with the other listed exceptions so the views stay as
     * they were, while any other throwable is rethrown.
     */
    private fun updateRewardCount(){
        try {
            if (binding != null)
            {
                val progress = sharedPrefManager.getUserGameProgress()
                binding.rewardCountText.text = progress?.rewardQty!![RewardType.HC.toString()].toString()

                // The boost icon turns on only above 1: a multiplier of 2 shows icon_hc_boost_on,
                // 1 shows the plain icon.
                binding.boostIcon.setImageResource(if (sharedPrefManager.getCurrentMultiplier()
                > 1) R.drawable.icon_hc_boost_on else R.drawable.icon_hc_boost)
            }
        }
        catch (e: Throwable){
            if (e is IllegalStateException || e is NullPointerException || e is UninitializedPropertyAccessException ) {
                return
            }
            throw e
        }
    }

    override val analyticsScreen: String
        get() = "Shop View"


    /**
     * Creates both adapters and fetches HomeViewModel; the rest of the fragment dereferences these
     * with !!, so this must run before onViewCreated.
     */
    override fun setUpBinding(viewModel: ShopViewModel, binding: FragmentShopBinding) {
        homeViewModel = getViewModel(HomeViewModel::class.java)
        this.fragmentShopBinding = binding

        binding.shopItemsRecyclerView.apply {
            // Two columns; stable ids let the grid keep item views across notifyDataSetChanged.
            layoutManager = GridLayoutManager(this@DialogViewBindingFragmentShop.context, 2)
            itemsAdapter = ShopItemsAdapter(requireContext(), requireNotNull(shopViewModel).queueItems, this@DialogViewBindingFragmentShop).also {
                it.itemClickListener = this@DialogViewBindingFragmentShop
                it.setHasStableIds(true)
            }
            itemsAdapter?.pendingSnackbars = snackbarStack

            adapter = itemsAdapter
        }

        binding.queueRecyclerView.apply {
            // Horizontal and reversed, set both in the constructor and again afterwards, so
            // position 0 sits at the far end of the row.
            layoutManager = LinearLayoutManager(this@DialogViewBindingFragmentShop.context, LinearLayoutManager.HORIZONTAL, true).apply {
                reverseLayout = true
            }
            queueAdapter = ShopUserQueueAdapter(requireContext(), true).also {
                it.itemClickListener = this@DialogViewBindingFragmentShop
                it.onItemMoveListener = this@DialogViewBindingFragmentShop
                it.mergeItemsListener = this@DialogViewBindingFragmentShop
            }

            adapter = queueAdapter
        }
    }

    override fun getViewModelClass(): Class<ShopViewModel> {
        return ShopViewModel::class.java
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShopBinding
        get() = FragmentShopBinding::inflate

    override fun getKonfettiView(): KonfettiView {
        return fragmentShopBinding!!.konfettiView
    }

    /**
     * After planting, the reward count is reread from preferences.
     */
    override fun onPlantingComplete(){
        updateRewardCount()
    }

    /**
     * Content fades in while both placeholders fade out, all four animators started together in
     * one AnimatorSet.
     */
    private fun animateViews() {
        val imgFade =
            Utils.createFadeAnimator(
                fragmentShopBinding!!.contentLayout, 200, AnimUtils.createDecelerateInterpolator(),
                100, 0f, 1f
            )

        val txtFade =
            Utils.createFadeAnimator(
                fragmentShopBinding!!.contentTitleText, 200, AnimUtils.createDecelerateInterpolator(),
                100, 0f, 1f
            )

        val startFade =
            Utils.createFadeAnimator(
                fragmentShopBinding!!.placeholderLayout, 1000, AnimUtils.createDecelerateInterpolator(),
                500, 1f, 0f
            )

        val endFade =
            Utils.createFadeAnimator(
                fragmentShopBinding!!.placeholderImage, 1000, AnimUtils.createDecelerateInterpolator(),
                500, 1f, 0f
            )

        val animatorSet = AnimatorSet().apply {
            playTogether(imgFade, txtFade, startFade, endFade)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // Set to GONE at the end so the faded placeholders no longer take layout space
                    // or touches.
                    fragmentShopBinding!!.placeholderLayout.visibility = View.GONE
                    fragmentShopBinding!!.placeholderImage.visibility = View.GONE
                }
            })
        }

        animatorSet.start()
    }

    /**
     * Only a FragmentGame host is told; a null host matches no branch, and any exception is logged
     * instead of breaking the selection flow.
     */
    private fun notifyTargetFragment() {
        try {
            val target = hostFragment
            when (target) {
                is FragmentGame -> target.onShopNoPendingAnimations()
            }
        } catch (e: Exception) {
            CrashLogger.logCrash(e)
        }
    }
}

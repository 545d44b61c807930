/*
 * Shows a dialog for unlocking a shop tree. The dialog holds the item's name, a price label with a
 * coin icon, an unlock button whose clicks go to MultiActionClickListener with the callbacks and
 * the konfetti view, and a one-item horizontal list showing the item. A flag blocks a second
 * dialog until the first one is dismissed.
 */
package com.lorberia.thrive.helpers

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.DialogUnlockTreeBinding
import com.lorberia.thrive.engine.presenter.feedback.MultiActionClickListener
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.screens.home.game.shop.ShopUserQueueAdapter
import nl.dionsegijn.konfetti.KonfettiView

object TreeDialogHelper {

    private var isDialogShowing = false

    fun showUnlockDialog(
        context: Context,
        shopItem: ShopItem,
        konfettiView: KonfettiView,
        onUnlocked: (ShopItem) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The flag is reset only by the dismiss listener, so a dialog that is never dismissed
        // blocks every later call.
        if (isDialogShowing) return
        isDialogShowing = true

        val binding = DialogUnlockTreeBinding.inflate(LayoutInflater.from(context))
        val builder = AlertDialog.Builder(context, R.style.UnlockDialogTheme)
        builder.setView(binding.root)
        builder.setOnDismissListener { isDialogShowing = false }
        val alertDialog = builder.show()

        binding.imgClose.setOnClickListener { alertDialog.dismiss() }

        binding.tvTreeName.text = shopItem.name

        // The ImageSpan covers the two letters of HC and draws the coin in their place. Example: a
        // cost of 50 gives "Unlock with 50 HC", and the span runs from index 15 to 17.
        val fullText = "Unlock with ${shopItem.unlockCost} HC"
        val ss = SpannableString(fullText)
        val drawable = context.resources.getDrawable(R.drawable.reward_coin)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
        ss.setSpan(imageSpan, ss.toString().indexOf("HC"), ss.toString().indexOf("HC") + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.button.label.text = ss

        binding.button.setOnClickListener (
            MultiActionClickListener(binding, alertDialog, onUnlocked, shopItem, konfettiView, onDismiss, 1)
        )


        // A reversed horizontal layout stacked from the end, while the adapter's list holds only
        // this item.
        val linearLayoutManager = LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, true)
        linearLayoutManager.stackFromEnd = true
        binding.horizontalRecyclerView.setLayoutManager(linearLayoutManager)
        val adapter = ShopUserQueueAdapter(context, false)
        binding.horizontalRecyclerView.setAdapter(adapter)
        val queueObjects: MutableList<QueueObject> = ArrayList<QueueObject>()
        queueObjects.add(QueueObject(shopItem))
        adapter.items = queueObjects
        adapter.notifyDataSetChanged()
    }
}

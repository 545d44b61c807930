/*
 * Gives each activity a shared frame. onCreate inflates the base layout, lets the subclass fill
 * its main container through setupLayout, sets it as content with the toolbar hidden, then calls
 * initContent and afterBinding in that order. Fragments show and title the toolbar through
 * updateToolbar. The class also keeps one loading dialog and, on each resume, registers with the
 * in-app update helper.
 */
package com.lorberia.thrive.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorberia.thrive.R
import com.lorberia.thrive.common.utils.ActivityHelper
import com.lorberia.thrive.databinding.ActivityBaseBinding
import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Base class for the app's activities.
 *
 * Hosts the shared toolbar layout and a loading dialog, and implements
 * [ActivityListener] to handle toolbar updates in one place.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity(), ActivityListener {
    private lateinit var baseBinding: ActivityBaseBinding

    /**
     * Holds the last dialog built by showLoadingDialog; only one is shown at a time.
     */
    var loadingDialog: AlertDialog? = null

    @Inject
    lateinit var activityHelper: ActivityHelper
    protected open fun afterBinding() {}

    abstract fun setupLayout(parent: LinearLayout)

    val prefManager: SharedPrefManager
        get() = SharedPrefManager.getInstance()

    abstract fun initContent(savedInstanceState: Bundle?)

    abstract class BaseIntentData : Parcelable

    fun showLoadingDialog(message: String) {
        // While a dialog is already showing, a second call returns here, so its new message is not
        // displayed.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            return
        }
        val builder = MaterialAlertDialogBuilder(this@BaseActivity)
        val inflate = layoutInflater.inflate(R.layout.view_custom_loading_progress, null) as LinearLayout
        val messageTextView = inflate.findViewById<TextView>(R.id.message_text_view)!!
        messageTextView.text = message
        // Not cancelable by back or by an outside touch, so only dismissLoadingDialog closes it.
        builder.setCancelable(false)
        builder.setView(inflate)
        loadingDialog = builder.create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycle.addObserver(InAppUpdateHelperImpl.instance)
        // The helper gets a WeakReference, so holding it does not keep this activity from being
        // collected after it is destroyed.
        InAppUpdateHelperImpl.instance.register(WeakReference(this))
        InAppUpdateHelperImpl.snackbarsEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the result for request 17363 is not OK and the helper's restartAfterInstall flag is
        // set, finishAffinity closes this activity and those below it in the task.
        if (requestCode == 17363 && resultCode != Activity.RESULT_OK) {
            if (InAppUpdateHelperImpl.restartAfterInstall) {
                finishAffinity()
            }
        }
    }

    public override fun onBackPressed() {
        if (isFinishing && isDestroyed) {
            return
        }
        super.onBackPressed()
    }

    override fun updateToolbar(visibility: Int, title: String?) {

        // The visibility is assigned only when it differs from the current value.
        if (visibility != baseBinding.toolbar.visibility) {
            baseBinding.toolbar.visibility = visibility
        }
        // A null or empty title shows the logo layout in place of a text title. For example,
        // updateToolbar(VISIBLE, null) shows the logo, while "Settings" hides it and shows that
        // text. The toolbar must contain logo_layout, or the !! throws.
        if (TextUtils.isEmpty(title)) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            baseBinding.toolbar
                .findViewById<RelativeLayout>(R.id.logo_layout)!!
                .visibility = View.VISIBLE
        } else {
            baseBinding.toolbar
                .findViewById<RelativeLayout>(R.id.logo_layout)!!
                .visibility = View.GONE
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.title = title
        }
        // The up arrow is enabled in every case, and its click reaches the home branch of
        // onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home is routed through onBackPressed, and the item is still passed to super for its
        // return value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_base, null, false)
        baseBinding = ActivityBaseBinding.bind(view)
        // The subclass adds its views into the container before the root becomes the content view.
        setupLayout(baseBinding.mainContainer)
        setContentView(baseBinding.root)

        // The toolbar starts hidden and appears only once updateToolbar is called.
        baseBinding.toolbar.visibility = View.GONE
        initContent(savedInstanceState)
        afterBinding()
    }
}

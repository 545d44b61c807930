/*
 * Lists other apps from a fixed list in a RecyclerView, one row per AtomApp with its name and a
 * circle tinted with its hex colour. Tapping a row asks the package manager whether the app's
 * package is installed. If it is, the app's launcher intent is started; otherwise the store
 * listing opens, falling back to the web page when no store app handles the market link. Each tap
 * logs an analytics event whose name embeds the package name and whether it was an open or a
 * download.
 */
package com.lorberia.thrive.screens.home.account

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.startActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.accounts.AtomApp

class OtherAtomAppsAdapter(
    val otherAtomAppsList: List<AtomApp>
) : RecyclerView.Adapter<OtherAtomAppsAdapter.OtherAppViewHolder>() {

    override fun onBindViewHolder(holder: OtherAppViewHolder, position: Int) {
        val atomApp = otherAtomAppsList[position]
        holder.nameView.text = atomApp.name
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB", so "#FF0000" yields opaque red, and a
        // value in any other form throws IllegalArgumentException during binding.
        val color =  Color.parseColor(atomApp.hexCode)

        //Tint the logo drawable with the app's colour and apply it to the imageView.
        val drawable = ResourcesCompat.getDrawable(
            holder.itemView.context.resources,
            R.drawable.ic_circle,
            null
        )
        drawable?.setTint(color)
        holder.logoView.setImageDrawable(drawable)
        holder.containerView.setOnClickListener {
            val name = atomApp.packageName
            if (isAtomAppInstalled(holder.itemView.context, name)) {
                // getLaunchIntentForPackage returns null for an installed app with no launcher
                // activity; nothing opens then, yet the open event is still logged.
                val intent: Intent? = holder.itemView.context.packageManager
                    .getLaunchIntentForPackage(name)
                if (intent != null) {
                    holder.itemView.context.startActivity(intent)
                }

                AnalyticsManager.logEvent("uC_myAccountScreen_${name}_open")
            } else{
                // bring installation screen
                try {
                    startActivity(
                        holder.itemView.context,
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${atomApp.packageName}")),
                        null)
                } catch (e: ActivityNotFoundException) {
                    // No store app: the store's web page opens instead.
                    startActivity(
                        holder.itemView.context,
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${atomApp.packageName}")),
                        null)
                }
                AnalyticsManager.logEvent("uC_myAccountScreen_${name}_download")

            }
        }
    }

    private fun isAtomAppInstalled(context: Context, name: String?): Boolean {
        var pm: PackageManager = context.packageManager
        var appInstalled: Boolean
        try {
           // A null package name is passed on as an empty string, and flags 0 asks for basic info
           // only; a package that is not installed surfaces as NameNotFoundException.
           pm.getPackageInfo(name.orEmpty(), 0)
            appInstalled = true
        } catch (e: NameNotFoundException) {
            appInstalled = false
        }
        return appInstalled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherAppViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is still
        // passed so the layout params from the XML apply.
        val receiver = OtherAppViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_other_atom_app,
                parent, false))
        return receiver
    }
    override fun getItemCount(): Int {
        return otherAtomAppsList.size
    }

    /**
     * Views are looked up once when the holder is created and then reused on every bind.
     */
    class OtherAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_app_name)
        val logoView: ImageView = itemView.findViewById(R.id.iv_app_logo)
        val containerView: LinearLayout = itemView.findViewById(R.id.other_atom_app_container)
    }
}

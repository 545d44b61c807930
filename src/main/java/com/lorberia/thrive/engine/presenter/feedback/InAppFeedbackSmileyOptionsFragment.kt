/*
 * Shows the smiley answer options from the constructor's adapter in a single-column grid with
 * margin_16 spacing between items. The layout is inflated in onCreateView and the list is set up
 * in onViewCreated, with the adapter attached last; when the page is recreated without an adapter
 * the list stays empty.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.engine.presenter.ui.AdapterSpaceDecoration
import com.lorberia.thrive.engine.presenter.ui.PageAdapter

// A default for the adapter gives the no-argument constructor the fragment factory recreates the page
// with, as for the multiselect options page.
class InAppFeedbackSmileyOptionsFragment(private val adapter: PageAdapter? = null) : Fragment() {
    private lateinit var recyclerView: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.in_app_feedback_similey_options_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails with IllegalArgumentException if the inflated layout has no view with this id.
        recyclerView = requireNotNull(view.findViewById<RecyclerView>(R.id.recyclerView))
        // A span count of 1 makes the grid lay items out one per row, like a vertical list.
        val layoutManager = GridLayoutManager(context, 1)
        val space = requireContext().resources.getDimensionPixelSize(R.dimen.margin_16)

        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(AdapterSpaceDecoration(space))
        (recyclerView.layoutManager as GridLayoutManager?)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With one span in total, returning 1 gives every position the full row whatever its
            // view type.
            override fun getSpanSize(position: Int): Int {
                val adapter = recyclerView.adapter
                val itemType = adapter?.getItemViewType(position)

                // Every item occupies a single span.
                return 1
            }
        }
        recyclerView.adapter = adapter
    }
}

package com.lorberia.thrive.engine.presenter.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.engine.presenter.ui.AdapterSpaceDecoration
import com.lorberia.thrive.engine.presenter.ui.PageAdapter

/**
 * The adapter comes through the constructor. The default fragment factory recreates the page (after
 * a rotation or a process restore) through the no-argument constructor, which gives no adapter, so
 * the recreated list is empty until the feedback screen, set up again, puts its first page in its place.
 */
class InAppFeedbackMultiselectOptionsFragment(private val adapter: PageAdapter? = null) : Fragment() {
    private lateinit var recyclerView: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.in_app_feedback_options_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = requireNotNull(view.findViewById<RecyclerView>(R.id.recyclerView))
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        val space = requireContext().resources.getDimensionPixelSize(R.dimen.margin_8)

        recyclerView.layoutManager = layoutManager
        // Nested scrolling is off so an enclosing scroll container handles scrolling of the list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(AdapterSpaceDecoration(space))
        // The adapter is set last, after the layout manager and spacing decoration are in place.
        recyclerView.adapter = adapter
    }
}

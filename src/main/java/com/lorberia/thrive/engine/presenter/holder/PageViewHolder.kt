package com.lorberia.thrive.engine.presenter.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorberia.thrive.engine.domain.model.Question
import com.lorberia.thrive.engine.presenter.ui.PageAdapter

abstract class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Set by PageAdapter right after the holder is built, so it must not be read in a constructor
     * or init block; reading it before then throws UninitializedPropertyAccessException. The Java
     * holders read it as getListener(), and the context as a field.
     */
    @get:JvmName("getListener")
    lateinit var mListener: PageAdapter.PageListener

    @JvmField
    val context: Context = itemView.context

    abstract fun bind(question: Question)
}

/*
 * Supplies ViewModel creation extras for the home screen; because extrasProducer is always null,
 * each call returns the activity's default extras.
 */
package com.lorberia.thrive.screens.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityDefaultCreationExtras(
    private val activity: ComponentActivity
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}

package com.lorberia.thrive.screens.home.alarm

import android.content.Context
import java.io.File

/**
 * Where the meditation alarm keeps its photos: the saved photo of the meditation spot (taken in
 * EditMeditationLocationActivity) and the photos taken to turn the alarm off.
 */
object AlarmImages {
    private const val DIRECTORY = "Atom_Alarms"
    private const val REFERENCE_IMAGE = "meditation_alarm_image.jpg"

    /** The folder for all alarm photos, created when missing. */
    fun directory(context: Context): File =
        File(context.filesDir, DIRECTORY).also { it.mkdirs() }

    /** The saved photo of the meditation spot. */
    fun referenceImage(context: Context): File = File(directory(context), REFERENCE_IMAGE)
}

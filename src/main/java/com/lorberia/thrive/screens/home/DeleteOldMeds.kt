package com.lorberia.thrive.screens.home

import com.lorberia.thrive.helpers.FirebaseFileManger

/** Deletes obsolete files through FirebaseFileManger */
fun deleteOldMeds() {
  // All deletion work is delegated to FirebaseFileManger.
  FirebaseFileManger.deleteOldMeds()
}

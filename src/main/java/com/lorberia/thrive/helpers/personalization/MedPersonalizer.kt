/*
 * Builds storage paths for meditation audio by putting a voice folder in front of the file name
 * and adding silence, skill and duration suffixes before the extension. buildVoicePath takes its
 * folder from the stored voice preference or from a given voice, and it always adds all three
 * suffixes, using defaults where values are missing. resolveVariantPath takes its suffixes from
 * the section variants, the user's skill level and the cohort for the day. getAudioPaths combines
 * both builders into an ordered list of fallback paths. Both builders read the stored
 * "VOICE_AUDIO_FOLDER_REF" preference, so their output changes with it.
 */
package com.lorberia.thrive.helpers.personalization

import com.lorberia.thrive.common.utils.selectVariant
import com.lorberia.thrive.domain.model.UserMeditationCohort
import com.lorberia.thrive.domain.model.home.SectionVariant
import com.lorberia.thrive.domain.model.home.getCohortDuration
import com.lorberia.thrive.domain.model.home.mapDurations
import com.lorberia.thrive.domain.model.home.mapSilences
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.preferences.Silence
import com.lorberia.thrive.models.preferences.SkillLevel
import com.lorberia.thrive.store.SharedPrefManager

object MedPersonalizer {

    /**
     * Storage paths of the audio files already on the device, in the order they arrived, without
     * duplicates (FirebaseFileManger adds them).
     */
    val pathCache = LinkedHashSet<String>()

    /**
     * Example: path "a/intro.mp3", folder "v1/", silence null, skill "k", duration "10" gives
     * "v1/intro_<Silence.DEFAULT.value>_k_10.mp3".
     */
    fun buildVoicePath(
        path: String,
        voices: ArrayList<Voice>,
        voice: Voice?,
        duration: String?,
        silence: String?,
        skill: String?,
        isRegional: Boolean
    ): String {
        var folder: String? = null
        val file = path.substringAfterLast("/")
        // In the non-regional case the folder is used only if a listed voice matches the stored
        // preference. In the regional case it comes from the given voice. Either case can leave
        // the folder null.
        if (!isRegional) {
            val voiceFolder =
                SharedPrefManager.getInstance().preferences.getString("VOICE_AUDIO_FOLDER_REF", null)
            val selectedVoice = voices.firstOrNull { it.storageFolderRef == voiceFolder }
            if (selectedVoice != null) {
                folder = selectedVoice.storageFolderRef
            }
        } else {
            if (voice != null) {
                folder = voice.storageFolderRef
            }
        }
        // If the path has no "/", substringBeforeLast returns the whole path, so the file name
        // becomes the folder.
        folder = folder ?: path.substringBeforeLast("/")
        var finalStr = "$folder"
        // Removing one trailing slash keeps the join below from producing "//".
        if (finalStr.endsWith("/")) {
            finalStr = finalStr.removeSuffix("/")
        }
        // The suffixes are always added in the order silence, skill, duration. A file with no "."
        // repeats its name as the extension, so "intro" becomes "intro_s_k_d.intro".
        finalStr += "/${file.substringBeforeLast(".")}_${silence ?: Silence.DEFAULT.value}_${skill ?: SkillLevel.DEFAULT.value}_${duration ?: Duration.DEFAULT.value}.${
            file.substringAfterLast(".")
        }"
        return finalStr
    }

    fun resolveVariantPath(
        path: String,
        meditationVariants: List<SectionVariant>,
        voices: List<Voice>,
        dayIndex: Int = 0,
        durationOverride: String? = null,
        withDefaultVoice: Boolean = false,
    ): String {
        val filename = path.substringAfterLast("/")
        // The stored preference wins; without it, the first regional-or-default voice is used,
        // then Voice.DEFAULT.
        val activeOrDefaultVoice =
            SharedPrefManager.getInstance().preferences.getString("VOICE_AUDIO_FOLDER_REF", null) ?: voices.firstOrNull { it.regionalOrDefault }?.storageFolderRef ?: Voice.DEFAULT.storageFolderRef
        // With withDefaultVoice the preference is ignored. Otherwise the preferred folder is used
        // only if that voice is active.
        val baseFolder = if (withDefaultVoice) {
            voices.firstOrNull { it.regionalOrDefault }?.storageFolderRef
        } else {
            voices.firstOrNull {
                it.storageFolderRef == activeOrDefaultVoice && it.active
            }?.storageFolderRef ?: voices.firstOrNull {
                it.regionalOrDefault
            }?.storageFolderRef
        } ?: path.substringBeforeLast("/")
        val defaultVariant = selectVariant(meditationVariants)
        // The skill level comes from the user preferences map, then from the stored meditation
        // skill level, then from SkillLevel.DEFAULT.
        val skillLevel = SharedPrefManager.getInstance().getUserPreferences()[UserModel.UserPreferencesKeys.SkillLevel.key] as String?
            ?: SharedPrefManager.getInstance().getMeditationSkillLevel()
            ?: SkillLevel.DEFAULT.value
        val cohort = UserMeditationCohort.getCurrentCohort(
            skillLevel, dayIndex
        )
        // The builder starts as the folder without one trailing slash, then "/", then the file
        // name without its extension.
        val customizedDurationFilenameString = StringBuilder(baseFolder).also { str ->
            if (str.endsWith("/")) {
                str.deleteAt(str.length - 1)
            }
            str.append("/${filename.substringBeforeLast(".")}")
        }
        // Non-regular cohorts get a duration shifted by the cohort offset and no silence/skill parts.
        if (cohort !is UserMeditationCohort.Regular && durationOverride == null) {
            // If no base duration or cohort duration value is found, control falls through to the
            // regular suffix building below.
            val baseDuration = defaultVariant?.getDurationMin()
                ?: meditationVariants.mapDurations().firstOrNull { it.default }?.durationMin
            val cohortDuration = if (baseDuration != null) {
                meditationVariants.mapDurations().getCohortDuration(
                    selectedDuration = baseDuration,
                    durationOffset = cohort.durationOffset
                )
            } else {
                null
            }
            if (cohortDuration?.value != null) {
                customizedDurationFilenameString.append("_${cohortDuration.value}")
                customizedDurationFilenameString.append(".${filename.substringAfterLast(".")}")
                return customizedDurationFilenameString.toString()
            }
        }
        // An empty silence value skips the silence suffix entirely.
        val silence = defaultVariant?.silenceLevel ?: meditationVariants.mapSilences()
            .firstOrNull { it.default }?.value ?: ""
        // A durationOverride suppresses the silence and skill suffixes, so the result is
        // folder/name_duration.ext.
        if (durationOverride == null && silence.isNotBlank()) {
            customizedDurationFilenameString.append("_${silence}")
        }
        val skill = defaultVariant?.skillLevel ?: ""
        if (durationOverride == null && skill.isNotBlank()) {
            customizedDurationFilenameString.append("_${skill}")
        }

        // The override takes priority over the variant's duration, which takes priority over the
        // default duration entry.
        val duration = durationOverride ?: defaultVariant?.duration ?: meditationVariants.mapDurations().firstOrNull { it.default }?.value  ?: ""
        if (duration.isNotBlank()) {
            customizedDurationFilenameString.append("_${duration}")
        }

        customizedDurationFilenameString.append(".${filename.substringAfterLast(".")}")
        return customizedDurationFilenameString.toString()
    }

    // The audio page's names for resolveVariantPath and getAudioPaths.
    fun selectUri(path: String, meditationVariants: List<SectionVariant>, voices: List<Voice>, dayIndex: Int = 0, durationOverride: String? = null) =
        resolveVariantPath(path, meditationVariants, voices, dayIndex, durationOverride)

    fun getCandidateUris(path: String, meditationVariants: List<SectionVariant>, voices: List<Voice>) =
        getAudioPaths(path, meditationVariants, voices)

    // Candidate audio paths, most specific first; the last entry is the unmodified input path.
    fun getAudioPaths(path: String, meditationVariants: List<SectionVariant>, voices: List<Voice>): List<String> {
        // Only a variant that is both default and active counts. With none, buildVoicePath falls
        // back to its default suffixes.
        val defaultVariantOfDefaultVoice = meditationVariants.firstOrNull { it.default && it.active }
        val selectedDuration = defaultVariantOfDefaultVoice?.duration
        val selectedSilence = defaultVariantOfDefaultVoice?.getSilence()?.value
        val selectedSkill = defaultVariantOfDefaultVoice?.skillLevel?.takeIf { it.isNotBlank() }

        // This candidate uses the stored preferred voice, and only if that voice is active.
        // Otherwise the folder comes from the input path.
        val stringForSelectedVoice = buildVoicePath(
            path = path,
            voices = ArrayList(voices.filter { it.active }),
            voice = voices.firstOrNull { it.regionalOrDefault && it.active },
            duration = selectedDuration,
            silence = selectedSilence,
            skill = selectedSkill,
            isRegional = false
        )
        // This candidate uses the variant and cohort logic rather than the fields selected above.
        val stringForRegionalVoice = resolveVariantPath(
            path = path,
            meditationVariants = meditationVariants,
            voices = voices,
            withDefaultVoice = true
        )
        val stringForDefaultVoice = buildVoicePath(
            path = path,
            voices = ArrayList(voices.filter { it.active }),
            voice = voices.firstOrNull { it.regionalOrDefault && it.active },
            duration = selectedDuration,
            silence = selectedSilence,
            skill = selectedSkill,
            isRegional = true
        )
        // The order is preferred voice, regional voice through variants, regional voice with fixed
        // suffixes, then the raw path. Entries are not deduplicated.
        return arrayListOf(
            stringForSelectedVoice,
            stringForRegionalVoice,
            stringForDefaultVoice,
            path
        )
    }
}

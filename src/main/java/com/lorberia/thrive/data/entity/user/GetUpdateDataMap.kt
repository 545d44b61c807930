package com.lorberia.thrive.data.entity.user

import com.lorberia.thrive.common.realm.filterNotNullValues
import com.lorberia.thrive.data.MoshiConverter
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Creates a map of fields to update from this UserProgressEntity, with `lastUpdatedMs`
 * set to the current time.
 *
 * The object is serialized with Moshi, so fields that are null are left out of the map.
 * The `tasks` entry is replaced by one `tasks.<key>` entry per task, so that each task
 * is updated on its own.
 *
 * @return A map of the entity's fields with the tasks flattened into dotted keys.
 */
@OptIn(ExperimentalStdlibApi::class)
fun UserProgressEntity.getUpdateDataMap(): Map<String, Any> {
    // The prefix is taken from the property name, so a rename of tasks keeps the dotted keys and
    // the removed entry in step.
    val updatePrefix = UserProgressEntity::tasks.name
    // A task keyed "a" becomes "tasks.a"; null task values are dropped before merging.
    val mapUpdatedFirestore = tasks.mapKeys { (key, _) -> "$updatePrefix.$key" }.filterNotNullValues()
    val moshiConverter = MoshiConverter.instance

    val progressMap = moshiConverter.convertFromJson<MutableMap<String, Any>>(
        json = moshiConverter.moshi.adapter(Any::class.java).toJson(
            copy(
                lastUpdatedMs = System.currentTimeMillis()
            )
        ),
        type = typeOf<Map<String, Any>>().javaType
    ).apply {
        // The nested tasks object is removed so only the per-task dotted entries remain and other
        // stored tasks are not overwritten as a whole.
        remove(UserProgressEntity::tasks.name)
        putAll(mapUpdatedFirestore)
    }

    return progressMap
}

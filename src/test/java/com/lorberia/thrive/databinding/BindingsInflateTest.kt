/*
 * Finds the directory of generated binding classes on the test classpath, loads each concrete
 * ViewBinding in it, and calls its static inflate(LayoutInflater) under Robolectric with the app
 * theme. Each binding is then checked for a root and for public non-static View or nested
 * ViewBinding fields left null. Any exception becomes one failure line instead of stopping the
 * loop, and every failure is reported together after a guard on how many bindings were found.
 */
package com.lorberia.thrive.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorberia.thrive.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/** Every binding class of the build inflates its layout through its own inflate(), with each bound view found. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesWithAllItsViews() {
        // The AppTheme wrapper lets layouts resolve theme attributes that a bare application
        // context may not have.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // The first classpath entry holding ActivityHomeBinding.class is used; first() throws if
        // no entry has it.
        val dir = System.getProperty("java.class.path").split(File.pathSeparator)
            .map { File(it, "com/lorberia/thrive/databinding") }.first { File(it, "ActivityHomeBinding.class").isFile }
        // Names containing '$' are nested or synthetic classes, so only top-level bindings are
        // loaded.
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") && '$' !in it }
            .map { Class.forName("com.lorberia.thrive.databinding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
            // its layout names its NavHostFragment, which only a FragmentActivity can host (ReferralTest opens it)
            .filter { it.simpleName != "ActivityReferralBinding" }
        val failures = bindings.mapNotNull { cls ->
            runCatching {
                // The null receiver fits a static method; a failure inside inflate arrives
                // wrapped, hence the cause unwrapping in getOrElse.
                val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                val missing = cls.fields.filter { View::class.java.isAssignableFrom(it.type) || ViewBinding::class.java.isAssignableFrom(it.type) }
                    .filter { !Modifier.isStatic(it.modifiers) && it.get(binding) == null }.map { it.name }
                when {
                    binding.root == null -> "${cls.simpleName}: no root"
                    missing.isNotEmpty() -> "${cls.simpleName}: unbound $missing"
                    else -> null
                }
            }.getOrElse { "${cls.simpleName}: ${(it.cause ?: it).toString().take(200)}" }
        }
        // Without the count guard, a lookup that found few classes would pass vacuously.
        assertTrue("${bindings.size} bindings", bindings.size > 100)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}

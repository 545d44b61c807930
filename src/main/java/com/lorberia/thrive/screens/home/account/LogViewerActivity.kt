/*
 * Fills one text view with a crash section and a log section. load runs on start and on refresh;
 * it reads both sections on the IO dispatcher and sets the text back on the main thread through
 * lifecycleScope. Clear runs logcat -c and then reloads. share sends whatever the text view holds
 * at that moment. Crash entries come from the Sherlock library, and log lines come only from this
 * process.
 */
package com.lorberia.thrive.screens.home.account

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivania.sherlock.core.Sherlock
import com.lorberia.thrive.databinding.ActivityLogViewerBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Debug screen (opened from the feature flags screen): the crashes Sherlock recorded and the
 * app's own recent log lines, which can be shared as text or cleared.
 */
class LogViewerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLogViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnRefresh.setOnClickListener { load() }
        binding.btnShare.setOnClickListener { share() }
        binding.btnClear.setOnClickListener {
            lifecycleScope.launch {
                // runCatching ignores a failure of logcat -c. waitFor holds the reload until
                // clearing has finished, so it doesn't read the old lines.
                withContext(Dispatchers.IO) { runCatching { Runtime.getRuntime().exec(arrayOf("logcat", "-c")).waitFor() } }
                load()
            }
        }
        load()
    }

    private fun load() {
        // This placeholder stays until the coroutine finishes, so a share tapped meanwhile sends
        // "Loading…".
        binding.logText.text = "Loading…"
        lifecycleScope.launch {
            // Both reads block, hence the IO dispatcher. lifecycleScope cancels the work when the
            // activity is destroyed, so the result is never written to a finished screen.
            val text = withContext(Dispatchers.IO) { crashesText() + "\n" + logcatText() }
            binding.logText.text = text
        }
    }

    private fun crashesText(): String {
        // Sherlock.getInstance is only reached once Sherlock has been initialized.
        if (!Sherlock.isInitialized()) return "== Crashes: crash recording is off\n"
        // A failing crash read shows as zero crashes rather than as an error.
        val crashes = runCatching { Sherlock.getInstance().allCrashes }.getOrDefault(emptyList())
        // A new formatter is made per call because SimpleDateFormat keeps mutable state. Locale.US
        // keeps the digits and separators fixed.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return buildString {
            append("== Crashes (").append(crashes.size).append(")\n")
            crashes.forEach { crash ->
                append(crash.date?.let { format.format(it) } ?: "-").append("  ")
                append(crash.place).append(": ").append(crash.reason).append('\n')
            }
        }
    }

    // The app may read its own process's log lines; the last MAX_LINES are shown.
    private fun logcatText(): String = runCatching {
        // -d dumps the buffer and exits, -v time adds a timestamp to each line, and --pid keeps
        // only this process's lines.
        val process = Runtime.getRuntime().exec(
            arrayOf("logcat", "-d", "-v", "time", "--pid=" + android.os.Process.myPid())
        )
        // readLines reads until logcat closes its output, which -d makes it do once the dump is
        // complete.
        val lines = process.inputStream.bufferedReader().readLines()
        "== Log (" + lines.size + " lines)\n" + lines.takeLast(MAX_LINES).joinToString("\n")
    }.getOrElse { "== Log: could not be read (" + it.message + ")" }

    private fun share() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "App logs")
            putExtra(Intent.EXTRA_TEXT, binding.logText.text.toString())
        }
        // The chooser lets the user pick the receiving app each time instead of a stored default.
        startActivity(Intent.createChooser(intent, "Share logs"))
    }

    companion object {
        private const val MAX_LINES = 2000
    }
}

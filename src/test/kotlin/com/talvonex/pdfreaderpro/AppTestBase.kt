package com.talvonex.pdfreaderpro

import android.content.Intent
import android.os.Environment
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talvonex.pdfreaderpro.data.local.AppDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/**
 * Starts the app as Android does: the Application (made by Robolectric), the startup provider,
 * then MainActivity from the given or the launcher intent.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()

    val app: PDFReaderProApp get() = ApplicationProvider.getApplicationContext()
    val storage: File get() = Environment.getExternalStorageDirectory()

    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

    /**
     * What a new process starts without: the process lifecycle, the view model factory's
     * Application, the database, the settings store and the share provider's roots are process
     * singletons that would carry the last test's app into this one.
     */
    @Before
    fun resetSingletons() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> field(ProcessLifecycleOwner::class.java, name).set(owner, value) }
        // The last test's app never went to the background.
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            (owner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        field(AppInitializer::class.java, "sInstance").set(null, null)
        field(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance").set(null, null)
        field(AppDatabase::class.java, "INSTANCE").set(null, null)
        (field(FileProvider::class.java, "sCache").get(null) as MutableMap<*, *>).clear()
        val delegate = field(Class.forName("com.talvonex.pdfreaderpro.ui.viewmodel.DataStoreKt"), "dataStore\$delegate").get(null)
        field(delegate.javaClass, "INSTANCE").set(delegate, null)
        // The store's work runs in the delegate's scope: the last test's store stops with it.
        (field(delegate.javaClass, "scope").get(delegate) as CoroutineScope).cancel()
        field(delegate.javaClass, "scope").set(delegate, CoroutineScope(Dispatchers.IO + SupervisorJob()))
    }

    fun pdf(name: String, pages: Int = 3): File = File(storage, name).also { file ->
        file.parentFile?.mkdirs()
        PDDocument().use { doc -> repeat(pages) { doc.addPage(PDPage()) }; doc.save(file) }
    }

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> {
        // A device always has its primary external volume, which the all-files access check reads.
        ShadowEnvironment.addExternalDir("emulated")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return ActivityScenario.launch<MainActivity>(start).also { compose.waitForIdle() }
    }

    fun labelled(label: String): SemanticsMatcher = hasText(label) or hasContentDescription(label)

    fun shows(label: String) = compose.onAllNodes(labelled(label)).fetchSemanticsNodes().isNotEmpty()

    /** Waits for work on other threads (Room, the scan, rendering) to reach the screen. */
    fun waitFor(label: String, present: Boolean = true) = compose.waitUntil(10_000) { shows(label) == present }

    fun node(label: String): SemanticsNodeInteraction = compose.onAllNodes(labelled(label)).onFirst()

    fun tap(label: String) {
        waitFor(label)
        // Cards slide in when they appear: a tap lands once they stand still.
        compose.mainClock.advanceTimeBy(1_000)
        // As a user does, scroll what lies below the visible part of a list into view first.
        if (hasAnyAncestor(hasScrollAction()).matches(node(label).fetchSemanticsNode())) node(label).performScrollTo()
        node(label).performClick()
        compose.waitForIdle()
    }
}

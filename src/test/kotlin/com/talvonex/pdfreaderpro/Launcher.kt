/*
 * Starts the app under Robolectric, optionally after copying the -Dpdfs folder into storage and
 * opening a -Dview file through a VIEW intent. It then prints the semantics tree at start and
 * again after each step in -Dtaps. A step either taps a label or, written as Label=text, replaces
 * the text of the field with that label.
 */
package com.talvonex.pdfreaderpro

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Test

/**
 * The app's start: runs it under Robolectric and prints what the screen shows after start and
 * after each step. Not a test (its name keeps it out of the test run); run it with
 * mvn -B test -Dtest=Launcher [-Dpdfs=DIR] [-Dview=FILE.pdf] [-Dtaps="Label;Field=text;..."]
 */
class Launcher : AppTestBase() {

    @Test
    fun start() {
        System.getProperty("pdfs")?.let { File(it).copyRecursively(storage, overwrite = true) }
        // The given file is copied into storage first, so the VIEW intent carries a file Uri to
        // that copy, not to the original path.
        val view = System.getProperty("view")?.let { path ->
            val copy = File(storage, File(path).name)
            File(path).copyTo(copy, overwrite = true)
            Intent(Intent.ACTION_VIEW, Uri.fromFile(copy)).setClass(app, MainActivity::class.java)
        }
        launch(view).use {
            // Moves the test clock 2 s ahead, so start-up work timed on it has run before the
            // first dump.
            compose.mainClock.advanceTimeBy(2_000)
            show("start")
            System.getProperty("taps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
                val (label, text) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
                if (text == null) {
                    tap(label)
                } else {
                    waitFor(label)
                    compose.onAllNodes(labelled(label) and hasSetTextAction()).onFirst().apply {
                        performTextClearance()
                        performTextInput(text)
                    }
                }
                // Waits for idle, pauses a real 500 ms for work off the test clock, then waits for
                // idle again for what that work set off, before the dump.
                compose.waitForIdle()
                Thread.sleep(500)
                compose.waitForIdle()
                show(step)
            }
        }
    }

    private fun show(step: String) {
        println("== screen after: $step")
        // The unmerged tree lets each node report its own text, and false makes the dump print
        // nothing rather than fail when there is no root.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(false).forEach { print(it) }
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        config.getOrNull(SemanticsProperties.Text)?.forEach { println("  text: $it") }
        config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotEmpty()) println("  field: $it") }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("  desc: $it") }
        node.children.forEach { print(it) }
    }
}

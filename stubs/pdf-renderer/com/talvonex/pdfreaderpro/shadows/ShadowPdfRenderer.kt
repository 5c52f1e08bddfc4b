// Stand-in for Android's PdfRenderer, whose native code Robolectric does not run: a Robolectric
// shadow that hands the page count, page sizes and page pixels on to Apache PDFBox.
package com.talvonex.pdfreaderpro.shadows

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.ReflectionHelpers.callConstructor

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    internal lateinit var document: PDDocument
    /** As on a device, one page is open at a time, and the renderer closes only with none open. */
    internal var pageOpen = false

    /** Reads the whole descriptor; a file that is not a PDF throws IOException, as on a device. */
    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    fun getPageCount(): Int = document.numberOfPages

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        check(!pageOpen) { "Current page not closed" }
        require(index in 0 until document.numberOfPages) { "Invalid page index" }
        pageOpen = true
        return callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index)
        )
    }

    @Implementation
    fun close() {
        check(!pageOpen) { "Current page not closed" }
        document.close()
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private lateinit var renderer: ShadowPdfRenderer
        private var index = 0

        @Implementation
        fun __constructor__(owner: PdfRenderer, index: Int) {
            renderer = Shadow.extract(owner)
            this.index = index
        }

        private val box get() = renderer.document.getPage(index).cropBox

        @Implementation
        fun getIndex(): Int = index

        /** Page sizes are in points, as PdfRenderer gives them. */
        @Implementation
        fun getWidth(): Int = box.width.toInt()

        @Implementation
        fun getHeight(): Int = box.height.toInt()

        /** Draws the page scaled to fill the whole bitmap; clip and transform are not used here. */
        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            val w = destination.width
            val h = destination.height
            val page = PDFRenderer(renderer.document)
                .renderImage(index, w / box.width, ImageType.RGB)
            val scaled = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
            scaled.createGraphics().apply { drawImage(page, 0, 0, w, h, null); dispose() }
            destination.setPixels(scaled.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h)
        }

        @Implementation
        fun close() {
            renderer.pageOpen = false
        }
    }
}

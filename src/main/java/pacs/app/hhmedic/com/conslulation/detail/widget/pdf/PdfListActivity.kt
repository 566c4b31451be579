/*
 * Shows a PDF (a URL, downloaded to the cache first, or a local file) as a list of its pages,
 * each rendered to a bitmap with PdfRenderer.
 */
package pacs.app.hhmedic.com.conslulation.detail.widget.pdf

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galmenix.com.hhsdk.utils.HHStringUtils
import pacs.app.hhmedic.com.R
import java.io.File
import java.net.URL

class PdfListActivity : AppCompatActivity() {
    companion object {
        /**
         * Starts the viewer with the URL or local path and the screen title as extras.
         */
        fun read(activity: Activity, url: String?, title: String?) {
            val intent = Intent(activity, PdfListActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    private var renderer: PdfRenderer? = null
    private lateinit var recycler: RecyclerView
    private lateinit var status: TextView

    /** The number of pages shown, 0 until the file is open. */
    val pageCount: Int
        get() = renderer?.pageCount ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_list)
        // A missing title leaves the screen title empty.
        title = intent.getStringExtra("title") ?: ""
        recycler = findViewById<RecyclerView>(R.id.pdf_recycler)
        status = findViewById<TextView>(R.id.pdf_status)
        recycler.layoutManager = LinearLayoutManager(this)
        val url = intent.getStringExtra("url")
        // A missing or empty source shows the error text and renders nothing.
        if (url.isNullOrEmpty()) {
            showError()
            return
        }
        // Any source starting with "http" is downloaded; anything else is opened as a local file
        // path.
        if (url.startsWith("http")) {
            // The cache file name is derived from the URL, so opening the same URL again finds the
            // same file.
            val file = File(cacheDir, "pdf" + File.separator + HHStringUtils.getSHA1(url) + ".pdf")
            val handler = Handler(Looper.getMainLooper())
            Thread {
                val ok = try {
                    // An existing cached file is reused and not downloaded again.
                    if (!file.exists()) {
                        file.parentFile?.mkdirs()
                        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                    true
                } catch (e: Exception) {
                    // A partly written file is deleted; otherwise the exists check would reuse it
                    // next time.
                    file.delete()
                    false
                }
                // The views are touched only on the main thread, and not at all if the screen is
                // already closing.
                handler.post { if (!isFinishing) { if (ok) open(file) else showError() } }
            }.start()
        } else {
            open(File(url))
        }
    }

    private fun showError() {
        status.visibility = View.VISIBLE
        status.setText(R.string.hh_pdf_open_fail)
    }

    private fun open(file: File) {
        try {
            // Any failure to open or parse the file shows the error text and leaves renderer null,
            // so the list stays empty.
            renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        } catch (e: Throwable) {
            showError()
            return
        }
        status.visibility = View.GONE
        // The adapter is set only once the renderer exists, since pageCount reads from it.
        recycler.adapter = PageAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The renderer is closed when the screen goes away; errors while closing are ignored.
            renderer?.close()
        } catch (e: Throwable) {
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            image.adjustViewBounds = true
            return object : RecyclerView.ViewHolder(image) {}
        }

        /**
         * Zero until a file is open, so the list shows nothing before that.
         */
        override fun getItemCount(): Int = pageCount

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            try {
                // PdfRenderer allows only one open page at a time. use closes each page after
                // rendering, so the next bind can open another.
                renderer?.openPage(position)?.use { page ->
                    val width = if (recycler.width > 0) recycler.width else 1080
                    // The bitmap matches the list's width (1080 before layout) and keeps the
                    // page's aspect ratio. A 612×792 page at width 1080 gives 1080·792/612 = 1397
                    // pixels high. Math.max guards against a zero page width.
                    val bitmap = Bitmap.createBitmap(width, width * page.height / Math.max(1, page.width), Bitmap.Config.ARGB_8888)
                    // Pages are drawn onto white, since render leaves unpainted areas transparent.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    image.setImageBitmap(bitmap)
                }
            } catch (e: Throwable) {
                // A failed page is left blank, so a recycled view does not keep showing another
                // page.
                image.setImageDrawable(null)
            }
        }
    }
}

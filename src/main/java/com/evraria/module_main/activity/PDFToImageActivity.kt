/*
 * Lets the user pick a PDF from a list of found paths and saves each of its pages as a JPEG in the
 * photo album. Paths from PDFScannerInternal and DocumentScanner fill a lazily built adapter.
 * Tapping a row copies its path into the pdfName text view, which is the only place the selection
 * is kept. The start button reads that text and runs convertPdfToImages on a new thread, which
 * renders pages with PdfRenderer and returns to the UI thread to report and close the loading
 * dialog.
 */
package com.evraria.module_main.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.ActivityPdfToWordBinding
import com.evraria.module_main.databinding.ItemHomeBinding
import com.evraria.module_main.util.DocumentScanner
import com.evraria.module_main.util.PDFScannerInternal
import java.io.File
import com.evraria.module_main.R

class PDFToImageActivity : BaseViewModelActivity<ActivityPdfToWordBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityPdfToWordBinding =
        ActivityPdfToWordBinding.inflate(layoutInflater)

    override fun initView() {
        binding.toImg.setImageResource(R.drawable.tp)
        // 实例化 DocumentScanner 类
        val documentScanner = DocumentScanner(this)
        val internalPdfs = PDFScannerInternal(this).scanForPDFs()
        val documentPdfs = documentScanner.getDocumentsByType("PDF")
        // Internal results come first, then the document results. The combined list replaces the
        // adapter's initially empty list, and this first access to adapter is what builds it and
        // attaches it to binding.rv.
        val list = internalPdfs + documentPdfs

        adapter.refreshData(list.toMutableList())
        binding.startConvert.setOnClickListener {
            // Only emptiness is checked here; a path that no longer exists fails later when the
            // file is opened and ends in the failure toast.
            if (binding.pdfName.text.toString().isEmpty()) {
                Toast.makeText(this, "请选择 PDF 文件！", Toast.LENGTH_SHORT).show()
            } else {
                // 转换图片
                showLoadingDialog()
                // Conversion starts 800 ms later on a worker thread. The path is read again at that
                // moment, so a selection made during the delay is the one converted.
                binding.root.postDelayed({
                    val path = binding.pdfName.text.toString()
                    // Rendering and saving run off the main thread so the loading dialog can keep
                    // showing; all UI work after this goes through runOnUiThread.
                    Thread { convertPdfToImages(path) }.start()
                },800L)
            }
        }
    }

    /**
     * Built on first access inside binding.rv.run, so binding must already exist by then; the
     * adapter starts with an empty list.
     */
    private val adapter: BaseRvAdapter<String, ItemHomeBinding> by lazy {
        binding.rv.run {
            val list = mutableListOf<String>()
            val config = BindViewAdapterConfig<ItemHomeBinding, String>()
            config.onBindView { binding, item, _, _ ->
                binding.string.text = item
                binding.root.setOnFastClickListener {
                    // The activity's binding must be named explicitly because the lambda parameter
                    // binding is the row's ItemHomeBinding.
                    this@PDFToImageActivity.binding.pdfName.text = item
                }
            }
            // adapter
            val adapter = object : BaseRvAdapter<String, ItemHomeBinding>() {
                override fun bindView(binding: ViewBinding, entity: Any?, position: Int) {
                    config.bindView.invoke(binding, entity, position, sSelectPosition)
                }

                override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ViewBinding =
                    ItemHomeBinding.inflate(LayoutInflater.from(context), parent, false)

            }
            this@run.adapter = adapter
            adapter.refreshData(list)
            // liveData
            adapter.obDataList.observe(
                this@PDFToImageActivity,
                Observer { refresh ->
                    layoutManager = when {
                        refresh != false -> {
                            config.layoutManager ?: LinearLayoutManager(context)
                        }
                        else -> {
                            LinearLayoutManager(context)
                        }
                    }
                }
            )
            adapter
        }
    }

    private fun convertPdfToImages(pdfFilePath: String) {
        val file = File(pdfFilePath)
        var fileDescriptor: ParcelFileDescriptor? = null
        var pdfRenderer: PdfRenderer? = null
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(fileDescriptor)
            // Stays true only if every page saved; a PDF with zero pages skips the loop and still
            // reports success.
            var allSaved = true

            // 遍历每一页
            for (pageIndex in 0 until pdfRenderer.pageCount) {
                val page = pdfRenderer.openPage(pageIndex)
                // PdfRenderer gives page size in points, so a 612 × 792 page becomes a 612 × 792
                // bitmap of about 1.9 MB at four bytes per pixel.
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // JPEG keeps no alpha, so areas the page leaves transparent would not come out
                // white in the saved image without this fill.
                canvas.drawColor(Color.WHITE) // 设置背景色为白色

                // 渲染页面到 Bitmap
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // PdfRenderer allows only one open page at a time, so the page is closed before
                // the next openPage call.
                page.close()

                // Each page becomes its own album JPEG at quality 100. A null result is logged and
                // reported at the end, and the loop continues.
                val savedFile = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100)
                if (savedFile != null) {
                    LogUtils.json("图片保存成功！")
                } else {
                    LogUtils.json("图片保存失败！")
                    allSaved = false
                }
            }
            runOnUiThread {
                toastShort(if (allSaved) "转换成功！" else "图片保存失败！")
                hideLoadingDialog()
            }
        } catch (e: Exception) {
            // A password-protected file makes PdfRenderer throw SecurityException, not IOException.
            e.printStackTrace()
            runOnUiThread {
                toastShort("转换失败！")
                hideLoadingDialog()
            }
        } finally {
            // Both are null when opening failed, so the safe calls skip them; the renderer is
            // closed before the descriptor it reads from.
            pdfRenderer?.close()
            fileDescriptor?.close()
        }
    }
}

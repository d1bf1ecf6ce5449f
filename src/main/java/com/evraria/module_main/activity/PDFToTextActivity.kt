/*
 * Lists PDF files found by two scanners, and tapping an entry copies its path into the name field.
 * The start button then extracts that file's text on a background thread. Extraction loads the
 * document with PDFBox and writes the plain text to a cache file. It then opens TextActivity with
 * that file's path. Encrypted or unreadable files produce a toast instead. Every UI call made from
 * the worker thread goes through runOnUiThread.
 */
package com.evraria.module_main.activity

import android.content.Intent
import android.widget.Toast
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ActivityPdfToWordBinding
import com.evraria.module_main.databinding.ItemHomeBinding
import com.evraria.module_main.util.DocumentScanner
import com.evraria.module_main.util.PDFScannerInternal
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import java.io.IOException

class PDFToTextActivity : BaseViewModelActivity<ActivityPdfToWordBinding, BaseViewModel>() {

    /**
     * Created lazily on first use in initView, once binding exists; it starts empty and is filled
     * through refreshData.
     */
    private val adapter: BaseRvAdapter<String, ItemHomeBinding> by lazy {
        binding.rv.bindAdapter<String, ItemHomeBinding>(
            this,
            ArrayList(),
        ) {
            onBindView { adapterBinding, itemData, _, _ ->
                adapterBinding.string.text = itemData
                adapterBinding.root.setOnFastClickListener {
                    // The row's text is a path, and the start button reads it back from this
                    // field.
                    binding.pdfName.setText(itemData)
                }
            }
        }
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityPdfToWordBinding {
        return ActivityPdfToWordBinding.inflate(layoutInflater)
    }

    override fun initView() {

        binding.toImg.setImageResource(R.drawable.txt)
        val scanner = DocumentScanner(this)

        val internalPdfs = PDFScannerInternal(this).scanForPDFs()
        // Internal results come first, then the scanner's PDF entries; duplicates are kept.
        adapter.refreshData((internalPdfs + scanner.getDocumentsByType("PDF")).toMutableList())

        binding.startConvert.text = "开始提取"
        // 开始提取
        binding.startConvert.setOnClickListener {
            // Only emptiness is checked, so a typed path to a missing file surfaces later as an
            // IOException in extractTextFromPdf.
            if (binding.pdfName.text.toString().isEmpty()) {
                Toast.makeText(this, "请选择 PDF 文件！", Toast.LENGTH_SHORT).show()
            } else {
                val path = binding.pdfName.text.toString()
                // Each click starts a new thread, so repeated clicks can run extractions in
                // parallel.
                Thread { extractTextFromPdf(path) }.start()
            }
        }

    }

    private fun extractTextFromPdf(pdfPath: String) {
        val pdfFile = File(pdfPath)
        var document: PDDocument? = null

        try {
            document = PDDocument.load(pdfFile)

            // Encrypted files are skipped with a toast and no new screen.
            if (!document.isEncrypted) {
                val stripper = PDFTextStripper()
                val text = stripper.getText(document)
                // The text goes by a file: a large one would pass the binder's limit on intent extras.
                val textFile = File(cacheDir, "pdf_text.txt").apply { writeText(text) }
                runOnUiThread { startActivity(Intent(this, TextActivity::class.java).putExtra("PATH", textFile.path)) }
            } else {
                runOnUiThread { toastShort("PDF 文件已加密！") }
            }
        } catch (e: IOException) {
            runOnUiThread { toastShort("读取 PDF 文件失败！") }
            e.printStackTrace()
        } finally {
            try {
                // If load threw, document is still null and close is skipped.
                document?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}

/*
 * Shows the PDF file named by the PATH value, with the path as the toolbar title. initView closes
 * the screen at once when PATH is missing. Otherwise loadPdf checks that the file exists and then
 * loads it with double-tap zoom, annotation rendering and a spacing of 50. A missing file only
 * shows a short toast.
 */
package com.evraria.module_main.activity;

import android.widget.Toast;

import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.evraria.module_main.databinding.ActivityLookPdfBinding;

import java.io.File;

public class LookPDFActivity extends BaseViewModelActivity<ActivityLookPdfBinding, BaseViewModel> {
    @Override
    protected ActivityLookPdfBinding createViewBinding() {
        return ActivityLookPdfBinding.inflate(getLayoutInflater());
    }

    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected void initView() {
        String path = getString("PATH");
        // With no path there is nothing to load, so the screen finishes and returns before the
        // toolbar or viewer is touched.
        if (path == null) {
            finish();
            return;
        }
        binding.tb.setTitle(path);
        loadPdf(path);
    }

    private void loadPdf(String path) {
        File pdfFile = new File(path);

        if (pdfFile.exists()) {
            binding.pdfView.fromFile(pdfFile)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .spacing(50)
                    .load();
        } else {
            Toast.makeText(this, "PDF 文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
}

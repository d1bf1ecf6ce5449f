/*
 * Lists PDF paths found on the device and opens the chosen one in LookPDFActivity. initView puts
 * the paths from PDFScannerInternal.scanForPDFs first, then those from
 * documentScanner.getDocumentsByType("PDF"), and hands the combined list to a PdfListAdapter. Each
 * row shows its path, and its look button starts the viewer with that path as the PATH extra.
 */
package com.evraria.module_main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.evraria.lib_base.model.BaseRvAdapter;
import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.evraria.lib_base.model.ViewExtKt;
import com.evraria.module_main.databinding.ActivityPdfListBinding;
import com.evraria.module_main.databinding.ItemHomeListBinding;
import com.evraria.module_main.util.DocumentScanner;
import com.evraria.module_main.util.PDFScannerInternal;

import java.util.ArrayList;
import java.util.List;

public class PDFListActivity extends BaseViewModelActivity<ActivityPdfListBinding, BaseViewModel> {
    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected ActivityPdfListBinding createViewBinding() {

        return ActivityPdfListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        DocumentScanner documentScanner = new DocumentScanner(this);
        List<String> list = new ArrayList<>();
        PDFScannerInternal scannerInternal = new PDFScannerInternal(this);
        List<String> pdfPaths = scannerInternal.scanForPDFs();
        LogUtils.json(pdfPaths);
        list.addAll(pdfPaths);
        // The two results are appended without merging, so a path reported by both scanners
        // appears twice in the list.
        list.addAll(documentScanner.getDocumentsByType("PDF"));
        PdfListAdapter listAdapter = new PdfListAdapter();
        binding.rv.setAdapter(listAdapter);
        listAdapter.refreshData(list, 0);

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
    }

    class PdfListAdapter extends BaseRvAdapter<String, ItemHomeListBinding> {
        @Override
        protected ItemHomeListBinding getViewBinding(int position, LayoutInflater inflater, ViewGroup parent) {
            return ItemHomeListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void bindView(ViewBinding binding, Object item, int position) {
            ItemHomeListBinding b = (ItemHomeListBinding) binding;
            String path = (String) item;
            b.string.setText(path);
            // 800 is the interval given to setOnFastClickListener for repeated taps. path is
            // captured per row, so each button opens its own file.
            ViewExtKt.setOnFastClickListener(b.look, 800, (v) -> {
                startActivity(new Intent(PDFListActivity.this, LookPDFActivity.class)
                        .putExtra("PATH", path));
                return null;
            });
        }
    }
}

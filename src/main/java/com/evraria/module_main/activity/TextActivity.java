/*
 * Shows the contents of a text file and offers a button that copies them to the clipboard.
 * initView reads the file named by PATH with FileIOUtils.readFile2String, skips the read when PATH
 * is absent, and calls finish when no text results.
 */
package com.evraria.module_main.activity;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.evraria.module_main.databinding.ActivityTextBinding;

public class TextActivity extends BaseViewModelActivity<ActivityTextBinding, BaseViewModel> {
    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected ActivityTextBinding createViewBinding() {
        return ActivityTextBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // PATH names the file that holds the text to show. The copy button copies the same value
        // that is displayed.
        String path = getString("PATH");
        String text = path == null ? null : FileIOUtils.readFile2String(path);
        if (text == null) {
            finish();
        }
        binding.tv.setText(text);
        binding.button.setOnClickListener(view -> {
            // The lambda captures the text read once in initView, so later changes to the file are
            // not reflected in the copy.
            ClipboardUtils.copyText(text);
            toastShort("已复制到剪贴板");
        });
    }
}

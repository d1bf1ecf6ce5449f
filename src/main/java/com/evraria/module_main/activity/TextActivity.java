package com.evraria.module_main.activity;

import com.blankj.utilcode.util.ClipboardUtils;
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
        // STR is the text to show. The copy button copies the same value that is displayed.
        String str = getString("STR");
        if (str == null) {
            finish();
        }
        binding.tv.setText(str);
        binding.button.setOnClickListener(view -> {
            ClipboardUtils.copyText(str);
            toastShort("已复制到剪贴板");
        });
    }
}

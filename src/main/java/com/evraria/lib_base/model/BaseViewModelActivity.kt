package com.evraria.lib_base.model

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * Base of every screen: sets the view binding's root as content, makes the view model, then calls
 * initView().
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var binding: VB
    protected lateinit var viewModel: VM

    protected abstract fun createViewBinding(): VB
    protected abstract fun createViewModel(): VM
    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        viewModel = createViewModel()
        initView()
    }

    /** The intent's string extra under [key], or null when it has none. */
    fun getString(key: String): String? = intent.getStringExtra(key)

    fun toastShort(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    fun showLoadingDialog() {
        WaitDialog.show(this, "加载中")
    }

    fun hideLoadingDialog() = WaitDialog.dismiss()
}

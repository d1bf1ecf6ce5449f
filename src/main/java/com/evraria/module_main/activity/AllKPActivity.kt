/*
 * Shows every entry of pdfArticles as a tappable row in a RecyclerView. The row binding is defined
 * once in a BindViewAdapterConfig, and the anonymous adapter calls its onBindView lambda for each
 * row. The layout manager is assigned only when the adapter's obDataList LiveData emits.
 */
package com.evraria.module_main.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.R
import com.evraria.module_main.data.pdfArticles
import com.evraria.module_main.databinding.ActivityAllKpBinding
import com.evraria.module_main.databinding.ItemThreeRvBinding

class AllKPActivity : BaseViewModelActivity<ActivityAllKpBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun createViewBinding(): ActivityAllKpBinding =
        ActivityAllKpBinding.inflate(layoutInflater)

    override fun initView() {
        binding.rv.apply {
            // The adapter gets a new mutable copy of pdfArticles, so refreshes on the adapter's list
            // leave pdfArticles itself untouched.
            val list = pdfArticles.toMutableList()
            val config = BindViewAdapterConfig<ItemThreeRvBinding, Triple<String, String, String>>()
            // Rows cycle through four drawables by position, so position 5 gives 5 % 4 = 1 and
            // shows rv2. The triple's first value is the label and its second is handed to
            // BrowserActivity.start on tap.
            config.onBindView { binding, item, position, _ ->
                when (position % 4) {
                    0 -> glide(binding.iv, R.drawable.rv1)
                    1 -> glide(binding.iv, R.drawable.rv2)
                    2 -> glide(binding.iv, R.drawable.rv3)
                    3 -> glide(binding.iv, R.drawable.rv4)
                }
                binding.name.text = item.first
                binding.root.setOnFastClickListener {
                    // this@AllKPActivity is needed because inside apply, this refers to the
                    // RecyclerView.
                    BrowserActivity.start(this@AllKPActivity, item.second)
                }
            }
            // adapter
            val adapter = object : BaseRvAdapter<Triple<String, String, String>, ItemThreeRvBinding>() {
                override fun bindView(binding: ViewBinding, entity: Any?, position: Int) {
                    // Forwards to the config lambda together with sSelectPosition, which this row
                    // lambda ignores.
                    config.bindView.invoke(binding, entity, position, sSelectPosition)
                }

                override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ViewBinding =
                    ItemThreeRvBinding.inflate(LayoutInflater.from(context), parent, false)

            }
            this@apply.adapter = adapter
            adapter.refreshData(list)
            // liveData
            adapter.obDataList.observe(
                this@AllKPActivity,
                Observer { refresh ->
                    layoutManager = when {
                        // Any non-false emission, null included, uses the config's layout manager,
                        // or a new LinearLayoutManager when it has none. Each emission replaces
                        // the previous manager.
                        refresh != false -> {
                            config.layoutManager ?: LinearLayoutManager(context)
                        }
                        else -> {
                            LinearLayoutManager(context)
                        }
                    }
                }
            )
        }
    }
}
